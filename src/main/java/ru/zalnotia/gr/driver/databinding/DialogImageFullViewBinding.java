/*
 * Binds the dialog_image_full_view layout: a ConstraintLayout root containing a close ImageView
 * and a BigImageView from the com.github.piasy library. inflate builds the tree and passes it to
 * bind. bind finds both children, close first and then imageFullView, and returns an immutable
 * binding. If either is missing, bind throws a NullPointerException naming it.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.piasy.biv.view.BigImageView;

import ru.zalnotia.gr.driver.R;

public final class DialogImageFullViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final BigImageView imageFullView;

    private DialogImageFullViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView close, @NonNull BigImageView imageFullView) {
        this.rootView = rootView;
        this.close = close;
        this.imageFullView = imageFullView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageFullViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so the root's layout_ XML attributes are
        // not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageFullViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater never attaches the root. The addView below does so when asked, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_image_full_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageFullViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the two lookups, so the break leaves it naming whichever
        // view was not found. If close is missing, imageFullView is never looked up.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close != null) {
                id = R.id.imageFullView;
                // findChildViewById is generic, so the result is typed as BigImageView by
                // assignment. A view with this id but of another class would fail the implicit
                // cast.
                BigImageView imageFullView = ViewBindings.findChildViewById(rootView, id);
                if (imageFullView != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    return new DialogImageFullViewBinding((ConstraintLayout) rootView, close,
                            imageFullView);
                }
                break missingId;
            }
            break missingId;
        }
        // Turns the missing id into its package:type/entry name so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
