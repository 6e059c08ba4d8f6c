/*
 * Holds the views of the task chat item layout, rooted at a RelativeLayout. bind resolves eight
 * IDs in order and constructs the binding once all exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class ItemChatTaskBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView taskCompleted;

  @NonNull
  public final ImageView taskHead;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final TextView taskHint;

  @NonNull
  public final TextView userName;

  /**
   * Of the eight children passed in, taskImg and taskTitle are not stored, leaving six child
   * fields beside the root.
   */
  public ItemChatTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView header,
      @NonNull ImageView taskCompleted, @NonNull ImageView taskHead, @NonNull ImageView taskImg,
      @NonNull RelativeLayout msgLayout, @NonNull TextView taskHint, @NonNull TextView taskTitle,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.header = header;
    this.taskCompleted = taskCompleted;
    this.taskHead = taskHead;
    this.msgLayout = msgLayout;
    this.taskHint = taskHint;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so bind receives the inflated root; addView below attaches it when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTaskBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // A break leaves with id equal to the failing lookup's ID. Example: if only iv_task_img is
    // absent, the first three checks pass, id becomes R.id.iv_task_img, and that unstored view is
    // still the one named.
    missingId: {
      id = R.id.iv_header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_task_completed;
      ImageView taskCompleted = rootView.findViewById(id);
      if (taskCompleted == null) {
        break missingId;
      }

      id = R.id.iv_task_head;
      ImageView taskHead = rootView.findViewById(id);
      if (taskHead == null) {
        break missingId;
      }

      id = R.id.iv_task_img;
      ImageView taskImg = rootView.findViewById(id);
      if (taskImg == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.tv_task_hint;
      TextView taskHint = rootView.findViewById(id);
      if (taskHint == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView taskTitle = rootView.findViewById(id);
      if (taskTitle == null) {
        break missingId;
      }

      // tv_user_name is the last required ID, so any earlier miss is reported ahead of it.
      id = R.id.tv_user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the RelativeLayout cast can still throw
      // ClassCastException for another root type.
      return new ItemChatTaskBinding((RelativeLayout) rootView, header, taskCompleted, taskHead,
          taskImg, msgLayout, taskHint, taskTitle, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
