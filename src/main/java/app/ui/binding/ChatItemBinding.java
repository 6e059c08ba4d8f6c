/*
 * Binds the chat item layout, view_chat_item, to typed view fields. inflate creates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * ID and either builds the binding or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView redPacketSign;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView infoNum;

  @NonNull
  public final TextView title;

  public ChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dot,
      @NonNull ImageView icon, @NonNull ImageView redPacketSign, @NonNull Space space,
      @NonNull TextView hint, @NonNull TextView infoNum, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.redPacketSign = redPacketSign;
    this.hint = hint;
    this.infoNum = infoNum;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the root's XML layout attributes become LayoutParams for that
    // parent; the view is added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the ID
    // that failed; the return is reached only when all seven views were found.
    missingId: {
      id = R.id.iv_dot;
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_sign;
      ImageView redPacketSign = rootView.findViewById(id);
      if (redPacketSign == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.tv_info_num;
      TextView infoNum = rootView.findViewById(id);
      if (infoNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ChatItemBinding((ConstraintLayout) rootView, dot, icon, redPacketSign, space, hint,
          infoNum, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
