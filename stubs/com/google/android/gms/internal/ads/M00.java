// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class M00 {
    public final cm0 a;
    public final k90 b;
    public final j1.a_2 c;
    public final Sr d;

    public M00(cm0 a, k90 b, j1.a_2 c, Sr d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
