/*
 * Asks only for ungranted permissions through a one-off activity-result registration, keyed by a
 * static counter, that unregisters on its answer. onGranted gets all true only when nothing is
 * refused; onDenied's never is true if any refusal has no rationale to show.
 */
package c.k.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a permission-request helper that no registry serves: asks for the permissions
 * not yet granted through the activity's own permission request, and answers the
 * PermissionResultListener.
 */
public class PermissionRequester {
    private static int requests;
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequester permissions(List<String> permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionResultListener callback) {
        final List<String> granted = new ArrayList<>();
        final List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : asked).add(permission);
        }
        if (asked.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionRequester#" + requests++, new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String permission : asked) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0] = request;
        request.launch(asked.toArray(new String[0]));
    }
}
