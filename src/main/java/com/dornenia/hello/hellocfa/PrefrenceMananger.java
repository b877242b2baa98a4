/*
 * Static helpers that read and write string settings in one private shared preferences file; reads
 * return the given default for settings never saved.
 */
package com.dornenia.hello.hellocfa;

import android.content.Context;
import android.content.SharedPreferences;

//Stores settings such as the login state in shared preferences
public class PrefrenceMananger {
    static final String FileName = "HelloCFA";

    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        // apply saves in the background but updates the in-memory values at once, so an immediate
        // read sees the new value.
        editor.apply();
    }

}
