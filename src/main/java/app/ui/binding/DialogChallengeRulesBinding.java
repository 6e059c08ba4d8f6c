/*
 * Connects the dialog_challenge_rules layout, rooted in a LinearLayout, to its close view. Both
 * inflate overloads pass the new root to bind. bind requires close and content_describe to be
 * found by id and throws NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class DialogChallengeRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView close;

  public DialogChallengeRulesBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView close,
      @NonNull AppCompatTextView contentDescribe) {
    this.root = root;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured at construction.
    return root;
  }

  @NonNull
  public static DialogChallengeRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChallengeRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent supply layout params, while addView below handles
    // attachment according to attachToParent.
    View root = inflater.inflate(R.layout.dialog_challenge_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChallengeRulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // Two lookups run in order: a missing close stops at close, even if content_describe is also
    // gone.
    missingId: {
      id = R.id.close;
      AppCompatTextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_describe;
      AppCompatTextView contentDescribe = rootView.findViewById(id);
      if (contentDescribe == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout for this cast to succeed.
      return new DialogChallengeRulesBinding((LinearLayout) rootView, close, contentDescribe);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
