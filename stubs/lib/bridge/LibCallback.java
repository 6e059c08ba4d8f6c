// Stand-in for the outside SDK bridge's lib.bridge.LibCallback: the callbacks the SDK makes into the app.
// The code calls none of them, so it declares no members.
package lib.bridge;

public interface LibCallback {
}
