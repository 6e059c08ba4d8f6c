/*
 * Binds the chat activity layout, with its input box, emoji list, guide, recycler and refresh
 * layout, to typed fields. inflate always inflates without attaching, adds the root to the parent
 * only when asked, then calls bind. bind searches each id in order and breaks out of a labelled
 * block at the first null. It then reports that id by resource name in a NullPointerException.
 * When every view is found, the root and the views go to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.chatroom.app.view.EmojiListView;
import com.alvaza.chatroom.app.view.GuideView;
import com.alvaza.chatroom.app.view.SessionTitleBar;
import com.old.friend.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("all")
public final class ActivityChatBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText inputBox;

  @NonNull
  public final ImageView emoticonIcon;

  @NonNull
  public final EmojiListView emojiList;

  @NonNull
  public final GuideView guide;

  @NonNull
  public final View keepOutView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SessionTitleBar titleBar;

  /**
   * Parameters are in bind's lookup order, with the root first. bind's call must keep this order.
   */
  public ActivityChatBinding(@NonNull ConstraintLayout root, @NonNull EditText inputBox,
      @NonNull ImageView emoticonIcon, @NonNull LinearLayout bottomLayout, @NonNull TextView send,
      @NonNull EmojiListView emojiList, @NonNull GuideView guide, @NonNull View keepOutView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull SessionTitleBar titleBar) {
    this.root = root;
    this.inputBox = inputBox;
    this.emoticonIcon = emoticonIcon;
    this.emojiList = emojiList;
    this.guide = guide;
    this.keepOutView = keepOutView;
    this.recycler = recycler;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Execution reaches past this block only through a break, so the lines after it handle only a
    // missing view.
    missingId: {
      // id is updated before every lookup so the error can name the last id searched, which is the
      // first missing one.
      id = R.id.ed_input_box;
      EditText inputBox = rootView.findViewById(id);
      if (inputBox == null) {
        break missingId;
      }

      id = R.id.iv_emoticon;
      ImageView emoticonIcon = rootView.findViewById(id);
      if (emoticonIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.view_emoji;
      EmojiListView emojiList = rootView.findViewById(id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.view_guide;
      GuideView guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.view_keep_out;
      View keepOutView = rootView.findViewById(id);
      if (keepOutView == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.view_smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      SessionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityChatBinding((ConstraintLayout) rootView, inputBox, emoticonIcon,
          bottomLayout, send, emojiList, guide, keepOutView, recycler, smartRefreshLayout,
          titleBar);
    }
    // getResourceName gives the failed id as package:id/name, which goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
