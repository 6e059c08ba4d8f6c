/*
 * Contract for logging in, reading the stored access token and registering login listeners.
 */
package app.login

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface LoginManager : ICMObserver<LoginListener>, ICMMgr {
    val accessToken: String
    fun isLoggedIn(): Boolean
    fun login(oauthCode: String = "")
}
