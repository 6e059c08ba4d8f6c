// Stand-in for a call into an unnamed outside SDK (made by HApplication.onCreate in every process with ""). The
// code does not show its purpose, so this plain stand-in does nothing and decodes nothing.
package d.d.a.a;

public class b_2 {

    public static void a(String s) {
    }
}
