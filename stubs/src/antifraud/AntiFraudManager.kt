// Stand-in for the anti-fraud SDK, which Maven Central does not serve.
package antifraud

import android.content.Context

class AntiFraudManager private constructor() {
    companion object {
        val instance: AntiFraudManager by lazy { AntiFraudManager() }
    }

    // The identifiers the risk checks are keyed by; kept once init has run.
    private var deviceIds: Map<String, String?> = emptyMap()

    fun init(context: Context, androidId: String?, oaid: String?) {
        deviceIds = mapOf("package" to context.packageName, "androidId" to androidId, "oaid" to oaid)
    }
}
