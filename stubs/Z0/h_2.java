// Stand-in for the mobile ads SDK's banner size (ad services are not rebuilt).
package Z0;

import android.content.Context;

public class h_2 {
    public final int width;
    public final int height;

    private h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An adaptive banner as wide as given, in dp.
     */
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, 50);
    }
}
