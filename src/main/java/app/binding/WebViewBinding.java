/*
 * Inflates the layout of the web page activity and keeps its toolbar, its WebView and the
 * container that holds the WebView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * WebViewActivity's layout (ai_webview_activity): toolbar, web view and the container around it.
 */
public final class WebViewBinding implements ViewBinding {
    public final View layout;
    public final AIToolBar toolBar;
    public final WebView webView;
    /**
     * Typed ViewGroup, so views, the WebView included, can be added to or removed from the
     * container.
     */
    public final ViewGroup webViewContainer;

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied.
        View root = inflater.inflate(R.layout.ai_webview_activity, null, false);
        // Each view is looked up under root; a missing id leaves its field null.
        return new WebViewBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView),
                root.findViewById(R.id.webview_container));
    }

    public WebViewBinding(View layout, AIToolBar toolBar, WebView webView, ViewGroup webViewContainer) {
        this.layout = layout;
        this.toolBar = toolBar;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    @Override
    public View getRoot() {
        return layout;
    }
}
