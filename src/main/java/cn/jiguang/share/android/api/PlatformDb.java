/*
 * Stores one platform's user name in a SharedPreferences file named "jshare_" plus the platform
 * name. Writes go through one shared editor and stay pending until commit runs.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.SharedPreferences;

// What a platform keeps of its user, in the platform's own SharedPreferences.
public class PlatformDb {
    private static final String USER_NAME = "userName";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    PlatformDb(Context context, String platformName) {
        this.preferences = context.getSharedPreferences("jshare_" + platformName, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    /**
     * The write is only buffered. getUserName keeps returning the old value, or the empty default,
     * until commit runs.
     */
    public void putUserName(String userName) {
        editor.putString(USER_NAME, userName);
    }

    public void commit() {
        editor.commit();
    }
}
