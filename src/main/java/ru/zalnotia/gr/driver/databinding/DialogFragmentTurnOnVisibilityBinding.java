/*
 * Binds the dialog_fragment_turn_on_visibility layout: a FrameLayout root, a buttonsLayout
 * LinearLayout, and cancel, text, title and turnOn TextViews. inflate builds the tree and hands it
 * to bind. bind looks up the five children one after another and returns an immutable binding only
 * when all are present. If one is missing, the lookups stop there and a NullPointerException names
 * its resource id.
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

public final class DialogFragmentTurnOnVisibilityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView turnOn;

    private DialogFragmentTurnOnVisibilityBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull TextView cancel, @NonNull TextView text,
            @NonNull TextView title, @NonNull TextView turnOn) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.cancel = cancel;
        this.text = text;
        this.title = title;
        this.turnOn = turnOn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentTurnOnVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach. The root's layout_ attributes are therefore not applied as
        // LayoutParams at inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentTurnOnVisibilityBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Inflation never attaches. The manual addView below handles attachToParent and needs
        // parent to be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_fragment_turn_on_visibility, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentTurnOnVisibilityBinding bind(@NonNull View rootView) {
        int id;
        // Order of lookups: buttonsLayout, cancel, text, title, turnOn. For example, if text is
        // missing, id equals R.id.text at the break, so the error names text, and title and turnOn
        // are never looked up.
        missingId: {
            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout != null) {
                id = R.id.cancel;
                TextView cancel = ViewBindings.findChildViewById(rootView, id);
                if (cancel != null) {
                    id = R.id.text;
                    TextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = R.id.turnOn;
                            TextView turnOn = ViewBindings.findChildViewById(rootView, id);
                            if (turnOn != null) {
                                // Succeeds only when all five children were found, and it still
                                // throws ClassCastException if the root is not a FrameLayout.
                                return new DialogFragmentTurnOnVisibilityBinding(
                                        (FrameLayout) rootView, buttonsLayout, cancel, text, title,
                                        turnOn);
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
        // Only reachable by a break, so id is the missing view's id. It is rendered as its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
