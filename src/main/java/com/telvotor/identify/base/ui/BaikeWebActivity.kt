package com.telvotor.identify.base.ui

import android.os.Bundle
import android.webkit.WebView

class BaikeWebActivity : WebViewActivity() {
    companion object {
        const val DEFAULT_MODE = 0

    }

    override fun onStart() {
        super.onStart()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read and its value is not used.
        intent.getStringExtra("extra_source")
    }

    override fun onErrorRedirect(webView: WebView) {
        // Called when the page goes to the error page; it always opens the same fixed page.
        webView.loadUrl("https://baike.baidu.com/")
    }
}
