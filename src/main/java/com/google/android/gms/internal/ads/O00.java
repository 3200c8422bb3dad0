/*
 * zzb passes the shared Yr.a to zB0.b. It then casts b, c and d to QD, Sv and Vv, calls each, and
 * builds a new M00 from the four results.
 */
package com.google.android.gms.internal.ads;

public final class O00 implements rB0 {
    private final IB0 a;
    private final IB0 b;
    private final IB0 c;
    private final IB0 d;

    public O00(IB0 a, IB0 b, IB0 c, IB0 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final Object zzb() {
        cm0 cm = Yr.a;
        zB0.b(cm);
        // Each cast throws ClassCastException if the injected object has a different concrete
        // type.
        k90 k = ((QD) this.b).a();
        j1.a_2 j1Value = ((Sv) this.c).a();
        Sr sr = ((Vv) this.d).zzb();
        return new M00(cm, k, j1Value, sr);
    }
}
