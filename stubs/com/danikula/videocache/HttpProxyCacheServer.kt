// Stand-in for danikula videocache (not served): no local caching proxy; the URL it hands back is
// the original one, which the player streams directly.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor() {
    fun getProxyUrl(url: String): String = url

    /** No proxy runs here, so there is nothing to stop. */
    fun shutdown() {}

    class Builder(context: Context) {
        fun maxCacheSize(bytes: Long) = this

        fun build() = HttpProxyCacheServer()
    }
}
