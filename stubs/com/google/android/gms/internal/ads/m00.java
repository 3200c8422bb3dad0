// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class m00 {
    public final cm0 a;
    public final k90 b;
    public final z90 c;

    public m00(cm0 a, k90 b, z90 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
