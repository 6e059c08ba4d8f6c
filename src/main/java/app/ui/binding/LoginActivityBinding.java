/*
 * Connects the activity_login layout to its agreement checkbox, login image and agreement text.
 * Both inflate overloads go through bind. bind finds cb_agreement, iv_login and tv_agreement by id
 * in that order and builds the binding, or throws NullPointerException carrying the first missing
 * id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final TextView tvAgreement;

  public LoginActivityBinding(@NonNull ConstraintLayout root, @NonNull CheckBox cbAgreement,
      @NonNull ImageView ivLogin, @NonNull TextView tvAgreement) {
    this.root = root;
    this.cbAgreement = cbAgreement;
    this.ivLogin = ivLogin;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given at construction.
    return root;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent and the addView below decide whether
    // the root is added to it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // A lookup that returns null breaks out at once, so later ids are not searched; if
    // cb_agreement and tv_agreement are both missing, only cb_agreement is reported.
    missingId: {
      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = rootView.findViewById(id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or the cast throws ClassCastException.
      return new LoginActivityBinding((ConstraintLayout) rootView, cbAgreement, ivLogin,
          tvAgreement);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
