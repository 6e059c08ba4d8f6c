/*
 * Turns a string such as "U+1F600" into its character by reading everything after the first two
 * characters as a hex code point.
 */
package app.util

object EmojiUtils {

    fun emojiToText(emoji: String): String {
        return codePointToString(emoji.substring(2, emoji.length).toInt(0x10))
    }

    fun codePointToString(codePoint: Int): String {
        return String(Character.toChars(codePoint))
    }

}
