/*
 * zzb passes the shared Yr.a to zB0.b. It then takes values from b (cast to QD) and c (cast to
 * z90) and returns a new m00 built from them.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements rB0 {
    private final IB0 a;
    private final IB0 b;
    private final IB0 c;

    public o00(IB0 a, IB0 b, IB0 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final m00 zzb() {
        cm0 cm = Yr.a;
        zB0.b(cm);
        k90 k = ((QD) this.b).a();
        z90 z = (z90) this.c.zzb();
        return new m00(cm, k, z);
    }
}
