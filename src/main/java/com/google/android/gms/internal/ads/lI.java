/*
 * b casts its argument to ok and calls S on it with the stored a.
 */
package com.google.android.gms.internal.ads;

public final class lI implements SG {
    public final gq a;

    public lI(gq a) {
        this.a = a;
    }

    @Override
    public final void b(Object o) {
        ((ok) o).S(this.a);
    }
}
