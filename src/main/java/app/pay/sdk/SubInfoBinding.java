/*
 * Hand-written view binding for the subscription info screen: inflate builds the layout and looks
 * up each child view once, so callers read fields instead of calling findViewById again.
 */
package app.pay.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tools.pay.R;

public final class SubInfoBinding implements ViewBinding {
    public final View root;
    public final View back;
    public final TextView idText;
    public final ImageView avatar;
    public final View vipBadge;
    public final TextView vipLabel;
    public final TextView tvSubTime;
    public final TextView tvSubAmount;
    public final TextView tvPayType;
    public final TextView btnAction;

    /**
     * The constructor is private so that instances come only from inflate, which supplies the
     * inflated root.
     */
    private SubInfoBinding(View root) {
        this.root = root;
        // Each lookup yields null if the layout lacks that id; nothing checks for this.
        back = root.findViewById(R.id.back);
        idText = root.findViewById(R.id.idText);
        avatar = root.findViewById(R.id.avatar);
        vipBadge = root.findViewById(R.id.vipBadge);
        vipLabel = root.findViewById(R.id.vipLabel);
        tvSubTime = root.findViewById(R.id.tvSubTime);
        tvSubAmount = root.findViewById(R.id.tvSubAmount);
        tvPayType = root.findViewById(R.id.tvPayType);
        btnAction = root.findViewById(R.id.btnAction);
    }

    public static SubInfoBinding inflate(LayoutInflater inflater) {
        // Because the parent is null and attachToRoot is false, the layout params of the XML root
        // are not applied, and the caller must set the returned root as content itself.
        return new SubInfoBinding(inflater.inflate(R.layout.pay_sdk_activity_sub_info, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
