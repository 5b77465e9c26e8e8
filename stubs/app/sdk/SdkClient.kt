// Stand-in for the third-party SDK client that Base starts (app.sdk.SdkClient, not served by any
// registry; the code names no more of it than init and the app id). It keeps what it is given and
// sends nothing anywhere.
package app.sdk

import android.app.Application

class SdkClient private constructor(val application: Application) {
    var appId: String? = null
        private set

    fun setAppId(id: String) {
        appId = id
    }

    companion object {
        private var instance: SdkClient? = null

        @JvmStatic
        fun init(application: Application) {
            if (instance == null) instance = SdkClient(application)
        }

        @JvmStatic
        fun getInstance(): SdkClient = instance ?: error("SdkClient.init was not called")
    }
}
