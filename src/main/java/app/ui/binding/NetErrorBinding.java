/*
 * Binds the network error layout, layout_net_error, to typed fields for its error and loading
 * containers. inflate creates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind finds each required child by ID and throws, naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;

import com.old.friend.app.R;

public final class NetErrorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  public NetErrorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLoading, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.llError = llError;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_net_error, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing view breaks out here with id naming it; all three IDs, including tv_refresh, must
    // be present for the binding to be built.
    missingId: {
      id = R.id.ll_error;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new NetErrorBinding((RelativeLayout) rootView, llError, llLoading, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
