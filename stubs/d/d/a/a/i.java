// Stand-in for a call into an unnamed outside SDK (HApplication's static start-up call). The code does not
// show its purpose, so this plain stand-in does nothing and decodes nothing.
package d.d.a.a;

public class i {

    public static void a() {
    }
}
