/*
 * Shows or hides a view and does nothing when it is null. Hiding uses GONE, so the view also gives
 * up its layout space.
 */
package base.ui.util;

import android.view.View;

public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
