/*
 * Reports connectivity through ConnectivityManager: NetworkInfo below API 23, network capabilities
 * from then on.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Whether the device has a network that reaches the internet now.
 */
object NetworkUtil {
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return manager.activeNetworkInfo?.isConnected == true
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Checks only the declared INTERNET capability, not that the network was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
