package c.f.a.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import c.c.a.e.StoragePermissions;
import c.t.a.b.b.ConfigStore;

import com.yy.mobile.utils.permission.PermissionGuideActivity;

import f.t.a;

import java.util.ArrayList;
import java.util.Arrays;

/** A storage-permission request: d is told when the permissions are granted. */
public class i_2 {
    private static long lastTag;
    private final String[] permissions;
    public StoragePermissions.PermissionCallback d;

    public i_2(String... permissions) {
        this.permissions = permissions;
    }

    public void f() {
        request(permissions, d.tip, (all, list) -> {
            if (all) {
                d.onGranted();
            } else {
                ConfigStore.putBoolean(d.cacheKey, false);
            }
        });
    }

    /**
     * Asks for the permissions through PermissionGuideActivity, which shows the message, and hands
     * its answer to the callback; when all are granted already, the callback is answered at once.
     */
    public static void request(String[] permissions, String message, PermissionGuideActivity.PermissionResultCallback callback) {
        Context context = a.o();
        ArrayList<String> asked = new ArrayList<>(Arrays.asList(permissions));
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true, asked);
            return;
        }
        long tag = ++lastTag;
        PermissionGuideActivity.pendingCallbacks.put(tag, callback);
        context.startActivity(new Intent(context, PermissionGuideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("EXTRA_TAG", tag)
                .putExtra("EXTRA_MESSAGE", message)
                .putStringArrayListExtra("EXTRA_PERMISSIONS", asked));
    }
}
