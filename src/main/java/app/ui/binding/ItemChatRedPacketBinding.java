/*
 * Holds the views of the red-packet chat item layout, rooted at a RelativeLayout. bind walks seven
 * IDs in a fixed order, and only when every one resolves does it cast the root and construct the
 * binding. Otherwise it throws a NullPointerException naming the first absent ID.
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

public final class ItemChatRedPacketBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from R.id.fl_msg, the same ID name ItemChatOtherBinding looks up; each lookup is scoped
   * to its own root, so they do not clash.
   */
  @NonNull
  public final FrameLayout msgFrame;

  @NonNull
  public final FrameLayout defaultMsgFrame;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView redPacketImage;

  @NonNull
  public final TextView redPacketText;

  @NonNull
  public final TextView userName;

  /**
   * msgText is accepted and verified by bind but not stored; tv_msg therefore has no field here.
   */
  public ItemChatRedPacketBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout msgFrame, @NonNull FrameLayout defaultMsgFrame,
      @NonNull ImageView header, @NonNull ImageView redPacketImage, @NonNull TextView msgText,
      @NonNull TextView redPacketText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.msgFrame = msgFrame;
    this.defaultMsgFrame = defaultMsgFrame;
    this.header = header;
    this.redPacketImage = redPacketImage;
    this.redPacketText = redPacketText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns this layout root; when attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_chat_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRedPacketBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // Order matters for the error only: if both fl_msg_default and tv_red_packet are missing, the
    // break at fl_msg_default fires first and that is the ID reported.
    missingId: {
      id = R.id.fl_msg;
      FrameLayout msgFrame = rootView.findViewById(id);
      if (msgFrame == null) {
        break missingId;
      }

      id = R.id.fl_msg_default;
      FrameLayout defaultMsgFrame = rootView.findViewById(id);
      if (defaultMsgFrame == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_red_packet;
      ImageView redPacketImage = rootView.findViewById(id);
      if (redPacketImage == null) {
        break missingId;
      }

      // Checked for presence even though the constructor discards it, so removing tv_msg from the
      // layout still fails binding.
      id = R.id.tv_msg;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.tv_red_packet;
      TextView redPacketText = rootView.findViewById(id);
      if (redPacketText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ItemChatRedPacketBinding((RelativeLayout) rootView, msgFrame, defaultMsgFrame,
          header, redPacketImage, msgText, redPacketText, userName);
    }
    // The ID is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
