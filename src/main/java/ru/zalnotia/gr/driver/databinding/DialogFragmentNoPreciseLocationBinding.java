/*
 * Binds the dialog_fragment_no_precise_location layout: a FrameLayout root with text, title and
 * turnOn TextViews. Both inflate paths end in bind. bind verifies all three children exist in
 * order text, title, turnOn before constructing the immutable binding. The first absent one is
 * reported by resource name in a NullPointerException.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogFragmentNoPreciseLocationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView turnOn;

    private DialogFragmentNoPreciseLocationBinding(@NonNull FrameLayout rootView,
            @NonNull TextView text, @NonNull TextView title, @NonNull TextView turnOn) {
        this.rootView = rootView;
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
    public static DialogFragmentNoPreciseLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root's layout_ XML attributes are not
        // converted into LayoutParams here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentNoPreciseLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // The inflater is told not to attach. If attachToParent is true, the root is added below,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_no_precise_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentNoPreciseLocationBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is updated to that view's id. A break therefore carries the id of
        // the first missing view to the throw below. For example, if title is absent, turnOn is
        // never searched for and the message names title.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.turnOn;
                    TextView turnOn = ViewBindings.findChildViewById(rootView, id);
                    if (turnOn != null) {
                        // Casts the root to FrameLayout, throwing ClassCastException if the
                        // layout's root element is some other type.
                        return new DialogFragmentNoPreciseLocationBinding((FrameLayout) rootView,
                                text, title, turnOn);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the int id into a package:type/entry string so the failure message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
