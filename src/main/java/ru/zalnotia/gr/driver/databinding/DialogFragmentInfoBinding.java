/*
 * Binds the views of the dialog_fragment_info layout: a FrameLayout root with ok, text and title
 * TextViews. inflate creates the views and delegates to bind. bind checks each required child in
 * turn and either returns a fully populated, immutable binding or throws naming the first missing
 * id. Callers show getRoot and work with the three public fields.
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

public final class DialogFragmentInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private DialogFragmentInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView ok,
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
    public static DialogFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root's XML layout_ attributes produce no
        // LayoutParams until the view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, the root is
        // added below, and parent must then not be null.
        View root = inflater.inflate(R.layout.dialog_fragment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before it runs, so on a break id identifies the view that was
        // not found. The order is ok, text, title, and later views are skipped once one is
        // missing.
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
                        // A root of any type other than FrameLayout makes this cast throw
                        // ClassCastException.
                        return new DialogFragmentInfoBinding((FrameLayout) rootView, ok, text,
                                title);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Converts the numeric id into its package:type/entry resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
