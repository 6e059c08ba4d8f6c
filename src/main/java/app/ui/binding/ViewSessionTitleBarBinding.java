/*
 * Binds the session title bar layout to its back icon, withdraw layout, balance text and title.
 * inflate inflates unattached, adds to parent when asked, then calls bind. bind looks up the
 * children in order and throws a NullPointerException naming the first missing id. The root view
 * is also passed as a second constructor argument, rootLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.old.friend.app.R;

@SuppressWarnings("all")
public final class ViewSessionTitleBarBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout withdrawLayout;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView title;

  /**
   * rootLayout receives the same object as root. Parameter order matches the call at the end of
   * bind.
   */
  public ViewSessionTitleBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView backIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout withdrawLayout,
      @NonNull TextView accountBalance, @NonNull TextView title) {
    this.root = root;
    this.backIcon = backIcon;
    this.withdrawLayout = withdrawLayout;
    this.accountBalance = accountBalance;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSessionTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root that bind casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_session_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionTitleBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Code after this block runs only after a break, that is, when a lookup came back null.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      // The root is taken directly, not looked up, so id is not changed and no null check is
      // needed. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ll_whitdraw;
      LinearLayout withdrawLayout = rootView.findViewById(id);
      if (withdrawLayout == null) {
        break missingId;
      }

      id = R.id.tv_account_balance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once through rootLayout, so both refer to the
      // same view.
      return new ViewSessionTitleBarBinding((ConstraintLayout) rootView, backIcon, rootLayout,
          withdrawLayout, accountBalance, title);
    }
    // id is the first id whose lookup returned null, turned into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
