// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public interface ok {
    void S(gq value);
}
