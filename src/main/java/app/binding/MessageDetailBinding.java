/*
 * Inflates the message detail page and holds its toolbar pieces (status bar spacer, back button,
 * title) together with the title, time and content texts of the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * Binding of fragment_msg_detail: toolbar views and the message's title, time and content.
 */
public final class MessageDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View statusBarSpacer;
    public final ImageView backButton;
    public final TextView toolbarTitle;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView contentView;

    private MessageDetailBinding(ConstraintLayout root) {
        this.root = root;
        statusBarSpacer = root.findViewById(R.id.status_bar_space);
        backButton = root.findViewById(R.id.title_bar_back);
        toolbarTitle = root.findViewById(R.id.title_bar_title);
        titleView = root.findViewById(R.id.ai_msg_title);
        timeView = root.findViewById(R.id.ai_msg_time);
        // An id missing from the layout leaves its field null, and nothing here checks for that.
        contentView = root.findViewById(R.id.ai_msg_content);
    }

    public static MessageDetailBinding inflate(LayoutInflater inflater) {
        // The root must be a ConstraintLayout; no parent is given, so its layout_ attributes are
        // not applied.
        return new MessageDetailBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_msg_detail, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
