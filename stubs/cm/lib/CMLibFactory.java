// Stand-in for the outside CM SDK's cm.lib.CMLibFactory: makes the SDK's HTTP client, timer and A/B test.
package cm.lib;

import java.util.HashMap;

import cm.lib.core.im.CMABTest;
import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMHttp;
import cm.lib.core.im.CMTimer;
import cm.lib.core.in.ICMABTest;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMTimer;

public class CMLibFactory extends CMFactory {

    private static final CMLibFactory INSTANCE = new CMLibFactory();

    public static CMLibFactory getInstance() {
        return INSTANCE;
    }

    private CMLibFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ICMHttp.class, new CMFactoryImplementMap(new Class<?>[]{CMHttp.class}, new ICMObj[1]));
        mCMFactoryInterfaceMap.put(ICMTimer.class, new CMFactoryImplementMap(new Class<?>[]{CMTimer.class}, new ICMObj[1]));
        mCMFactoryInterfaceMap.put(ICMABTest.class, new CMFactoryImplementMap(new Class<?>[]{CMABTest.class}, new ICMObj[1]));
    }
}
