/*
 * Deferred task that starts CPU cooling on a NewCpuCoolerActivity, and skips the start if the
 * activity has stopped or been destroyed by the time it runs.
 */
package unnamed;

import com.gmiles.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;

public final class CpuCoolerRunnable implements Runnable {
    public final NewCpuCoolerActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        NewCpuCoolerActivity newCpuCoolerActivity = this.activity;
        Intrinsics.checkNotNullParameter(newCpuCoolerActivity, "this$0");
        int stateCode = NewCpuCoolerActivity.stateCode;
        // stopped is read once here, so a stop that happens after this check is not seen before
        // cooling starts.
        boolean stopped = newCpuCoolerActivity.stopped;
        // Only start cooling while the activity is still active
        if (!stopped && !newCpuCoolerActivity.isDestroyed()) {
            NewCpuCoolerActivity.startCooling(newCpuCoolerActivity);
        }
    }

    public CpuCoolerRunnable(NewCpuCoolerActivity newCpuCoolerActivity) {
        this.activity = newCpuCoolerActivity;
    }
}
