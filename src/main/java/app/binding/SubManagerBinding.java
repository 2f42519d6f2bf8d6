/*
 * Wraps the inflated subscription manager page and keeps its toolbar, the texts for the plan's
 * name, price, next time and amount, the tip view, the action button with its text, and a state
 * stub.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pay.common.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * Binding of the subscription manager page (layout activity_sub_manager).
 */
public final class SubManagerBinding implements ViewBinding {
    public final View root;
    public final AIToolBar toolbar;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView nextTimeText;
    public final TextView amountText;
    public final View tipView;
    public final View actionButton;
    public final TextView actionText;
    public final View actionView;
    /**
     * A ViewStub inflates at most once; after that it is out of the hierarchy, and this field no
     * longer points into the page.
     */
    public final ViewStub stateStub;

    private SubManagerBinding(View root) {
        this.root = root;
        // Every id comes from com.pay.common's R, so the layout must carry each one or that field
        // is null.
        toolbar = root.findViewById(R.id.toolbar);
        nameText = root.findViewById(R.id.nameText);
        priceText = root.findViewById(R.id.priceText);
        nextTimeText = root.findViewById(R.id.nextTimeText);
        amountText = root.findViewById(R.id.amountText);
        tipView = root.findViewById(R.id.tipView);
        actionButton = root.findViewById(R.id.actionButton);
        actionText = root.findViewById(R.id.actionText);
        actionView = root.findViewById(R.id.actionView);
        stateStub = root.findViewById(R.id.stateStub);
    }

    public static SubManagerBinding bind(View root) {
        return new SubManagerBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
