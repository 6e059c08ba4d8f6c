/*
 * Builds URLs from the api.host property or a default, the path, and a fixed suffix.
 */
package app.core

object ServerUrl {

    val basePath = ""
    fun String.getUrl():String {
        return System.getProperty("api.host", "https://api.example") + this + "/com.old.friend.app"
    }
    fun buildUrl(path: String) = path.getUrl()

}
