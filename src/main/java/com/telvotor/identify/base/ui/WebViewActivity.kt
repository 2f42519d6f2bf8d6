package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WebViewBinding
import basecomponents.BaseActivity
import com.mimelio.measure.R

/**
 * Writes a debug message under one fixed tag, shared by the activity and both nested client
 * classes so all their messages appear together in the log.
 */
private fun log(msg: String) {
    Log.d("WebViewActivity", msg)
}

/**
 * Shows the URL passed in the launching Intent inside a WebView, with the toolbar title taken from
 * the same Intent; subclasses can react to error-page redirects by overriding onErrorRedirect.
 */
open class WebViewActivity : BaseActivity() {

    /**
     * Invoked through CallbackWebViewClient whenever a requested URL contains "error.html"; the
     * base version does nothing, and it is only reachable when the enable_client extra installed
     * that client.
     */
    open fun onErrorRedirect(webView: WebView) {

    }

    companion object {
        const val NO_FLAG = 0

        /**
         * Builds the title from a string resource with every 《 and 》 character removed, so a
         * resource of "《Policy》" gives "Policy", then opens the fixed policy page.
         */
        fun openPrivacyPolicy(context: Context) {
            val url = "https://page.vendor.example/webapp/policy.html"
            val subTitle = context.getString(R.string.ai_privacy_policy_uac)
            val title = buildString {
                for (it in subTitle) {
                    if (it != '《' && it != '》') {
                        append(it)
                    }
                }
            }
            startWebView(context, url, title)
        }

        /**
         * Same title stripping as openPrivacyPolicy, but the parameter is an Activity, so
         * startWebView never adds the new-task flag on this path.
         */
        fun openSubPage(context: Activity) {
            val url = "https://page.vendor.example/webapp/sub.html"
            val subTitle = context.getString(R.string.renew)
            val title = buildString {
                for (it in subTitle) {
                    if (it != '《' && it != '》') {
                        append(it)
                    }
                }
            }
            startWebView(context, url, title)
        }

        /**
         * Same pattern as openPrivacyPolicy, using the user agreement string resource and page.
         */
        fun openUserAgreement(context: Context) {
            val url = "https://page.vendor.example/webapp/agreement.html"
            val subTitle = context.getString(R.string.ai_user_agreement_uac)
            val title = buildString {
                for (it in subTitle) {
                    if (it != '《' && it != '》') {
                        append(it)
                    }
                }
            }
            startWebView(context, url, title)
        }

        /**
         * 打开网页页面，非Activity上下文时加入新任务标志
         */
        fun startWebView(context: Context, url: String?, title: String?) {
            // These extra keys must match the ones read back in onCreate; both switches are set
            // true here.
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title_string", title)
                putExtra("enable_js", true)
                putExtra("enable_client", true)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // while Activity callers keep the page in their own task.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }

    private lateinit var viewBinding: WebViewBinding
    /**
     * Set true by either client's error callback and reset to false whenever a new load starts.
     */
    private var loadFailed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = WebViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.layout)
        // The binding is inflated before this check, so even when an empty or missing url finishes
        // the activity at once, onDestroy can still reach the WebView.
        val url: String? = intent.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val title: String? = intent.getStringExtra("title_string")
        viewBinding.toolBar.apply {
            setTitleColor(Color.BLACK)
            setTitle(title)
            updateStatusBarHeight()
        }
        val enableJs = intent.getBooleanExtra("enable_js", false)
        // Missing extras give JavaScript off and the client on, so a bare Intent with only a url
        // still gets the restricted settings below.
        val enableClient = intent.getBooleanExtra("enable_client", true)
        val callbackWebViewClient = CallbackWebViewClient().apply {
            loadingListener = { loading: Boolean ->
                if (loading) {
                    loadFailed = false
                } else {
                    if (loadFailed) {
                    }
                }
            }
            errorRedirectListener = {
                onErrorRedirect(viewBinding.webView)
            }
            errorListener = {
                loadFailed = true
            }
        }
        // With enableClient false, the settings keep their defaults and no WebViewClient is
        // installed, so the loading, error and redirect callbacks never fire and only the chrome
        // client's title check can set loadFailed.
        if (enableClient) {
            val webSettings = viewBinding.webView.settings
            webSettings.saveFormData = false
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.savePassword = false
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webSettings.setSupportZoom(false)
            webSettings.javaScriptEnabled = enableJs
            viewBinding.webView.webViewClient = callbackWebViewClient
        }
        viewBinding.webView.webChromeClient =
            CallbackChromeClient(this@WebViewActivity).apply {
                errorListener = {
                    loadFailed = true
                }
            }
        // url is known non-empty here, so the empty-string fallback is never used.
        viewBinding.webView.loadUrl(url ?: "")
        log("url:${url}")
    }

    /**
     * Back first walks the WebView history; only when there is no earlier page does the activity
     * close.
     */
    final override fun onBackPressed() {
        if (viewBinding.webView?.canGoBack() == true) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its container before being destroyed.
        viewBinding.webViewContainer.removeView(viewBinding.webView)
        viewBinding.webView.destroy()
    }

    /**
     * Forwards page events to optional lambdas; any listener left null is simply skipped.
     */
    class CallbackWebViewClient : WebViewClient() {
        var loadingListener: ((loading: Boolean) -> Unit)? = null
        var errorRedirectListener: (() -> Unit)? = null
        var errorListener: (() -> Unit)? = null
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            log("onPageFinished:")
            loadingListener?.invoke(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            log("onPageStarted:")
            loadingListener?.invoke(true)
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every request first reports loading true; a URL containing "error.html" fires the
         * redirect listener but still goes through the scheme check below.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            loadingListener?.invoke(true)
            if (request?.url != null && request.url.scheme != null) {
                log("shouldOverrideUrlLoading url:${request.url}")
                val scheme = request.url.scheme
                val url = request.url.toString()
                if (url.contains("error.html")) {
                    errorRedirectListener?.invoke()
                }
                // Only schemes starting with "https", or exactly "http" or "file", stay in the
                // WebView; any other, such as "mailto", is handed to an ACTION_VIEW intent
                // instead.
                if (!scheme!!.startsWith("https") && scheme != "http" && scheme != "file") {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = request.url
                        if (view?.context != null) {
                            val context = view.context
                            // When no app can handle the intent it is dropped, yet the request is
                            // still consumed by returning true; a null view or context, or an
                            // exception, falls through to the default handling.
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            }
                            loadingListener?.invoke(false)
                            return true
                        }
                    } catch (e: Exception) {
                        loadingListener?.invoke(false)
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Loading false is reported before errorListener runs, so the activity's loading callback
         * sees loadFailed still at its old value.
         */
        public final override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            log("onReceivedError:${error?.toString()}")
            loadingListener?.invoke(false)
            errorListener?.invoke()
        }
    }

    /**
     * Flags an error when the page title contains "error"; the match is case-sensitive, so "Error"
     * does not trigger it.
     */
    class CallbackChromeClient(var activityContext: Context) : WebChromeClient() {
        var errorListener: (() -> Unit)? = null
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (title?.contains("error") == true) {
                errorListener?.invoke()
            }
        }
    }
}
