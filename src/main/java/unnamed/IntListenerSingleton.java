/*
 * Provides one shared IntListener instance; its onValue callback reads the AutoSwitchActivity
 * companion object and does not use the value it receives.
 */
package unnamed;

import com.gmiles.cleaner.module.home.newfunction.funcion.autoquicenandclean.autoclean.AutoSwitchActivity;

public final class IntListenerSingleton implements IntListener {
   public static final IntListenerSingleton instance = new IntListenerSingleton();

   @Override
   public final void onValue(int value) {
      AutoSwitchActivity.Companion companion = AutoSwitchActivity.Companion;
   }
}
