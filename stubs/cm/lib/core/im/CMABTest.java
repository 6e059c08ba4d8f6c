// Stand-in for the outside CM SDK's A/B test (implements cm.lib.core.in.ICMABTest). The app configures no
// plans, so the stand-in splits installs into two plans (0 and 1) by this install's stable phone id.
package cm.lib.core.im;

import cm.lib.core.in.ICMABTest;
import cm.lib.utils.UtilsEnv;
import cm.logic.CMLogicFactory;

public class CMABTest implements ICMABTest {

    private static final int PLAN_COUNT = 2;

    @Override
    public int getHitIndex() {
        return Math.floorMod(UtilsEnv.getPhoneID(CMLogicFactory.getApplication()).hashCode(), PLAN_COUNT);
    }
}
