package config

import java.net.URI

/**
 * Build-time switches of the app, and the one setting that points the app's servers at another
 * machine: the system property `app.server` (for example `http://127.0.0.1:8765`). Unset, every
 * base URL stays the host the code names; set, `https://host:port/path` becomes
 * `<app.server>/host/path`, so one local server can answer for every host.
 */
object AppConfig {
    const val DEBUG_LOG = false
    const val AUTO_RENEWAL_CHECK = true
    const val AUTO_RENEWAL_CHECK_XH_ENABLE = false

    @JvmStatic
    fun serverUrl(url: String): String {
        val server = System.getProperty("app.server")
        if (server.isNullOrEmpty()) return url
        val uri = URI(url)
        // Only host, raw path and raw query are kept, with the path and query left
        // percent-encoded. Scheme, port, user info and fragment are dropped.
        return server.trimEnd('/') + "/" + uri.host + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
