package app.core

object ServerUrl {

    val basePath = ""
    fun String.getUrl():String {
        return "https://api.example" + this + "/com.old.friend.app"
    }

}
