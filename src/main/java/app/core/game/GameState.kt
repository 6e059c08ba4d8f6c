/*
 * Stages of a game run; isFinished is true only for FINISH.
 */
package app.core.game

enum class GameState {
    /** 初始化阶段 */ INIT,
    /** 游戏中 */ CHALLENGING,
    /** 闯到最后 */ FINISH;

    val isFinished: Boolean get() = this == FINISH
}
