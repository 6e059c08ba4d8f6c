// Stand-in for a call into an unnamed outside SDK (made by HApplication.onCreate in every process). The code
// does not show its purpose, so this plain stand-in does nothing and decodes nothing.
package d.d.a.a;

public class e_2 {

    public static void d() {
    }
}
