/*
 * Reads the stored user id from the private "user" preferences and returns an empty string when no
 * id is stored.
 */
package com.dortazo.autorepar.util;

import android.content.Context;

public class UserHelper {
    public static final String PREFS = "user";
    public static final String KEY_USER_ID = "userId";

    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }
}
