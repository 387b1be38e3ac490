/*
 * Binds the dialog_fragment_wrong_barcode layout: a FrameLayout root holding a buttonsLayout
 * LinearLayout and cancel, text, title and tryAgain TextViews. inflate produces the tree and
 * passes it to bind. bind confirms each child exists, in a fixed order, before building an
 * immutable binding over them. When a child is missing, bind throws a NullPointerException whose
 * message names that child's resource id, so layout mismatches surface as soon as the dialog is
 * created.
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

public final class DialogFragmentWrongBarcodeBinding implements ViewBinding {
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
    public final TextView tryAgain;

    private DialogFragmentWrongBarcodeBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull TextView cancel, @NonNull TextView text,
            @NonNull TextView title, @NonNull TextView tryAgain) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.cancel = cancel;
        this.text = text;
        this.title = title;
        this.tryAgain = tryAgain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentWrongBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so no LayoutParams are derived from the root's layout_
        // attributes during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentWrongBarcodeBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The inflater attaches nothing. When attachToParent is true, the root is added
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_wrong_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentWrongBarcodeBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned just before each lookup: buttonsLayout, cancel, text, title, tryAgain. If
        // tryAgain alone is missing, the first four lookups succeed, id ends as R.id.tryAgain, and
        // the break sends that id to the throw.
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
                            id = R.id.tryAgain;
                            TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
                            if (tryAgain != null) {
                                // The root is cast to FrameLayout here, and any other root type
                                // throws ClassCastException.
                                return new DialogFragmentWrongBarcodeBinding(
                                        (FrameLayout) rootView, buttonsLayout, cancel, text, title,
                                        tryAgain);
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
        // Looks up the readable package:type/entry name of the missing id so the exception points
        // at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
