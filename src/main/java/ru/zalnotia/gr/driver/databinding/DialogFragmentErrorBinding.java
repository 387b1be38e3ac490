/*
 * Binds the views of the dialog_fragment_error layout to typed fields. inflate builds the view
 * tree and hands it to bind. bind looks up the ok, text and title TextViews under the root and
 * throws if any of them is absent. getRoot returns the FrameLayout root for display, while the
 * three public fields give callers direct access to the dialog's views. Each bind call wraps the
 * given tree in a new, immutable instance.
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

public final class DialogFragmentErrorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private DialogFragmentErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView ok,
                                       @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.ok = ok;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater builds no LayoutParams from the root element's layout_
        // attributes, so whoever adds the root later sets its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflates with attach set to false, so parent only supplies layout parameters.
        // Attaching is done by hand below, and parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_fragment_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentErrorBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break from this block leaves it naming the first view
        // not found. Lookups run in the order ok, text, title.
        missingId: {
            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok != null) {
                id = R.id.text;
                TextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The cast throws ClassCastException if rootView is not a FrameLayout.
                        return new DialogFragmentErrorBinding((FrameLayout) rootView, ok, text,
                                title);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName yields the full package:type/entry name, so the message identifies
        // exactly which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
