package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * WebViewActivity's layout (ai_webview_activity): toolbar (firstText), web view (secondText) and the
 * container around it (thirdText).
 */
public final class WebViewBinding implements ViewBinding {
    public final View layout;
    public final AIToolBar firstText;
    public final WebView secondText;
    public final ViewGroup thirdText;

    public static WebViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.ai_webview_activity, null, false);
        return new WebViewBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView),
                root.findViewById(R.id.webview_container));
    }

    public WebViewBinding(View layout, AIToolBar firstText, WebView secondText, ViewGroup thirdText) {
        this.layout = layout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {
        return layout;
    }
}
