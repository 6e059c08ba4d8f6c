/*
 * Connects the alert_withdraw_rule layout to typed references for its views. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds the child views by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. A
 * caller that already holds an inflated root can call bind directly and gets the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class AlertWithdrawRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView ivClose;

  public AlertWithdrawRuleBinding(@NonNull ConstraintLayout root, @NonNull TextView button,
      @NonNull ImageView ivClose, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.root = root;
    this.button = button;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlertWithdrawRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertWithdrawRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters; when
    // attachToParent is true, the addView call below attaches the root before binding.
    View root = inflater.inflate(R.layout.alert_withdraw_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertWithdrawRuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // Lookups run button, iv_close, tv_subtitle, tv_title. If both tv_subtitle and tv_title are
    // absent, id stops at tv_subtitle and only that one is reported.
    missingId: {
      id = R.id.button;
      TextView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AlertWithdrawRuleBinding((ConstraintLayout) rootView, button, ivClose, tvSubtitle,
          tvTitle);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because a full pass returns inside the block; id then holds
    // the failed lookup, and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
