/*
 * Holds the views of one ranking-list row layout, and also serves as the nested binding for the
 * self_list include in FragmentRankingListBinding. Its inflate inflates the row and binds it. bind
 * looks up seven children inside the given root and throws a NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class ItemRankingListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView award;

  /**
   * Typed as plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View cutOffRule;

  @NonNull
  public final AppCompatImageView rankingImage;

  @NonNull
  public final AppCompatTextView integral;

  @NonNull
  public final AppCompatTextView rankingDescribe;

  @NonNull
  public final AppCompatImageView userAvatar;

  /**
   * Bound from R.id.usr_name, whose spelling differs from the field name; keep the two in step
   * when renaming.
   */
  @NonNull
  public final AppCompatTextView userName;

  public ItemRankingListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView award,
      @NonNull View cutOffRule, @NonNull AppCompatImageView rankingImage,
      @NonNull AppCompatTextView integral, @NonNull AppCompatTextView rankingDescribe,
      @NonNull AppCompatImageView userAvatar, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.award = award;
    this.cutOffRule = cutOffRule;
    this.rankingImage = rankingImage;
    this.integral = integral;
    this.rankingDescribe = rankingDescribe;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass parent and the attach flag explicitly; parent must be non-null when
   * attachToParent is true, or addView throws.
   */
  @NonNull
  public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be an included subtree rather than a whole inflated layout; lookups start from
   * it, so only views inside it are matched.
   */
  @NonNull
  public static ItemRankingListBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // A break exits with id still naming the failed lookup; if only usr_name is missing, six
    // checks pass and R.id.usr_name is reported.
    missingId: {
      id = R.id.award;
      AppCompatTextView award = rootView.findViewById(id);
      if (award == null) {
        break missingId;
      }

      id = R.id.cut_off_rule;
      View cutOffRule = rootView.findViewById(id);
      if (cutOffRule == null) {
        break missingId;
      }

      id = R.id.image_ranking;
      AppCompatImageView rankingImage = rootView.findViewById(id);
      if (rankingImage == null) {
        break missingId;
      }

      id = R.id.integral;
      AppCompatTextView integral = rootView.findViewById(id);
      if (integral == null) {
        break missingId;
      }

      id = R.id.ranking_describe;
      AppCompatTextView rankingDescribe = rootView.findViewById(id);
      if (rankingDescribe == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AppCompatImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.usr_name;
      AppCompatTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // All seven children are stored; the FrameLayout cast comes after the lookups, so a wrong
      // root type throws ClassCastException only when every ID was found.
      return new ItemRankingListBinding((FrameLayout) rootView, award, cutOffRule, rankingImage,
          integral, rankingDescribe, userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
