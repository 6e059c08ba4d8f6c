// Stand-in for the outside CM SDK's cm.lib.core.in.ICMMgr: a manager, made once by CMFactory and then shared.
package cm.lib.core.in;

public interface ICMMgr extends ICMObj {
}
