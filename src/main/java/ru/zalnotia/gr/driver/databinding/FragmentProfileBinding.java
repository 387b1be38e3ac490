/*
 * Gives typed access to the views of the fragment_profile layout: inflate builds the view tree and
 * hands its root to bind, which finds each required view by id under that root, and the private
 * constructor stores the results in final fields. Lookups run in a fixed order and stop at the
 * first id that finds nothing, which is reported in a NullPointerException. The two included
 * sub-layouts are passed to their own binding classes' bind rather than stored as views. Once
 * built, the object only holds references and changes no state, so every field stays as bind found
 * it.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.OnOffSwitch;
import ru.zalnotia.gr.driver.ui.customview.ZoneCongestionSlider;

/**
 * Implements ViewBinding so callers can reach the root through the common getRoot contract; every
 * view field is public and final and is set once in the constructor.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the root
   * it receives to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView cartwheelLogo;

  @NonNull
  public final RecyclerView customButtons;

  /**
   * Not a view but the binding of an included layout, built in bind from the view found under the
   * deliveryMethodLayout id; its own fields reach the included views.
   */
  @NonNull
  public final IncludeDeliveryMethodBinding deliveryMethodLayout;

  @NonNull
  public final TextView driverName;

  /**
   * Also a nested binding, built the same way from the view found under the errorLayout id.
   */
  @NonNull
  public final IncludeProfileConnectionErrorBinding errorLayout;

  @NonNull
  public final LinearLayout googleMapsLayout;

  @NonNull
  public final TextView highZoneCongestionLabel;

  /**
   * The four horizontal lines are typed as plain View, so their lookups accept whatever view class
   * carries these ids.
   */
  @NonNull
  public final View horizontalLine1;

  @NonNull
  public final View horizontalLine2;

  @NonNull
  public final View horizontalLine3;

  @NonNull
  public final View horizontalLine4;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView lowZoneCongestionLabel;

  @NonNull
  public final TextView mediumZoneCongestionLabel;

  @NonNull
  public final TextView messageCountBadge;

  @NonNull
  public final ConstraintLayout navigationMapLayout;

  @NonNull
  public final TextView navigationMapTitle;

  @NonNull
  public final ConstraintLayout notificationsLayout;

  @NonNull
  public final TextView notificationsTitle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoAction;

  @NonNull
  public final ProgressBar photoIsLoading;

  @NonNull
  public final TextView photoStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rating;

  /**
   * A ConstraintLayout Group is looked up and required like any other view, even though it is a
   * helper rather than a drawn widget.
   */
  @NonNull
  public final Group ratingGroup;

  @NonNull
  public final TextView returnRoutingDescription;

  @NonNull
  public final ConstraintLayout returnRoutingLayout;

  @NonNull
  public final OnOffSwitch returnRoutingOnOffSwitch;

  @NonNull
  public final TextView returnRoutingTitle;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ConstraintLayout supportLayout;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final ConstraintLayout tutorial;

  @NonNull
  public final TextView tutorialTitle;

  @NonNull
  public final ImageView uploadPhotoIcon;

  @NonNull
  public final TextView usernameLabel;

  @NonNull
  public final LinearLayout wazeMapsLayout;

  @NonNull
  public final ZoneCongestionSlider zoneCongestion;

  @NonNull
  public final ConstraintLayout zoneCongestionLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing and just copies references.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersion,
      @NonNull ImageView cartwheelLogo, @NonNull RecyclerView customButtons,
      @NonNull IncludeDeliveryMethodBinding deliveryMethodLayout, @NonNull TextView driverName,
      @NonNull IncludeProfileConnectionErrorBinding errorLayout,
      @NonNull LinearLayout googleMapsLayout, @NonNull TextView highZoneCongestionLabel,
      @NonNull View horizontalLine1, @NonNull View horizontalLine2, @NonNull View horizontalLine3,
      @NonNull View horizontalLine4, @NonNull TextView logout,
      @NonNull TextView lowZoneCongestionLabel, @NonNull TextView mediumZoneCongestionLabel,
      @NonNull TextView messageCountBadge, @NonNull ConstraintLayout navigationMapLayout,
      @NonNull TextView navigationMapTitle, @NonNull ConstraintLayout notificationsLayout,
      @NonNull TextView notificationsTitle, @NonNull ImageView photo, @NonNull TextView photoAction,
      @NonNull ProgressBar photoIsLoading, @NonNull TextView photoStatus,
      @NonNull ProgressBar progressBar, @NonNull TextView rating, @NonNull Group ratingGroup,
      @NonNull TextView returnRoutingDescription, @NonNull ConstraintLayout returnRoutingLayout,
      @NonNull OnOffSwitch returnRoutingOnOffSwitch, @NonNull TextView returnRoutingTitle,
      @NonNull ImageView star, @NonNull ConstraintLayout supportLayout,
      @NonNull TextView supportTitle, @NonNull ConstraintLayout tutorial,
      @NonNull TextView tutorialTitle, @NonNull ImageView uploadPhotoIcon,
      @NonNull TextView usernameLabel, @NonNull LinearLayout wazeMapsLayout,
      @NonNull ZoneCongestionSlider zoneCongestion,
      @NonNull ConstraintLayout zoneCongestionLayout) {
    // Assignments follow the parameter order, which the call in bind must match exactly: many
    // parameters share a type, so swapping two TextView arguments would compile and silently bind
    // the wrong views.
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.cartwheelLogo = cartwheelLogo;
    this.customButtons = customButtons;
    this.deliveryMethodLayout = deliveryMethodLayout;
    this.driverName = driverName;
    this.errorLayout = errorLayout;
    this.googleMapsLayout = googleMapsLayout;
    this.highZoneCongestionLabel = highZoneCongestionLabel;
    this.horizontalLine1 = horizontalLine1;
    this.horizontalLine2 = horizontalLine2;
    this.horizontalLine3 = horizontalLine3;
    this.horizontalLine4 = horizontalLine4;
    this.logout = logout;
    this.lowZoneCongestionLabel = lowZoneCongestionLabel;
    this.mediumZoneCongestionLabel = mediumZoneCongestionLabel;
    this.messageCountBadge = messageCountBadge;
    this.navigationMapLayout = navigationMapLayout;
    this.navigationMapTitle = navigationMapTitle;
    this.notificationsLayout = notificationsLayout;
    this.notificationsTitle = notificationsTitle;
    this.photo = photo;
    this.photoAction = photoAction;
    this.photoIsLoading = photoIsLoading;
    this.photoStatus = photoStatus;
    this.progressBar = progressBar;
    this.rating = rating;
    this.ratingGroup = ratingGroup;
    this.returnRoutingDescription = returnRoutingDescription;
    this.returnRoutingLayout = returnRoutingLayout;
    this.returnRoutingOnOffSwitch = returnRoutingOnOffSwitch;
    this.returnRoutingTitle = returnRoutingTitle;
    this.star = star;
    this.supportLayout = supportLayout;
    this.supportTitle = supportTitle;
    this.tutorial = tutorial;
    this.tutorialTitle = tutorialTitle;
    this.uploadPhotoIcon = uploadPhotoIcon;
    this.usernameLabel = usernameLabel;
    this.wazeMapsLayout = wazeMapsLayout;
    this.zoneCongestion = zoneCongestion;
    this.zoneCongestionLayout = zoneCongestionLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout and returns the same
   * root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the tree stays unattached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater: with true, LayoutInflater.inflate returns the parent
    // instead of the inflated root, and bind needs the root. The parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same tree as letting the inflater attach it, while
      // keeping the reference to the inflated root.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids, such as a root inflated elsewhere from
   * this layout; it returns only when every lookup succeeds and otherwise throws.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed check jump to the shared error path below; only the
    // return inside the block leaves the method without an exception.
    missingId: {
      id = R.id.appVersion;
      // findChildViewById returns the match typed as the receiving variable's class, and the check
      // happens at assignment, so a view of another class under this id throws ClassCastException
      // here instead of reaching the missing-view path.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.cartwheelLogo;
      ImageView cartwheelLogo = ViewBindings.findChildViewById(rootView, id);
      if (cartwheelLogo == null) {
        break missingId;
      }

      id = R.id.customButtons;
      RecyclerView customButtons = ViewBindings.findChildViewById(rootView, id);
      if (customButtons == null) {
        break missingId;
      }

      // For an include, the lookup uses the include's id, so the included root is fetched as a
      // plain View and handed to its own binding.
      id = R.id.deliveryMethodLayout;
      View deliveryMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and may throw its own missing-view exception naming
      // an id inside the included layout, before driverName is checked.
      IncludeDeliveryMethodBinding binding_deliveryMethodLayout = IncludeDeliveryMethodBinding.bind(deliveryMethodLayout);

      // Example: if driverName is the first absent view, the four earlier lookups succeed, id is
      // R.id.driverName at the break, and the message ends with id/driverName.
      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      // Same pattern for the second include; a failure inside it stops bind before
      // googleMapsLayout is looked up.
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      IncludeProfileConnectionErrorBinding binding_errorLayout = IncludeProfileConnectionErrorBinding.bind(errorLayout);

      id = R.id.googleMapsLayout;
      LinearLayout googleMapsLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsLayout == null) {
        break missingId;
      }

      id = R.id.highZoneCongestionLabel;
      TextView highZoneCongestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (highZoneCongestionLabel == null) {
        break missingId;
      }

      // Order matters only for reporting: if horizontalLine2 and horizontalLine3 are both absent,
      // id holds R.id.horizontalLine2 at the break, so only that one is named.
      id = R.id.horizontalLine1;
      View horizontalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine1 == null) {
        break missingId;
      }

      id = R.id.horizontalLine2;
      View horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.horizontalLine3;
      View horizontalLine3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine3 == null) {
        break missingId;
      }

      id = R.id.horizontalLine4;
      View horizontalLine4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine4 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.lowZoneCongestionLabel;
      TextView lowZoneCongestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowZoneCongestionLabel == null) {
        break missingId;
      }

      id = R.id.mediumZoneCongestionLabel;
      TextView mediumZoneCongestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediumZoneCongestionLabel == null) {
        break missingId;
      }

      id = R.id.messageCountBadge;
      TextView messageCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageCountBadge == null) {
        break missingId;
      }

      id = R.id.navigationMapLayout;
      ConstraintLayout navigationMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationMapLayout == null) {
        break missingId;
      }

      id = R.id.navigationMapTitle;
      TextView navigationMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationMapTitle == null) {
        break missingId;
      }

      id = R.id.notificationsLayout;
      ConstraintLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      id = R.id.notificationsTitle;
      TextView notificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoAction;
      TextView photoAction = ViewBindings.findChildViewById(rootView, id);
      if (photoAction == null) {
        break missingId;
      }

      id = R.id.photoIsLoading;
      ProgressBar photoIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (photoIsLoading == null) {
        break missingId;
      }

      id = R.id.photoStatus;
      TextView photoStatus = ViewBindings.findChildViewById(rootView, id);
      if (photoStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingGroup;
      // The Group is found by id like the widgets around it; a missing Group fails bind just as a
      // missing TextView does.
      Group ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.returnRoutingDescription;
      TextView returnRoutingDescription = ViewBindings.findChildViewById(rootView, id);
      if (returnRoutingDescription == null) {
        break missingId;
      }

      id = R.id.returnRoutingLayout;
      ConstraintLayout returnRoutingLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnRoutingLayout == null) {
        break missingId;
      }

      id = R.id.returnRoutingOnOffSwitch;
      // Custom view class; a view of another class under this id throws ClassCastException on
      // assignment rather than taking the missing-view path.
      OnOffSwitch returnRoutingOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (returnRoutingOnOffSwitch == null) {
        break missingId;
      }

      id = R.id.returnRoutingTitle;
      TextView returnRoutingTitle = ViewBindings.findChildViewById(rootView, id);
      if (returnRoutingTitle == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.supportLayout;
      ConstraintLayout supportLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportLayout == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.tutorial;
      ConstraintLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorialTitle;
      TextView tutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitle == null) {
        break missingId;
      }

      id = R.id.uploadPhotoIcon;
      ImageView uploadPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoIcon == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      id = R.id.wazeMapsLayout;
      LinearLayout wazeMapsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wazeMapsLayout == null) {
        break missingId;
      }

      id = R.id.zoneCongestion;
      // Same rule for the custom slider: the id must exist and the view under it must be a
      // ZoneCongestionSlider.
      ZoneCongestionSlider zoneCongestion = ViewBindings.findChildViewById(rootView, id);
      if (zoneCongestion == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, the return below runs and id is never read.
      id = R.id.zoneCongestionLayout;
      ConstraintLayout zoneCongestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneCongestionLayout == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only after every lookup passes, so a root of another
      // class fails with ClassCastException even when all children exist. The two include entries
      // pass the nested bindings, not the found views.
      return new FragmentProfileBinding((ConstraintLayout) rootView, appVersion, cartwheelLogo,
          customButtons, binding_deliveryMethodLayout, driverName, binding_errorLayout,
          googleMapsLayout, highZoneCongestionLabel, horizontalLine1, horizontalLine2,
          horizontalLine3, horizontalLine4, logout, lowZoneCongestionLabel, mediumZoneCongestionLabel,
          messageCountBadge, navigationMapLayout, navigationMapTitle, notificationsLayout,
          notificationsTitle, photo, photoAction, photoIsLoading, photoStatus, progressBar, rating,
          ratingGroup, returnRoutingDescription, returnRoutingLayout, returnRoutingOnOffSwitch,
          returnRoutingTitle, star, supportLayout, supportTitle, tutorial, tutorialTitle,
          uploadPhotoIcon, usernameLabel, wazeMapsLayout, zoneCongestion, zoneCongestionLayout);
    }
    // getResourceName yields package:type/entry, for example "ru.zalnotia.gr.driver:id/logout", so
    // the message names the missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id still holds the first failed lookup's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
