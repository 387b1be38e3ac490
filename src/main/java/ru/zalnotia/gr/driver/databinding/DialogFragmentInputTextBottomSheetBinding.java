/*
 * Binds the dialog_fragment_input_text_bottom_sheet layout, whose root is a ConstraintLayout
 * rather than a FrameLayout. It holds an ok TextView, an editable text field and a topLine
 * ImageView. inflate builds the tree and passes it to bind. bind resolves the three children in a
 * fixed order and wraps them in an immutable binding. A missing child fails at once with a
 * NullPointerException naming its resource id.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogFragmentInputTextBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView ok;

    /**
     * Unlike the other bindings, this text is an EditText, so callers can read user input from it.
     */
    @NonNull
    public final EditText text;

    @NonNull
    public final ImageView topLine;

    private DialogFragmentInputTextBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView ok, @NonNull EditText text, @NonNull ImageView topLine) {
        this.rootView = rootView;
        this.ok = ok;
        this.text = text;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentInputTextBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent. The root's layout_ attributes therefore yield no
        // LayoutParams until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentInputTextBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument to the inflater is always false. Manual attachment follows, and it
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_fragment_input_text_bottom_sheet, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentInputTextBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup (ok, then text, then topLine). When one returns null, the
        // break jumps past the return with id still holding that view's id.
        missingId: {
            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok != null) {
                id = R.id.text;
                EditText text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = R.id.topLine;
                    ImageView topLine = ViewBindings.findChildViewById(rootView, id);
                    if (topLine != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new DialogFragmentInputTextBottomSheetBinding(
                                (ConstraintLayout) rootView, ok, text, topLine);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Resolves the failing id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
