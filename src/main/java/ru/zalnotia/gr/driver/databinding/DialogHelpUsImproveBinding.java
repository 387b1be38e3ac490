/*
 * Binds the dialog_help_us_improve layout, the largest of these bindings. Its FrameLayout root
 * holds a buttonsLayout LinearLayout, cancelButton and sendButton TextViews, an editable comments
 * field, and text and title TextViews. inflate creates the views and calls bind. bind resolves all
 * six children in a fixed sequence and constructs the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * the binding stays tied to one view tree.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogHelpUsImproveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView cancelButton;

    /**
     * An EditText, so its content is user input rather than fixed text, unlike the other
     * text-holding fields here.
     */
    @NonNull
    public final EditText comments;

    @NonNull
    public final TextView sendButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private DialogHelpUsImproveBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull TextView cancelButton,
            @NonNull EditText comments, @NonNull TextView sendButton, @NonNull TextView text,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.cancelButton = cancelButton;
        this.comments = comments;
        this.sendButton = sendButton;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHelpUsImproveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment. The root's layout_ attributes then produce no
        // LayoutParams until the view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHelpUsImproveBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attachment is never left to the inflater. It is done below when attachToParent is true,
        // and it throws if parent is null.
        View root = inflater.inflate(R.layout.dialog_help_us_improve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHelpUsImproveBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run buttonsLayout, cancelButton, comments, sendButton, text, title, with id
        // reassigned before each. For example, if comments is missing, the break leaves id at
        // R.id.comments. sendButton, text and title are not searched for, and the message names
        // comments.
        missingId: {
            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout != null) {
                id = R.id.cancelButton;
                TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = R.id.comments;
                    EditText comments = ViewBindings.findChildViewById(rootView, id);
                    if (comments != null) {
                        id = R.id.sendButton;
                        TextView sendButton = ViewBindings.findChildViewById(rootView, id);
                        if (sendButton != null) {
                            id = R.id.text;
                            TextView text = ViewBindings.findChildViewById(rootView, id);
                            if (text != null) {
                                id = R.id.title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // Requires a FrameLayout root. Another root type makes the
                                    // cast throw ClassCastException even though all six children
                                    // were found.
                                    return new DialogHelpUsImproveBinding((FrameLayout) rootView,
                                            buttonsLayout, cancelButton, comments, sendButton, text,
                                            title);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Reached only via a break. It converts the missing id to its package:type/entry name and
        // throws with that name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
