// Stand-in for the outside CM SDK's cm.lib.core.im.CMFactory: makes the implementation registered for an interface.
package cm.lib.core.im;

import java.util.Map;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObj;

public abstract class CMFactory {

    /** Interface -> its implementation classes and, at the same index, the shared manager instances. */
    protected Map<Class<?>, CMFactoryImplementMap> mCMFactoryInterfaceMap;

    public static class CMFactoryImplementMap {
        public final Class<?>[] mClasses;
        public final ICMObj[] mInstances;

        public CMFactoryImplementMap(Class<?>[] classes, ICMObj[] instances) {
            mClasses = classes;
            mInstances = instances;
        }
    }

    /**
     * Makes the first implementation registered for the interface. A manager (ICMMgr) is made once
     * and then shared; any other object is made new on each call.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends ICMObj> T createInstance(Class<T> cl) {
        CMFactoryImplementMap map = mCMFactoryInterfaceMap == null ? null : mCMFactoryInterfaceMap.get(cl);
        if (map == null || map.mClasses.length == 0) {
            throw new IllegalArgumentException("no implementation registered for " + cl.getName());
        }
        Class<?> impl = map.mClasses[0];
        boolean shared = ICMMgr.class.isAssignableFrom(cl) || ICMMgr.class.isAssignableFrom(impl);
        if (shared && map.mInstances[0] != null) {
            return (T) map.mInstances[0];
        }
        T obj;
        try {
            java.lang.reflect.Constructor<?> constructor = impl.getDeclaredConstructor();
            constructor.setAccessible(true);
            obj = (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + impl.getName(), e);
        }
        if (shared) {
            map.mInstances[0] = obj;
        }
        return obj;
    }
}
