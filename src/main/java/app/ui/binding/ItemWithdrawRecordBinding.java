/*
 * Holds the views of a withdraw-record list item whose root is a ConstraintLayout. bind casts the
 * root first, then checks six children in order, throwing a NullPointerException naming the first
 * absent ID. When all exist it constructs the binding, passing the same root twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class ItemWithdrawRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView withdrawStatus;

  @NonNull
  public final TextView withdrawStatusMiddle;

  /**
   * rootLayout and viewBottom are accepted but not stored; since bind passes the root for both
   * root parameters, rootView already gives that layout.
   */
  public ItemWithdrawRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView amount,
      @NonNull TextView time, @NonNull TextView tips, @NonNull TextView withdrawStatus,
      @NonNull TextView withdrawStatusMiddle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.amount = amount;
    this.time = time;
    this.tips = tips;
    this.withdrawStatus = withdrawStatus;
    this.withdrawStatusMiddle = withdrawStatusMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout root; attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawRecordBinding bind(@NonNull View rootView) {
    // The root itself is passed both as root and as the layout.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even if all children exist.
    int id;
    // Each break leaves with id holding the failed ID; with only view_bottom absent, five checks
    // pass and R.id.view_bottom is the name reported.
    missingId: {
      id = R.id.tv_amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_status;
      TextView withdrawStatus = rootView.findViewById(id);
      if (withdrawStatus == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_status_middle;
      TextView withdrawStatusMiddle = rootView.findViewById(id);
      if (withdrawStatusMiddle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      return new ItemWithdrawRecordBinding(rootLayout, rootLayout, amount, time, tips,
          withdrawStatus, withdrawStatusMiddle, viewBottom);
    }
    // The numeric ID becomes its resource name here, on the failure path only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
