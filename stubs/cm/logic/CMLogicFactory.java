// Stand-in for the outside CM SDK's cm.logic.CMLogicFactory: where the SDK finds the running application.
package cm.logic;

import android.app.Application;

public class CMLogicFactory {

    private static Application sApplication;

    /** The application recorded by CMApplication as it starts. */
    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
