/*
 * Holds the views of the session fragment layout: a banner pager with its indicator, three
 * SessionItemView children and a GuideView. inflate builds the layout and passes its root to bind,
 * which looks up seven children in a fixed order and throws a NullPointerException naming the
 * first missing ID. The root must also be a FrameLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.GuideView;
import com.alvaza.chatroom.app.view.SessionItemView;
import com.alvaza.chatroom.app.view.banner.BannerViewPager;
import com.alvaza.chatroom.app.view.banner.CircleIndicator;
import com.old.friend.app.R;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerViewPager normalBanner;

  @NonNull
  public final CircleIndicator normalIndicator;

  @NonNull
  public final SessionItemView familyItem;

  @NonNull
  public final GuideView guide;

  @NonNull
  public final SessionItemView localItem;

  @NonNull
  public final SessionItemView systemItem;

  /**
   * flBanner is verified by bind and passed here but not stored in any field.
   */
  public FragmentSessionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull BannerViewPager normalBanner, @NonNull CircleIndicator normalIndicator,
      @NonNull SessionItemView familyItem, @NonNull GuideView guide,
      @NonNull SessionItemView localItem, @NonNull SessionItemView systemItem) {
    this.rootView = rootView;
    this.normalBanner = normalBanner;
    this.normalIndicator = normalIndicator;
    this.familyItem = familyItem;
    this.guide = guide;
    this.localItem = localItem;
    this.systemItem = systemItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the return value is the layout root, which bind requires; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // Lookup order decides which ID is reported: if both normal_banner and view_guide are absent,
    // the break at normal_banner fires first and only that name appears.
    missingId: {
      id = R.id.fl_banner;
      FrameLayout flBanner = rootView.findViewById(id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.normal_banner;
      BannerViewPager normalBanner = rootView.findViewById(id);
      if (normalBanner == null) {
        break missingId;
      }

      id = R.id.normal_indicator;
      CircleIndicator normalIndicator = rootView.findViewById(id);
      if (normalIndicator == null) {
        break missingId;
      }

      // The field name drops the view_ prefix of the ID; the same holds for guide, localItem and
      // systemItem.
      id = R.id.view_family_item;
      SessionItemView familyItem = rootView.findViewById(id);
      if (familyItem == null) {
        break missingId;
      }

      id = R.id.view_guide;
      GuideView guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.view_local_item;
      SessionItemView localItem = rootView.findViewById(id);
      if (localItem == null) {
        break missingId;
      }

      id = R.id.view_system_item;
      SessionItemView systemItem = rootView.findViewById(id);
      if (systemItem == null) {
        break missingId;
      }

      // Cast happens only after all seven lookups succeed; a non-FrameLayout root then throws
      // ClassCastException.
      return new FragmentSessionBinding((FrameLayout) rootView, flBanner, normalBanner,
          normalIndicator, familyItem, guide, localItem, systemItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
