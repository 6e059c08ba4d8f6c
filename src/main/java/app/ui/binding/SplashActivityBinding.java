/*
 * Connects the activity_splash layout to its FrameLayout container. inflate builds the tree and
 * calls bind. bind needs exactly one child id, fl_ad_container, and throws NullPointerException
 * with that id's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found under the root by bind; never null after bind returns.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  public SplashActivityBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flAdContainer) {
    this.root = root;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; the root joins it through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    // There is only one lookup, so a break always leaves id at R.id.fl_ad_container.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new SplashActivityBinding((ConstraintLayout) rootView, flAdContainer);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
