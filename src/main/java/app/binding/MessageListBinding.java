/*
 * Inflates the message list page and keeps the same toolbar pieces as the detail page plus the
 * RecyclerView of messages; only inflate creates it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * Binding of fragment_msg_list: toolbar views and the message list.
 */
public final class MessageListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View statusBarSpacer;
    public final ImageView backButton;
    public final TextView toolbarTitle;
    public final RecyclerView recyclerView;

    private MessageListBinding(ConstraintLayout root) {
        this.root = root;
        // The toolbar ids match the ones MessageDetailBinding uses, so both layouts carry the same
        // title bar views.
        statusBarSpacer = root.findViewById(R.id.status_bar_space);
        backButton = root.findViewById(R.id.title_bar_back);
        toolbarTitle = root.findViewById(R.id.title_bar_title);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static MessageListBinding inflate(LayoutInflater inflater) {
        // The root must be a ConstraintLayout; getRoot returns it with that type.
        return new MessageListBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_msg_list, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
