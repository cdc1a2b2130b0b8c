// Stand-in for u12b.uecued.i, an outside class whose purpose the code does not tell: b(Activity) does nothing.
package u12b.uecued;

import android.app.Activity;

public final class i {
    public static void b(Activity activity) { }
}
