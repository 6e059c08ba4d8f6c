/*
 * Connects the dialog_loading layout to its single Lottie animation view. inflate builds the tree
 * and calls bind, which looks up the lottie id once and either returns the binding or throws
 * NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.old.friend.app.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottie;

  public DialogLoadingBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView lottie) {
    this.root = root;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the root is added to it below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // With one lookup, a break always leaves id at R.id.lottie, so that is the only id this method
    // can report.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise the cast throws.
      return new DialogLoadingBinding((ConstraintLayout) rootView, lottie);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
