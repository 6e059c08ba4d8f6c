/*
 * Extension that maps a Boolean to an integer flag: true gives 1, false gives 0.
 */
package app.util

object BoolUtils {

    fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

}
