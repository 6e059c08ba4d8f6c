// Stand-in for the outside SDK bridge's lib.bridge.LibBridge: holds the app's LibCallback.
package lib.bridge;

public class LibBridge {

    public static LibCallback back;
}
