// Stand-in for the outside helper library's toast.ToastCompat: shows a toast.
package toast;

import android.widget.Toast;

public class ToastCompat {

    public static void show(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
