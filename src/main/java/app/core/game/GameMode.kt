/*
 * Play modes for the proverb game; isNormalPlay is true only for NORMAL_PLAY.
 */
package app.core.game

enum class GameMode {
    /** 普通进度闯关 */ NORMAL_PLAY,
    /** 做任务进行闯关 */ DO_TASK;

    val isNormalPlay: Boolean get() = this == NORMAL_PLAY
}
