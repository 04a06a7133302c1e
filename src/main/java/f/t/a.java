package f.t;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application. */
public class a {

    public static Context o() {
        return Utils.getApp();
    }
}
