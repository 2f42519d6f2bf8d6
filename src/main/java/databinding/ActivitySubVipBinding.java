/*
 * View binding written out by hand: inflate builds the layout without a parent, and the private
 * constructor looks up every child once by id into public final fields, so later code reads fields
 * instead of searching the tree again. getRoot returns the same detached root for the caller to
 * attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pay.common.R;

/**
 * Binding of the VIP purchase page (layout ai_activity_alipay).
 */
public final class ActivitySubVipBinding implements ViewBinding {
    public final View root;
    public final View statusBar;
    public final View closeButton;
    public final TextView actionText;
    public final TextView usernameText;
    public final TextView statusText;
    public final View currentPrice;
    public final TextView planTip;
    public final View viewToSubscribe;
    public final View monthlyButton;
    public final View weeklyButton;
    public final FrameLayout product1;
    public final FrameLayout product2;
    public final View renewalGroup;
    public final TextView renewalAgreementText;
    public final View confirmCheck;
    public final TextView confirmPayText;
    public final View payCheck;
    public final TextView payButton;
    public final View agreementCheck;
    public final TextView agreementText;
    /**
     * Being a ViewStub, the success layout is only created on inflate(); after that the stub
     * leaves the hierarchy, though this field still references it.
     */
    public final ViewStub successStub;

    /**
     * An id absent from the layout leaves its field null, and a view whose class differs from the
     * field type fails the assignment with ClassCastException.
     */
    private ActivitySubVipBinding(View root) {
        this.root = root;
        statusBar = root.findViewById(R.id.statusBar);
        closeButton = root.findViewById(R.id.closeButton);
        actionText = root.findViewById(R.id.actionText);
        usernameText = root.findViewById(R.id.usernameText);
        statusText = root.findViewById(R.id.statusText);
        currentPrice = root.findViewById(R.id.currentPrice);
        planTip = root.findViewById(R.id.planTip);
        viewToSubscribe = root.findViewById(R.id.viewToSubscribe);
        monthlyButton = root.findViewById(R.id.monthlyButton);
        weeklyButton = root.findViewById(R.id.weeklyButton);
        product1 = root.findViewById(R.id.product1);
        product2 = root.findViewById(R.id.product2);
        renewalGroup = root.findViewById(R.id.renewalGroup);
        renewalAgreementText = root.findViewById(R.id.renewalAgreementText);
        confirmCheck = root.findViewById(R.id.confirmCheck);
        confirmPayText = root.findViewById(R.id.confirmPayText);
        payCheck = root.findViewById(R.id.payCheck);
        payButton = root.findViewById(R.id.payButton);
        agreementCheck = root.findViewById(R.id.agreementCheck);
        agreementText = root.findViewById(R.id.agreementText);
        successStub = root.findViewById(R.id.successStub);
    }

    public static ActivitySubVipBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's own layout_width and layout_height attributes are not
        // applied; the view is returned detached.
        return new ActivitySubVipBinding(inflater.inflate(R.layout.ai_activity_alipay, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
