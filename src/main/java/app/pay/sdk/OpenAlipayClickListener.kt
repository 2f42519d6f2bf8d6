package app.pay.sdk

import android.view.View

/**
 * Opens the Alipay app, where the user can cancel the agreement; nothing happens when it is not
 * installed.
 */
internal class OpenAlipayClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Package visibility rules can also hide an installed app, which gives null here too.
        val intent = v.context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone") ?: return
        v.context.startActivity(intent)
    }
}
