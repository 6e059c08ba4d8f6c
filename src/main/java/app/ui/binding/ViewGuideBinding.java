/*
 * Binds the guide view layout to its bottom layout, guide text and full-size view. Only the
 * three-argument inflate exists. It inflates unattached, adds the root to parent when asked, and
 * calls bind. bind stops at the first id it cannot find and throws a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.old.friend.app.R;

@SuppressWarnings("all")
public final class ViewGuideBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final View viewAll;

  public ViewGuideBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bottomLayout,
      @NonNull TextView guideText, @NonNull View viewAll) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.guideText = guideText;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, as bind's cast needs.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The block is left by break only when a lookup returns null. Otherwise it returns inside.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide_text;
      TextView guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.view_all;
      View viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewGuideBinding((RelativeLayout) rootView, bottomLayout, guideText, viewAll);
    }
    // id still holds the first id that was not found. Its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
