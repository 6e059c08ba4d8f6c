/*
 * Binds the setting row layout to its icons, describe layout, switch icon and the title and
 * describe texts. inflate inflates unattached, adds to parent when asked, then calls bind. bind
 * looks up each id in order and throws a NullPointerException naming the first one missing. The
 * root itself is also kept as container. Some fields are declared after the constructor, but as
 * final fields they are still set there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.old.friend.app.R;

@SuppressWarnings("all")
public final class ViewSettingItemBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView enterIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final LinearLayout describeLayout;

  @NonNull
  public final ImageView switchIcon;

  /**
   * root and container receive the same view from bind. The arguments are in the order bind
   * collects them.
   */
  public ViewSettingItemBinding(@NonNull RelativeLayout root, @NonNull ImageView enterIcon,
      @NonNull ImageView icon, @NonNull ImageView lineIcon, @NonNull LinearLayout describeLayout,
      @NonNull ImageView switchIcon, @NonNull RelativeLayout container,
      @NonNull TextView describeText, @NonNull TextView titleText) {
    this.root = root;
    this.enterIcon = enterIcon;
    this.icon = icon;
    this.lineIcon = lineIcon;
    this.describeLayout = describeLayout;
    this.switchIcon = switchIcon;
    this.container = container;
    this.describeText = describeText;
    this.titleText = titleText;
  }

  /**
   * Holds the same RelativeLayout as root when built by bind, taken from the root rather than by
   * id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView describeText;

  @NonNull
  public final TextView titleText;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind to cast. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Leaving the block without returning means some lookup returned null. Only then does the code
    // below it run.
    missingId: {
      id = R.id.iv_enter;
      ImageView enterIcon = rootView.findViewById(id);
      if (enterIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView lineIcon = rootView.findViewById(id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.ll_describe;
      LinearLayout describeLayout = rootView.findViewById(id);
      if (describeLayout == null) {
        break missingId;
      }

      id = R.id.rb_switch;
      ImageView switchIcon = rootView.findViewById(id);
      if (switchIcon == null) {
        break missingId;
      }

      // Taken from rootView itself, so there is no lookup, no null check and no change to id. A
      // root that is not a RelativeLayout throws ClassCastException before the two text views are
      // searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_describe;
      TextView describeText = rootView.findViewById(id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView goes in both as root and, through container, as a later argument, so the two
      // fields hold one view.
      return new ViewSettingItemBinding((RelativeLayout) rootView, enterIcon, icon, lineIcon,
          describeLayout, switchIcon, container, describeText, titleText);
    }
    // id is the first id that was not found. getResourceName gives its package:id/name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
