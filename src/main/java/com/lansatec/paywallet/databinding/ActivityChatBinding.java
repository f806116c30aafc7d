/*
 * Maps the activity_chat layout, rooted in a ConstraintLayout, to seven typed fields. These are a
 * back button, header and chat container layouts, a scroll view, a text input with its container,
 * and a send image. Both inflate overloads end in bind, which finds each view by id. bind stops at
 * the first absent view and throws with its resource name; otherwise it builds the binding once
 * with all fields non-null.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, so both bind's cast and getRoot's return type depend on the
   * layout keeping that root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final ScrollView chatScrollView;

  /**
   * Exposed as LinearLayout, so the view under header_layout must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final ImageView sendButton;

  /**
   * Stores references only and neither checks nor changes the views.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout chatContainer, @NonNull ScrollView chatScrollView,
      @NonNull LinearLayout headerLayout, @NonNull EditText messageInput,
      @NonNull LinearLayout messageInputContainer, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chatContainer = chatContainer;
    this.chatScrollView = chatScrollView;
    this.headerLayout = headerLayout;
    this.messageInput = messageInput;
    this.messageInputContainer = messageInputContainer;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching means layout_ attributes on the root are resolved
    // for that parent's type.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step records the id before the lookup, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_container;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chat_scroll_view;
      ScrollView chatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_input_container;
      LinearLayout messageInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // All seven lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityChatBinding((ConstraintLayout) rootView, backButton, chatContainer,
          chatScrollView, headerLayout, messageInput, messageInputContainer, sendButton);
    }
    // Turns the integer id into its resource name, for example one ending in :id/send_button when
    // the send image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
