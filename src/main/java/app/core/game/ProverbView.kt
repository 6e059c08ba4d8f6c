/*
 * Callbacks the presenter's notify objects invoke: one success and one error method each for game
 * data, giving up and answering.
 */
package app.core.game

import com.alvaza.chatroom.app.bean.AnswerResultBean
import com.alvaza.chatroom.app.bean.TotalGameInfoBean

interface ProverbView {

    fun onGameDataSuccess(data: TotalGameInfoBean)

    fun onGameDataError(msg: String?)

    fun onGiveUpSuccess()

    fun onGiveUpError(msg: String?)

    fun onAnswerSuccess(data: AnswerResultBean)

    fun onAnswerError(msg: String?, code: Int)
}
