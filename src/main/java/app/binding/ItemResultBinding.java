/*
 * Wraps one result row that was inflated elsewhere and caches its name, score and detail views;
 * bind does no inflating.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * One result row (ai_item_result): name, score or count, and the detail link.
 */
public final class ItemResultBinding implements ViewBinding {
    public final View root;
    public final TextView keyword;
    public final TextView value;
    public final View detail;

    private ItemResultBinding(View root) {
        this.root = root;
        this.keyword = root.findViewById(R.id.name);
        this.value = root.findViewById(R.id.score);
        this.detail = root.findViewById(R.id.detail);
    }

    /**
     * Each call runs three findViewById lookups, so keeping the binding with its row avoids
     * repeating them.
     */
    public static ItemResultBinding bind(View view) {
        return new ItemResultBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
