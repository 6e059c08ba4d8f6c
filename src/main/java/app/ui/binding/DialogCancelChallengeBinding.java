/*
 * Connects the dialog_cancel_challenge layout to typed references for its cancel and continue_play
 * text views. Inflation and binding share one path: each inflate overload ends in bind. bind
 * requires cancel, continue_play, hint and title to be present under the root, checked in that
 * order, and otherwise throws with the first absent id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class DialogCancelChallengeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView continuePlay;

  public DialogCancelChallengeBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView continuePlay,
      @NonNull AppCompatTextView hint, @NonNull AppCompatTextView title) {
    this.root = root;
    this.cancel = cancel;
    this.continuePlay = continuePlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCancelChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters only; the explicit addView is what attaches
    // the root when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cancel_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelChallengeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // findViewById searches rootView and all its descendants, so these views may sit at any depth;
    // each null result breaks out with id set to that lookup.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.continue_play;
      AppCompatTextView continuePlay = rootView.findViewById(id);
      if (continuePlay == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogCancelChallengeBinding((ConstraintLayout) rootView, cancel, continuePlay,
          hint, title);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
