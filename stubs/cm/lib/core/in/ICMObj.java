// Stand-in for the outside CM SDK's cm.lib.core.in.ICMObj: the mark of every object a CMFactory makes.
package cm.lib.core.in;

public interface ICMObj {
}
