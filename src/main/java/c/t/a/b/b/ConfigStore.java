/*
 * Reads and writes booleans in the app's private "config_store" preferences. Writes use apply, so
 * they are saved in the background.
 */
package c.t.a.b.b;

import android.content.Context;
import android.content.SharedPreferences;

import f.t.AppContext;

/** The app's stored settings, kept in its SharedPreferences. */
public class ConfigStore {

    /**
     * Looked up on each call, and Android caches the instance per name.
     */
    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
