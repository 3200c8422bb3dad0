/*
 * zzb casts the value from b to yb0 and wraps it with the static Yr.f in a new VH on each call.
 */
package com.google.android.gms.internal.ads;

public final class II implements rB0 {
    private final GI a;
    private final IB0 b;

    public II(GI a, IB0 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object zzb() {
        yb0 yb = (yb0) this.b.zzb();
        return new VH(yb, Yr.f);
    }
}
