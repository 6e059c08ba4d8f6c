// Stand-in for the outside CM SDK's cm.logic.tool.CMApplication: the app's Application base, which records
// itself for CMLogicFactory.getApplication(). The SDK's config, ad and start-up services are not present, so
// nothing here calls getInitConfig(), requestAd() or loadConfig(); the app may call them.
package cm.logic.tool;

import android.app.Application;
import android.content.Context;

import cm.logic.CMLogicFactory;
import cm.logic.utils.CMInitConfig;

public abstract class CMApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CMLogicFactory.setApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CMLogicFactory.setApplication(this);
    }

    public abstract CMInitConfig getInitConfig();

    public abstract void requestAd();

    public abstract void loadConfig(boolean noCache);
}
