/*
 * Reads the app's version name and build channel from its own package info.
 */
package app.pay.sdk

import android.content.Context
import android.content.pm.PackageManager

object PayAppInfo {
    /**
     * Falls back to an empty string when versionName is null.
     */
    fun appVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * 渠道取自 meta-data app.build.channel，没有时为空。
     */
    fun channel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("app.build.channel") ?: ""
}
