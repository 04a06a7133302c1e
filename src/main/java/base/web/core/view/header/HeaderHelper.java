package base.web.core.view.header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** What a page is told about the app and the device. */
public class HeaderHelper {
    /** The event posted when the page's screen resumes; none when null. */
    public String resumeEvent;

    public static JSONObject buildPhead(Context context) throws JSONException, PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject phead = new JSONObject();
        phead.put("pkgName", context.getPackageName());
        phead.put("versionName", info.versionName);
        phead.put("versionCode", info.versionCode);
        phead.put("sysVersion", Build.VERSION.RELEASE);
        phead.put("phoneModel", Build.MODEL);
        return phead;
    }
}
