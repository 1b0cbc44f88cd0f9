/*
 * Gives the application's label, which the tests expect the channel to receive as the game's name.
 */
package com.lib.csmaster.sdk;

import android.content.Context;

public class AppUtils {

    /**
     * 应用名称: the application's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
