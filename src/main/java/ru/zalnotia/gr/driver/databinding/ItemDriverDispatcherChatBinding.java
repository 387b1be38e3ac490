/*
 * Binds a ConstraintLayout chat row with a status image and four text views: lastMessage,
 * messagesCount, name and time. Both inflate overloads end in bind. bind looks the five children
 * up in that order and stops at the first one absent, so the resulting binding always holds all
 * five.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds item_driver_dispatcher_chat.
 */
public final class ItemDriverDispatcherChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliveredStatusImage;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private ItemDriverDispatcherChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deliveredStatusImage,
      @NonNull TextView lastMessage,
      @NonNull TextView messagesCount,
      @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.deliveredStatusImage = deliveredStatusImage;
    this.lastMessage = lastMessage;
    this.messagesCount = messagesCount;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverDispatcherChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverDispatcherChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row root as the returned view, and the parent is used
    // only for layout params. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_driver_dispatcher_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverDispatcherChatBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The lookups run deliveredStatusImage, lastMessage, messagesCount, name, time. For example,
    // if messagesCount and time are both missing, the third lookup breaks with id set to
    // R.id.messagesCount. time is never searched, and the message names messagesCount only.
    missingId: {
      id = R.id.deliveredStatusImage;
      ImageView deliveredStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveredStatusImage == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // five lookups succeeded.
      return new ItemDriverDispatcherChatBinding((ConstraintLayout) rootView, deliveredStatusImage,
          lastMessage, messagesCount, name, time);
    }
    // getResourceName maps the id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
