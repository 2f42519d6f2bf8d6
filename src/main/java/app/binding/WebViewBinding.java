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
    public final View root;
    public final AIToolBar toolbar;
    public final WebView webView;
    public final ViewGroup container;

    public static WebViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.ai_webview_activity, null, false);
        return new WebViewBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView),
                root.findViewById(R.id.webview_container));
    }

    public WebViewBinding(View root, AIToolBar toolbar, WebView webView, ViewGroup container) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
