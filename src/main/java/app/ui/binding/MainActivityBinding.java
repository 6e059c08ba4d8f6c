/*
 * Connects the activity_main layout to its bottom tab layout and view pager. inflate builds the
 * tree and passes the root to bind. bind requires bottom_tab_layout and view_pager, checked in
 * that order, and throws NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.CMTabLayout;
import com.alvaza.chatroom.app.view.CMViewPager;
import com.old.friend.app.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CMTabLayout bottomTabLayout;

  @NonNull
  public final CMViewPager viewPager;

  public MainActivityBinding(@NonNull ConstraintLayout root,
      @NonNull CMTabLayout bottomTabLayout, @NonNull CMViewPager viewPager) {
    this.root = root;
    this.bottomTabLayout = bottomTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same root that was passed to the constructor.
    return root;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves attachment to the addView below; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.

    // CHECKSTYLE:OFF
    int id;
    missingId: {
      id = R.id.bottom_tab_layout;
      // The lookup result is cast to CMTabLayout at assignment, so a view of another type under
      // this id throws ClassCastException instead of breaking out.
      CMTabLayout bottomTabLayout = rootView.findViewById(id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CMViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a ConstraintLayout.
      return new MainActivityBinding((ConstraintLayout) rootView, bottomTabLayout, viewPager);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
