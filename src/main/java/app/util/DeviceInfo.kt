/*
 * Holds device identifiers in mutable statics, each null until assigned, and answers two checks:
 * whether phone-state permission is granted and whether the active network offers internet.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

/**
 * Device identifiers, read once and cached here, and device state checks.
 */
object DeviceInfo {
    @JvmStatic
    var androidId: String? = null

    @JvmStatic
    var deviceId: String? = null

    @JvmStatic
    var imei: String? = null

    @JvmStatic
    fun hasPhonePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // A missing connectivity service or a missing active network both count as disconnected.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // The INTERNET capability means the network claims internet access; it does not mean the
        // network was validated as reachable.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
