// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class VH {
    public final yb0 a;
    public final Object b;

    public VH(yb0 a, Object b) {
        this.a = a;
        this.b = b;
    }
}
