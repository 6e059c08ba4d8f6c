/*
 * Connects the chat_activity_about layout to typed view references. inflate builds the tree and
 * hands its root to bind. bind checks five child ids in turn and returns a binding holding the
 * root and the views callers use, or throws NullPointerException naming the first missing id. The
 * one-argument inflate is the detached case of the three-argument one.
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

public final class ChatActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCenterIcon;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvVersion;

  public ChatActivityAboutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivCenterIcon, @NonNull TextView tvName, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTerms, @NonNull TextView tvVersion) {
    this.root = root;
    this.ivCenterIcon = ivCenterIcon;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance that was passed to the constructor; it is never replaced.
    return root;
  }

  @NonNull
  public static ChatActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means a non-null parent only lends its layout parameters; the
    // root joins parent through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // A full pass returns from inside this block, so the code after it runs only after a break,
    // when id still holds the first failed lookup.
    missingId: {
      id = R.id.iv_center_icon;
      ImageView ivCenterIcon = rootView.findViewById(id);
      if (ivCenterIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after all five lookups have succeeded.
      return new ChatActivityAboutBinding((ConstraintLayout) rootView, ivCenterIcon, tvName,
          tvPrivacy, tvTerms, tvVersion);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
