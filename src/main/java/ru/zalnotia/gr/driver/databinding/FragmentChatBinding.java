/*
 * Binds the chat screen, which holds a normal chat area, a chat-disabled panel, a
 * no-search-results panel, a search field, a list of order chats, two progress bars and an
 * embedded dispatcher chat item. inflate turns the layout resource into a view tree and hands its
 * root to bind. bind resolves fourteen ids in a fixed order, binding the dispatcher section
 * through its own binding class, and throws on the first id it cannot find. This class sets no
 * visibility or content; it only finds and holds the views.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatIsDisabledImage;

  @NonNull
  public final ConstraintLayout chatIsDisabledLayout;

  @NonNull
  public final TextView chatIsDisabledText;

  @NonNull
  public final TextView chatIsDisabledTitle;

  @NonNull
  public final ConstraintLayout chatLayout;

  /**
   * Holds the nested binding created from the dispatcherChatLayout view rather than the view
   * itself.
   */
  @NonNull
  public final ItemDriverDispatcherChatBinding dispatcherChatLayout;

  @NonNull
  public final ProgressBar dispatcherChatProgressBar;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView noSearchResults;

  @NonNull
  public final ConstraintLayout noSearchResultsLayout;

  @NonNull
  public final RecyclerView ordersChats;

  @NonNull
  public final ProgressBar otherChatsProgressBar;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView startChatButton;

  /**
   * Private and fed only by bind, which has checked all fourteen views. The fields are final, so a
   * holder keeps the views it was built with.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatIsDisabledImage,
      @NonNull ConstraintLayout chatIsDisabledLayout, @NonNull TextView chatIsDisabledText,
      @NonNull TextView chatIsDisabledTitle, @NonNull ConstraintLayout chatLayout,
      @NonNull ItemDriverDispatcherChatBinding dispatcherChatLayout,
      @NonNull ProgressBar dispatcherChatProgressBar, @NonNull View horizontalLine,
      @NonNull TextView noSearchResults, @NonNull ConstraintLayout noSearchResultsLayout,
      @NonNull RecyclerView ordersChats, @NonNull ProgressBar otherChatsProgressBar,
      @NonNull EditText search, @NonNull TextView startChatButton) {
    this.rootView = rootView;
    this.chatIsDisabledImage = chatIsDisabledImage;
    this.chatIsDisabledLayout = chatIsDisabledLayout;
    this.chatIsDisabledText = chatIsDisabledText;
    this.chatIsDisabledTitle = chatIsDisabledTitle;
    this.chatLayout = chatLayout;
    this.dispatcherChatLayout = dispatcherChatLayout;
    this.dispatcherChatProgressBar = dispatcherChatProgressBar;
    this.horizontalLine = horizontalLine;
    this.noSearchResults = noSearchResults;
    this.noSearchResultsLayout = noSearchResultsLayout;
    this.ordersChats = ordersChats;
    this.otherChatsProgressBar = otherChatsProgressBar;
    this.search = search;
    this.startChatButton = startChatButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters declared on the layout's root element are
    // not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would make the inflater return the parent instead of the layout's
    // own root, which bind needs. Hence the false here and the manual addView below, where a null
    // parent throws if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id first and then looks it up, so on a break id still names the view that
      // failed. For example, with chatLayout missing, the four chatIsDisabled views are found and
      // the message names chatLayout.
      id = R.id.chatIsDisabledImage;
      ImageView chatIsDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (chatIsDisabledImage == null) {
        break missingId;
      }

      id = R.id.chatIsDisabledLayout;
      ConstraintLayout chatIsDisabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatIsDisabledLayout == null) {
        break missingId;
      }

      id = R.id.chatIsDisabledText;
      TextView chatIsDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (chatIsDisabledText == null) {
        break missingId;
      }

      id = R.id.chatIsDisabledTitle;
      TextView chatIsDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatIsDisabledTitle == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.dispatcherChatLayout;
      // Only checked for presence and then handed to the nested binding, so a plain View suffices.
      View dispatcherChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherChatLayout == null) {
        break missingId;
      }
      // The nested bind is called outside the missingId path, so whatever it throws propagates as
      // is. Only after it returns does the search go on to dispatcherChatProgressBar.
      ItemDriverDispatcherChatBinding binding_dispatcherChatLayout = ItemDriverDispatcherChatBinding.bind(dispatcherChatLayout);

      id = R.id.dispatcherChatProgressBar;
      ProgressBar dispatcherChatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherChatProgressBar == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.noSearchResults;
      TextView noSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResults == null) {
        break missingId;
      }

      id = R.id.noSearchResultsLayout;
      ConstraintLayout noSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsLayout == null) {
        break missingId;
      }

      id = R.id.ordersChats;
      // The assignment casts the found view to RecyclerView, so a view of another class with this
      // id throws ClassCastException instead of the missing-view exception.
      RecyclerView ordersChats = ViewBindings.findChildViewById(rootView, id);
      if (ordersChats == null) {
        break missingId;
      }

      id = R.id.otherChatsProgressBar;
      ProgressBar otherChatsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (otherChatsProgressBar == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.startChatButton;
      TextView startChatButton = ViewBindings.findChildViewById(rootView, id);
      if (startChatButton == null) {
        break missingId;
      }

      // Every lookup has succeeded and the dispatcher section is bound. The root cast throws
      // ClassCastException if the top element is not a ConstraintLayout.
      return new FragmentChatBinding((ConstraintLayout) rootView, chatIsDisabledImage,
          chatIsDisabledLayout, chatIsDisabledText, chatIsDisabledTitle, chatLayout,
          binding_dispatcherChatLayout, dispatcherChatProgressBar, horizontalLine, noSearchResults,
          noSearchResultsLayout, ordersChats, otherChatsProgressBar, search, startChatButton);
    }
    // Builds the message from the failing id's resource name, so the exception identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
