/*
 * Tab kinds that select each tab view's icons and label.
 */
package app.tab

enum class TabType {
    SESSION, RANKING_LIST, PROFILE
}
