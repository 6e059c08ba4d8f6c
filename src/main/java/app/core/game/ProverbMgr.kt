/*
 * Manager contract for the proverb game: views register as ProverbView observers and receive the
 * results of these requests.
 */
package app.core.game

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.alvaza.chatroom.app.bean.AnswerBean

/**
 * &#064;Description : 成语闯关相关
 */
interface ProverbMgr : ICMMgr, ICMObserver<ProverbView> {
    fun fetchGameData()

    fun giveUp()

    fun submitAnswers(answers: List<AnswerBean>, isTask: Int)
}
