/*
 * Singleton CMFactory whose construction fills its interface map with one implementation class for
 * each manager interface the app uses. Callers reach the single instance through the companion.
 * getApplication returns the Application stored on it, which must be assigned first. registerImpl
 * pairs an interface with its implementation classes and an equally long array of null slots.
 */
package app.core

import android.app.Application
import app.chat.family.FamilyMsgManager
import app.chat.family.FamilyMsgService
import app.chatroom.savingpot.SavingPotMgr
import app.chatroom.savingpot.SavingPotMgrImpl
import app.chatroom.settings.SettingsMgr
import app.chatroom.settings.SettingsMgrImpl
import app.chatroom.withdraw.WithdrawMgr
import app.chatroom.withdraw.WithdrawMgrImpl
import app.core.game.ProverbMgr
import app.core.game.ProverbPresenter
import app.lifecycle.observer.DefaultObserver
import app.lifecycle.observer.ObserverMgr
import app.login.LoginManager
import app.login.LoginManagerImpl
import app.physical.IntegralRankingManager
import app.physical.IntegralRankingManagerImpl
import app.physical.PhysicalManager
import app.physical.PhysicalManagerImpl
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj
import com.alvaza.chatroom.app.core.config.ISceneConfig
import com.alvaza.chatroom.app.core.config.SceneConfig

class AppFactory : CMFactory() {

    companion object {
        /**
         * Created eagerly with the companion, so the init block's registrations have run before
         * any caller gets the factory.
         */
        private val INSTANCE = AppFactory()

        fun getInstance() = INSTANCE

        fun getFactory(): AppFactory {
            return INSTANCE
        }
        fun getApplication(): Application {
            return INSTANCE.application
        }
    }

    /**
     * getApplication throws UninitializedPropertyAccessException until something assigns this
     * lateinit property.
     */
    lateinit var application: Application

    init {
        // Replaces the map before registering, so any entries it held before this point are
        // discarded.
        mCMFactoryInterfaceMap = HashMap()


        registerImpl(ObserverMgr::class.java, DefaultObserver::class.java)
        registerImpl(ISceneConfig::class.java, SceneConfig::class.java)
        registerImpl(SettingsMgr::class.java, SettingsMgrImpl::class.java)
        registerImpl(ProverbMgr::class.java, ProverbPresenter::class.java)
        registerImpl(FamilyMsgService::class.java, FamilyMsgManager::class.java)
        registerImpl(PhysicalManager::class.java,PhysicalManagerImpl::class.java)
        registerImpl(IntegralRankingManager::class.java,IntegralRankingManagerImpl::class.java)
        registerImpl(SavingPotMgr::class.java,SavingPotMgrImpl::class.java)
        registerImpl(LoginManager::class.java,LoginManagerImpl::class.java)
        registerImpl(WithdrawMgr::class.java,WithdrawMgrImpl::class.java)

    }

    fun <T : ICMObj> registerImpl(cl: Class<T>, vararg impl: Class<out T>) {
        // A repeat call for the same interface overwrites the earlier entry; with one
        // implementation class, the slot array has length 1.
        mCMFactoryInterfaceMap[cl] = CMFactory.CMFactoryImplementMap(arrayOf(*impl), arrayOfNulls<ICMObj>(impl.size))
    }


}
