// Stand-in for the outside CM SDK's cm.lib.core.in.ICMABTest: the A/B test plan this install falls in.
package cm.lib.core.in;

public interface ICMABTest extends ICMObj {

    int getHitIndex();
}
