/*
 * Binding for one product entry: inflate always passes the parent for layout params but never lets
 * the inflater attach, then adds the root to the parent itself when attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pay.common.R;

/**
 * Binding of one product on the VIP page (layout layout_product_item).
 */
public final class ItemSubVipBinding implements ViewBinding {
    public final View root;
    public final TextView name;
    public final TextView units;
    public final TextView period;
    public final TextView periodPriceOriginal;
    public final View tehuiGroup;

    private ItemSubVipBinding(View root) {
        this.root = root;
        name = root.findViewById(R.id.name);
        units = root.findViewById(R.id.units);
        period = root.findViewById(R.id.period);
        periodPriceOriginal = root.findViewById(R.id.periodPriceOriginal);
        tehuiGroup = root.findViewById(R.id.tehuiGroup);
    }

    public static ItemSubVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the item's layout_ attributes; with
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.layout_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSubVipBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
