/*
 * Connects the dialog_saving_pot layout, whose root is a LinearLayout, to its close icon, get row,
 * coin count, hint and timer views. The inflate overloads build the tree and call bind. bind looks
 * up all five ids in order and constructs the binding with every field set, or throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class DialogSavingPotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGet;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTimer;

  /**
   * Stores each argument as is; bind passes only non-null views, so every field holds a view once
   * construction through bind succeeds.
   */
  public DialogSavingPotBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose,
      @NonNull LinearLayout llGet, @NonNull TextView tvCoinCount, @NonNull TextView tvHint,
      @NonNull TextView tvTimer) {
    this.root = root;
    this.ivClose = ivClose;
    this.llGet = llGet;
    this.tvCoinCount = tvCoinCount;
    this.tvHint = tvHint;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater from adding the root; parent, if any, just provides layout
    // params until addView runs below.
    View root = inflater.inflate(R.layout.dialog_saving_pot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavingPotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // Example: with iv_close and ll_get present but tv_coin_count absent, id ends at
    // R.id.tv_coin_count, and tv_hint and tv_timer are never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_get;
      LinearLayout llGet = rootView.findViewById(id);
      if (llGet == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = rootView.findViewById(id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new DialogSavingPotBinding((LinearLayout) rootView, ivClose, llGet, tvCoinCount,
          tvHint, tvTimer);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
