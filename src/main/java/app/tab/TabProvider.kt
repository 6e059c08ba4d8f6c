package app.tab

import android.content.Context
import androidx.fragment.app.Fragment
import com.alvaza.chatroom.app.view.MainTabView

/**
 * Tab数据提供者。
 */
interface TabProvider {

    /**
     * 总共有多少个Tab。
     *
     * @return 返回数量。
     */
    val count: Int

    /**
     * 创建Tab的视图。
     *
     * @param context 上下文信息。
     * @param position 当前位置。
     * @return 返回Tab的View。
     */
    fun createTabView(context: Context, position: Int): MainTabView

    /**
     * 获取Tab的Fragment。
     *
     * @param position 当前位置。
     * @return 返回Tab的Fragment。
     */
    fun getFragment(position: Int): Fragment
}
