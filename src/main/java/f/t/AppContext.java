/*
 * Returns the application context held by Utils, which must be initialised first.
 */
package f.t;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application. */
public class AppContext {

    public static Context get() {
        return Utils.getApp();
    }
}
