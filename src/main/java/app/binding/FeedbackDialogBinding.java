/*
 * Inflates the feedback dialog layout and binds its confirm, description and title text views,
 * throwing if any of them is missing. The lookups run in a fixed order, and each sets the id held
 * in i before it searches, so the exception names the first view not found. getRoot always returns
 * the root layout, whatever mode holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;

public final class FeedbackDialogBinding implements ViewBinding {
    /**
     * Stored from the constructor; inflate passes 0, and getRoot has only a default branch, so
     * every value yields the root layout.
     */
    public final int mode;
    public final ConstraintLayout layout;
    public final View confirmText;
    public final View descText;
    public final View titleText;

    public static FeedbackDialogBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root stays unattached until a caller adds it somewhere.
        View inflate = layoutInflater.inflate(R.layout.ai_dialog_feedback, null, false);
        // Id of the view currently looked up, reported if that view is missing
        int i = R.id.ai_confirm;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.ai_confirm);
        if (appCompatTextView != null) {
            i = R.id.ai_desc;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.ai_desc);
            if (appCompatTextView2 != null) {
                i = R.id.ai_title;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.ai_title);
                if (appCompatTextView3 != null) {
                    return new FeedbackDialogBinding((ConstraintLayout) inflate, appCompatTextView, appCompatTextView2, appCompatTextView3, 0);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id left in i into
        // its full name. For example, if ai_confirm exists but ai_desc does not, i holds
        // R.id.ai_desc and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public FeedbackDialogBinding(ConstraintLayout layout, View view, View view2, View view3, int i) {
        this.mode = i;
        this.layout = layout;
        this.confirmText = view;
        this.descText = view2;
        this.titleText = view3;
    }

    public final ConstraintLayout getLayout() {
        return layout;
    }

    @Override
    public final View getRoot() {
        int i = this.mode;
        ConstraintLayout constraintLayout = this.layout;
        switch (i) {
            default:
                return constraintLayout;
        }
    }
}
