/*
 * Connects the activity_withdraw_record layout to its list, refresh layout and no-data text.
 * inflate builds the tree and calls bind. bind finds my_toolbar, recycler_view, refresh_layout and
 * tv_no_data in that order and either builds the binding or throws NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.MyToolbar;
import com.old.friend.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WithdrawRecordActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Found by bind under refresh_layout; never null once bind returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoData;

  public WithdrawRecordActivityBinding(@NonNull ConstraintLayout root, @NonNull MyToolbar toolBar,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvNoData) {
    this.root = root;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachment is left to addView below, which runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawRecordActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    missingId: {
      // This layout must carry the ids my_toolbar and recycler_view; those are the ids searched
      // here and reported if missing.
      id = R.id.my_toolbar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Example: with the toolbar and list found but refresh_layout absent, id stops at
      // R.id.refresh_layout and tv_no_data is not searched.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new WithdrawRecordActivityBinding((ConstraintLayout) rootView, toolBar, recycleView,
          refreshLayout, tvNoData);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
