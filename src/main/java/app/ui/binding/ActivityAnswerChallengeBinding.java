/*
 * Binds the answer-challenge layout to typed view fields. inflate loads
 * R.layout.activity_answer_challenge without attaching it, adds it to the parent only on request,
 * and then passes the root to bind. bind looks up each child id in a fixed order inside a labelled
 * block, and the first lookup that returns null breaks out. That id's resource name then goes into
 * a NullPointerException. On success, every lookup result goes to the constructor, which stores
 * the root and the listed views as public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvaza.chatroom.app.view.AnimatorCountDownView;
import com.alvaza.chatroom.app.view.ChallengeCountDownView;
import com.alvaza.chatroom.app.view.IdiomView;
import com.alvaza.chatroom.app.view.OptionsView;
import com.alvaza.chatroom.app.view.StatusBarView;
import com.old.friend.app.R;

/**
 * When an instance comes from bind, each field holds a view whose lookup was checked for null
 * first.
 */
@SuppressWarnings("all")
public final class ActivityAnswerChallengeBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The layout's top view, cast from the inflated root in bind. getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView answerAward;

  @NonNull
  public final ConstraintLayout answerBeforeContainer;

  @NonNull
  public final ConstraintLayout answerFinishContainer;

  @NonNull
  public final AppCompatTextView answerResult;

  @NonNull
  public final ConstraintLayout answeringContainer;

  @NonNull
  public final ChallengeCountDownView answeringCountDown;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final AppCompatTextView correctAnswerNumber;

  @NonNull
  public final AppCompatImageView countDownTimeRemainingBg;

  @NonNull
  public final AppCompatTextView currentIndex;

  @NonNull
  public final AppCompatTextView finishBack;

  @NonNull
  public final IdiomView idiom;

  @NonNull
  public final OptionsView option;

  @NonNull
  public final AppCompatTextView physicalPowerDescribe;

  @NonNull
  public final AppCompatImageView countDownBg;

  @NonNull
  public final AppCompatImageView redPacket;

  @NonNull
  public final AppCompatImageView redPacketBg;

  @NonNull
  public final AnimatorCountDownView startCountDown;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameters follow the order in which bind finds the views, with the root first. Many share a
   * type (AppCompatTextView, ConstraintLayout, AppCompatImageView), so swapping two arguments in
   * the call from bind would still compile but would bind the wrong views.
   */
  public ActivityAnswerChallengeBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView answerAward, @NonNull ConstraintLayout answerBeforeContainer,
      @NonNull ConstraintLayout answerFinishBg, @NonNull ConstraintLayout answerFinishContainer,
      @NonNull AppCompatTextView answerResult, @NonNull ConstraintLayout answeringBg,
      @NonNull ConstraintLayout answeringContainer,
      @NonNull ChallengeCountDownView answeringCountDown, @NonNull AppCompatTextView close,
      @NonNull AppCompatTextView correctAnswerNumber, @NonNull AppCompatImageView countDownBg,
      @NonNull AppCompatImageView countDownTimeRemainingBg,
      @NonNull AppCompatTextView currentIndex, @NonNull AppCompatTextView finishBack,
      @NonNull AppCompatTextView finishTitle, @NonNull IdiomView idiom,
      @NonNull OptionsView option, @NonNull AppCompatTextView physicalPowerDescribe,
      @NonNull AppCompatImageView redPacket, @NonNull AppCompatImageView redPacketBg,
      @NonNull FrameLayout redPacketContainer, @NonNull android.widget.Space space,
      @NonNull AnimatorCountDownView startCountDown, @NonNull View startCountDownBg,
      @NonNull StatusBarView statusBar, @NonNull AppCompatTextView title) {
    this.root = root;
    this.answerAward = answerAward;
    this.answerBeforeContainer = answerBeforeContainer;
    this.answerFinishContainer = answerFinishContainer;
    this.answerResult = answerResult;
    this.answeringContainer = answeringContainer;
    this.answeringCountDown = answeringCountDown;
    this.close = close;
    this.correctAnswerNumber = correctAnswerNumber;
    this.countDownTimeRemainingBg = countDownTimeRemainingBg;
    this.currentIndex = currentIndex;
    this.finishBack = finishBack;
    this.idiom = idiom;
    this.option = option;
    this.physicalPowerDescribe = physicalPowerDescribe;
    this.countDownBg = countDownBg;
    this.redPacket = redPacket;
    this.redPacketBg = redPacketBg;
    this.startCountDown = startCountDown;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAnswerChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the returned root starts without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind casts
    // to ConstraintLayout. With true, inflate would return the parent instead. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_answer_challenge, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerChallengeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The block can be left normally only through the return at its end, so the code after it runs
    // only after a break, meaning only when some lookup returned null.
    missingId: {
      // id is set before each lookup so that it always names the view most recently searched.
      // Lookups stop at the first null, so when several views are absent only the first in this
      // order is reported.
      id = R.id.answer_award;
      AppCompatTextView answerAward = rootView.findViewById(id);
      if (answerAward == null) {
        break missingId;
      }

      id = R.id.answer_before_container;
      ConstraintLayout answerBeforeContainer = rootView.findViewById(id);
      if (answerBeforeContainer == null) {
        break missingId;
      }

      id = R.id.answer_finish_bg;
      ConstraintLayout answerFinishBg = rootView.findViewById(id);
      if (answerFinishBg == null) {
        break missingId;
      }

      id = R.id.answer_finish_container;
      ConstraintLayout answerFinishContainer = rootView.findViewById(id);
      if (answerFinishContainer == null) {
        break missingId;
      }

      id = R.id.answer_result;
      AppCompatTextView answerResult = rootView.findViewById(id);
      if (answerResult == null) {
        break missingId;
      }

      id = R.id.answering_bg;
      ConstraintLayout answeringBg = rootView.findViewById(id);
      if (answeringBg == null) {
        break missingId;
      }

      id = R.id.answering_container;
      ConstraintLayout answeringContainer = rootView.findViewById(id);
      if (answeringContainer == null) {
        break missingId;
      }

      id = R.id.answering_count_down;
      // findViewById takes its type from the variable. A view with this id but a different class
      // fails with ClassCastException, not with the missing-id error.
      ChallengeCountDownView answeringCountDown = rootView.findViewById(id);
      if (answeringCountDown == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatTextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.correct_answer_number;
      AppCompatTextView correctAnswerNumber = rootView.findViewById(id);
      if (correctAnswerNumber == null) {
        break missingId;
      }

      id = R.id.count_down_bg;
      AppCompatImageView countDownBg = rootView.findViewById(id);
      if (countDownBg == null) {
        break missingId;
      }

      id = R.id.count_down_time_remaining_bg;
      AppCompatImageView countDownTimeRemainingBg = rootView.findViewById(id);
      if (countDownTimeRemainingBg == null) {
        break missingId;
      }

      id = R.id.current_index;
      AppCompatTextView currentIndex = rootView.findViewById(id);
      if (currentIndex == null) {
        break missingId;
      }

      id = R.id.finish_back;
      AppCompatTextView finishBack = rootView.findViewById(id);
      if (finishBack == null) {
        break missingId;
      }

      id = R.id.finish_title;
      AppCompatTextView finishTitle = rootView.findViewById(id);
      if (finishTitle == null) {
        break missingId;
      }

      id = R.id.idiom;
      IdiomView idiom = rootView.findViewById(id);
      if (idiom == null) {
        break missingId;
      }

      id = R.id.option;
      OptionsView option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      id = R.id.physical_power_describe;
      AppCompatTextView physicalPowerDescribe = rootView.findViewById(id);
      if (physicalPowerDescribe == null) {
        break missingId;
      }

      id = R.id.red_packet;
      AppCompatImageView redPacket = rootView.findViewById(id);
      if (redPacket == null) {
        break missingId;
      }

      id = R.id.red_packet_bg;
      AppCompatImageView redPacketBg = rootView.findViewById(id);
      if (redPacketBg == null) {
        break missingId;
      }

      id = R.id.red_packet_container;
      FrameLayout redPacketContainer = rootView.findViewById(id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = R.id.space;
      android.widget.Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.start_count_down;
      AnimatorCountDownView startCountDown = rootView.findViewById(id);
      if (startCountDown == null) {
        break missingId;
      }

      id = R.id.start_count_down_bg;
      View startCountDownBg = rootView.findViewById(id);
      if (startCountDownBg == null) {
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

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here. The arguments must stay in the constructor's parameter order.
      return new ActivityAnswerChallengeBinding((ConstraintLayout) rootView, answerAward,
          answerBeforeContainer, answerFinishBg, answerFinishContainer, answerResult, answeringBg,
          answeringContainer, answeringCountDown, close, correctAnswerNumber, countDownBg,
          countDownTimeRemainingBg, currentIndex, finishBack, finishTitle, idiom, option,
          physicalPowerDescribe, redPacket, redPacketBg, redPacketContainer, space, startCountDown,
          startCountDownBg, statusBar, title);
    }
    // id is the first id whose lookup failed. getResourceName turns it into the form
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so callers of inflate and bind are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
