/*
 * Asks for permissions on the application context. When all are granted already, the callback
 * answers at once with the full list. Otherwise the callback is filed in
 * PermissionGuideActivity.pendingCallbacks under a new tag, and that activity is started with the
 * tag, message and permissions. The instance form wraps this for a PermissionCallback: onGranted
 * on full consent, false stored under cacheKey on refusal.
 */
package c.f.a.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import c.c.a.e.StoragePermissions;
import c.t.a.b.b.ConfigStore;

import com.yy.mobile.utils.permission.PermissionGuideActivity;

import f.t.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

/** A storage-permission request: callback is told when the permissions are granted. */
public class StoragePermissionRequest {
    /**
     * A counter for tags. Each request takes the next value, so pending callbacks get distinct
     * keys.
     */
    private static long lastTag;
    private final String[] permissions;
    public StoragePermissions.PermissionCallback callback;

    public StoragePermissionRequest(String... permissions) {
        this.permissions = permissions;
    }

    public void request() {
        // callback must be set before this call, and its tip becomes the guide's message.
        request(permissions, callback.tip, (all, list) -> {
            if (all) {
                callback.onGranted();
            } else {
                ConfigStore.putBoolean(callback.cacheKey, false);
            }
        });
    }

    /**
     * Asks for the permissions through PermissionGuideActivity, which shows the message, and hands
     * its answer to the callback; when all are granted already, the callback is answered at once.
     */
    public static void request(String[] permissions, String message, PermissionGuideActivity.PermissionResultCallback callback) {
        Context context = AppContext.get();
        ArrayList<String> asked = new ArrayList<>(Arrays.asList(permissions));
        boolean granted = true;
        for (String permission : permissions) {
            // &= folds every check together, so granted stays true only if each permission is
            // granted. An empty array leaves it true.
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true, asked);
            return;
        }
        long tag = ++lastTag;
        PermissionGuideActivity.pendingCallbacks.put(tag, callback);
        // NEW_TASK is needed because the context is the application, not an activity.
        context.startActivity(new Intent(context, PermissionGuideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("EXTRA_TAG", tag)
                .putExtra("EXTRA_MESSAGE", message)
                .putStringArrayListExtra("EXTRA_PERMISSIONS", asked));
    }
}
