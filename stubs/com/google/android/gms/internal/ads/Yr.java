// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public final class Yr {
    public static final cm0 a = new cm0();
    public static final Object f = new Object();
}
