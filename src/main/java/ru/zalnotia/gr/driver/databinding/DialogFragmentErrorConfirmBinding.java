/*
 * Binds the dialog_fragment_error_confirm layout, whose FrameLayout root holds a buttonsLayout
 * LinearLayout, a leftButton and a rightButton TextView, and text and title TextViews. Both
 * inflate overloads end in bind, which resolves all five views in a fixed order before building
 * the binding. A layout missing any of them fails at bind time with a NullPointerException rather
 * than later in the dialog code. The fields are final and set once, so the binding keeps referring
 * to the same view tree for its whole life.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogFragmentErrorConfirmBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private DialogFragmentErrorConfirmBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull TextView leftButton,
            @NonNull TextView rightButton, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentErrorConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent or attaching. The root's layout_ attributes are
        // then not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentErrorConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Attach is false here even when attachToParent is true. The root is added manually just
        // after, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_error_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentErrorConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go buttonsLayout, leftButton, rightButton, text, title. For example, if
        // leftButton is absent, id is still R.id.leftButton when the break happens, so the error
        // names leftButton. rightButton, text and title are then never looked up.
        missingId: {
            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout != null) {
                id = R.id.leftButton;
                TextView leftButton = ViewBindings.findChildViewById(rootView, id);
                if (leftButton != null) {
                    id = R.id.rightButton;
                    TextView rightButton = ViewBindings.findChildViewById(rootView, id);
                    if (rightButton != null) {
                        id = R.id.text;
                        TextView text = ViewBindings.findChildViewById(rootView, id);
                        if (text != null) {
                            id = R.id.title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // Throws ClassCastException when the bound root is not a
                                // FrameLayout, even if all five children were found.
                                return new DialogFragmentErrorConfirmBinding((FrameLayout) rootView,
                                        buttonsLayout, leftButton, rightButton, text, title);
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
        // Reached only through a break, so id is the id of the missing view. getResourceName turns
        // it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
