package c.c.a.e;

import android.Manifest;

public class StoragePermissions {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Answered once the storage permissions are granted. tip is what the request shows; a refusal
     * is stored as false under cacheKey.
     */
    public abstract static class PermissionCallback {
        public String cacheKey;
        public String tip;

        public abstract void onGranted();
    }
}
