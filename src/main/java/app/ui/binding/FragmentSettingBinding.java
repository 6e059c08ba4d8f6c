/*
 * Holds the settings fragment layout, a LinearLayout whose seven SettingItemView children are
 * exposed as fields. Both inflate overloads end in bind, which checks eight children in order, the
 * seven items then tv_extra_info. It stops at the first absent one with a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.SettingItemView;
import com.old.friend.app.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingItemView about;

  @NonNull
  public final SettingItemView feedback;

  @NonNull
  public final SettingItemView privacy;

  @NonNull
  public final SettingItemView reminder;

  @NonNull
  public final SettingItemView soundEffect;

  @NonNull
  public final SettingItemView userService;

  @NonNull
  public final SettingItemView versionNumber;

  /**
   * extraInfo must be passed and is verified by bind, yet no field stores it, so callers cannot
   * reach tv_extra_info through this binding.
   */
  public FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView about,
      @NonNull SettingItemView feedback, @NonNull SettingItemView privacy,
      @NonNull SettingItemView reminder, @NonNull SettingItemView soundEffect,
      @NonNull SettingItemView userService, @NonNull SettingItemView versionNumber,
      @NonNull TextView extraInfo) {
    this.rootView = rootView;
    this.about = about;
    this.feedback = feedback;
    this.privacy = privacy;
    this.reminder = reminder;
    this.soundEffect = soundEffect;
    this.userService = userService;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes that need a parent's params are not applied
    // to the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the new root; if attachToParent is true, parent must
    // not be null or addView below throws.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // Every break leaves the block with id holding the failing ID. Example: with all items present
    // but tv_extra_info absent, seven checks pass, id becomes R.id.tv_extra_info at the eighth,
    // and that is the ID named.
    missingId: {
      // Field names drop the item_ prefix of each ID, as with about here.
      id = R.id.item_about;
      SettingItemView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      SettingItemView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      SettingItemView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.item_reminder;
      SettingItemView reminder = rootView.findViewById(id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.item_sound_effect;
      SettingItemView soundEffect = rootView.findViewById(id);
      if (soundEffect == null) {
        break missingId;
      }

      id = R.id.item_user_service;
      SettingItemView userService = rootView.findViewById(id);
      if (userService == null) {
        break missingId;
      }

      id = R.id.item_version_number;
      SettingItemView versionNumber = rootView.findViewById(id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.tv_extra_info;
      TextView extraInfo = rootView.findViewById(id);
      if (extraInfo == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all eight lookups succeed.
      return new FragmentSettingBinding((LinearLayout) rootView, about, feedback, privacy, reminder,
          soundEffect, userService, versionNumber, extraInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
