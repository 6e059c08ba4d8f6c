/*
 * Holds the views of a chat item layout with two parallel sets of header image, message image,
 * message text and container. One set sits under rl_mine and the iv_mine_/tv_mine_ IDs, the other
 * under rl_user, iv_msg and tv_msg, plus a user-name text. bind checks ten children in order and
 * builds the binding only when all exist. The first missing one is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class ItemChatOtherBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView mineHeader;

  @NonNull
  public final ImageView mineMsg;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final RelativeLayout mine;

  @NonNull
  public final RelativeLayout user;

  @NonNull
  public final TextView mineMsgText;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView userName;

  /**
   * flMsg is required by bind but not kept; the other nine children and the root each get a field.
   */
  public ItemChatOtherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMsg,
      @NonNull ImageView header, @NonNull ImageView mineHeader, @NonNull ImageView mineMsg,
      @NonNull ImageView msg, @NonNull RelativeLayout mine, @NonNull RelativeLayout user,
      @NonNull TextView mineMsgText, @NonNull TextView msgText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.header = header;
    this.mineHeader = mineHeader;
    this.mineMsg = mineMsg;
    this.msg = msg;
    this.mine = mine;
    this.user = user;
    this.mineMsgText = mineMsgText;
    this.msgText = msgText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.item_chat_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOtherBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // Each break exits with id set to the ID that failed; when fl_msg alone is missing, the very
    // first check breaks and R.id.fl_msg is reported, even though no field would hold it.
    missingId: {
      id = R.id.fl_msg;
      FrameLayout flMsg = rootView.findViewById(id);
      if (flMsg == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under the root, so each ID is found however deeply
      // it sits in the layout.
      id = R.id.iv_header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_mine_header;
      ImageView mineHeader = rootView.findViewById(id);
      if (mineHeader == null) {
        break missingId;
      }

      id = R.id.iv_mine_msg;
      ImageView mineMsg = rootView.findViewById(id);
      if (mineMsg == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.rl_mine;
      RelativeLayout mine = rootView.findViewById(id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.tv_mine_msg;
      TextView mineMsgText = rootView.findViewById(id);
      if (mineMsgText == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all ten lookups pass.
      return new ItemChatOtherBinding((FrameLayout) rootView, flMsg, header, mineHeader, mineMsg,
          msg, mine, user, mineMsgText, msgText, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
