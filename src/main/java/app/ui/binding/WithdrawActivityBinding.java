/*
 * Connects the activity_withdraw layout to a binding that exposes its ConstraintLayout root. bind
 * checks six child ids in order: fl_ad_container, recycle_view, tool_bar, tv_coin_count,
 * tv_current_amount and tv_withdraw_amount. A binding is therefore built only for a tree that
 * contains all of them, and the first absent id is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.MyToolbar;
import com.old.friend.app.R;

public final class WithdrawActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public WithdrawActivityBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flAdContainer, @NonNull RecyclerView recycleView,
      @NonNull MyToolbar toolBar, @NonNull TextView tvCoinCount,
      @NonNull TextView tvCurrentAmount, @NonNull TextView tvWithdrawAmount) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root set in the constructor.
    return root;
  }

  @NonNull
  public static WithdrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent supplies only layout params; addView below attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // Each assignment casts the found view to the declared type, so a wrong type under a matching
    // id throws ClassCastException rather than taking the break.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Example: if tool_bar is absent, id is left at R.id.tool_bar and the three text views are
      // never searched.
      id = R.id.tool_bar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = rootView.findViewById(id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_current_amount;
      TextView tvCurrentAmount = rootView.findViewById(id);
      if (tvCurrentAmount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_amount;
      TextView tvWithdrawAmount = rootView.findViewById(id);
      if (tvWithdrawAmount == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new WithdrawActivityBinding((ConstraintLayout) rootView, flAdContainer, recycleView,
          toolBar, tvCoinCount, tvCurrentAmount, tvWithdrawAmount);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
