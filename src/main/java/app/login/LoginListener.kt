/*
 * Callback contract for reporting a login outcome with its code and message.
 */
package app.login

interface LoginListener {
    fun onLoginResult(success: Boolean, code: Int, msg: String?)
}
