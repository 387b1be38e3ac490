/*
 * Binds the map layout: a MotionLayout root holding a back image, a MapView and an included bottom
 * sheet. Inflating always ends in bind. bind resolves the three children in order and wraps the
 * bottom sheet in its own binding class, so callers reach the sheet's views through the
 * bottomSheet field.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.zalnotia.gr.driver.R;

/**
 * Binds fragment_new_map.
 */
public final class FragmentNewMapBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * This field holds the nested binding for the included layout, not the included root view.
   */
  @NonNull
  public final IncludeNewMapBottomSheetBinding bottomSheet;

  @NonNull
  public final MapView map;

  private FragmentNewMapBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView back,
      @NonNull IncludeNewMapBottomSheetBinding bottomSheet,
      @NonNull MapView map) {
    this.rootView = rootView;
    this.back = back;
    this.bottomSheet = bottomSheet;
    this.map = map;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the MotionLayout itself. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMapBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // id always names the view being looked up, so a break leaves it pointing at the first missing
    // one: back, then bottomSheet, then map.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // The sheet is looked up as a plain View because the type of the include's root is left to
      // IncludeNewMapBottomSheetBinding.bind.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind runs before map is looked up, so anything it throws surfaces before a
      // missing map could be reported.
      IncludeNewMapBottomSheetBinding binding_bottomSheet = IncludeNewMapBottomSheetBinding.bind(bottomSheet);

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // A root that is not a MotionLayout fails here with ClassCastException, after all three
      // children were found.
      return new FragmentNewMapBinding((MotionLayout) rootView, back, binding_bottomSheet, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
