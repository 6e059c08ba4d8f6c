/*
 * Holds the views of the ranking-list fragment layout so callers reach them through fields instead
 * of repeated findViewById calls. Both inflate overloads inflate the layout and pass its root to
 * bind. bind checks each required child by ID, binds the included self_list subtree through
 * ItemRankingListBinding, and only then constructs the instance. Any missing child ends binding
 * with a NullPointerException naming its ID, so a renamed or dropped view fails at bind time
 * rather than on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.chatroom.app.view.ChallengeCountDownView;
import com.alvaza.chatroom.app.view.StatusBarView;
import com.old.friend.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRankingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentPhysicalPower;

  @NonNull
  public final ChallengeCountDownView physicalPowerCountDown;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Nested binding for the self_list include, not a view itself; its getRoot gives the included
   * FrameLayout.
   */
  @NonNull
  public final ItemRankingListBinding selfList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ConstraintLayout startChallenge;

  /**
   * Receives every view bind verified but keeps only six of them plus the root; the other six are
   * checked for presence and then dropped.
   */
  public FragmentRankingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView consumeStrength,
      @NonNull AppCompatTextView currentPhysicalPower,
      @NonNull AppCompatImageView currentPhysicalPowerBg,
      @NonNull ChallengeCountDownView physicalPowerCountDown,
      @NonNull LinearLayout rankingListHeader, @NonNull RecyclerView recycleView,
      @NonNull ItemRankingListBinding selfList, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull ConstraintLayout startChallenge, @NonNull AppCompatTextView startChallengeHint,
      @NonNull StatusBarView statusBar, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.currentPhysicalPower = currentPhysicalPower;
    this.physicalPowerCountDown = physicalPowerCountDown;
    this.recycleView = recycleView;
    this.selfList = selfList;
    this.smartRefresh = smartRefresh;
    this.startChallenge = startChallenge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; a non-null
    // parent still lends layout params to that root.
    View root = inflater.inflate(R.layout.fragment_ranking_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingListBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported.
    int id;
    // A failed check breaks out of this block with id still set to the ID just tried, and a full
    // pass returns inside it, so the code after the block runs only on failure. Example: if
    // consume_strength is found but current_physical_power is not, the message names
    // current_physical_power.
    missingId: {
      id = R.id.consume_strength;
      AppCompatTextView consumeStrength = rootView.findViewById(id);
      if (consumeStrength == null) {
        break missingId;
      }

      id = R.id.current_physical_power;
      AppCompatTextView currentPhysicalPower = rootView.findViewById(id);
      if (currentPhysicalPower == null) {
        break missingId;
      }

      id = R.id.current_physical_power_bg;
      AppCompatImageView currentPhysicalPowerBg = rootView.findViewById(id);
      if (currentPhysicalPowerBg == null) {
        break missingId;
      }

      id = R.id.physical_power_count_down;
      ChallengeCountDownView physicalPowerCountDown = rootView.findViewById(id);
      if (physicalPowerCountDown == null) {
        break missingId;
      }

      id = R.id.ranking_list_header;
      LinearLayout rankingListHeader = rootView.findViewById(id);
      if (rankingListHeader == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.self_list;
      View selfList = rootView.findViewById(id);
      if (selfList == null) {
        break missingId;
      }
      // Bound before smart_refresh is checked, so a child missing inside self_list throws from the
      // nested bind with that inner ID first.
      ItemRankingListBinding binding_selfList = ItemRankingListBinding.bind(selfList);

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.start_challenge;
      ConstraintLayout startChallenge = rootView.findViewById(id);
      if (startChallenge == null) {
        break missingId;
      }

      id = R.id.start_challenge_hint;
      AppCompatTextView startChallengeHint = rootView.findViewById(id);
      if (startChallengeHint == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every lookup passes, so a root of the wrong type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentRankingListBinding((ConstraintLayout) rootView, consumeStrength,
          currentPhysicalPower, currentPhysicalPowerBg, physicalPowerCountDown, rankingListHeader,
          recycleView, binding_selfList, smartRefresh, startChallenge, startChallengeHint,
          statusBar, title);
    }
    // getResourceName converts the numeric ID to its resource name for the message and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
