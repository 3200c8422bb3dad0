// Stand-in for the Play services remote call description (Play services are not rebuilt).
package com.google.android.gms.common.api.internal;

import callback.CompleteCallback;

public class c_2 {
    public final CompleteCallback callback;

    private c_2(CompleteCallback callback) {
        this.callback = callback;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Builds a call. */
    public static class a_2 {
        private CompleteCallback callback;

        public a_2 d(Object... features) {
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 b(CompleteCallback callback) {
            this.callback = callback;
            return this;
        }

        public c_2 a() {
            return new c_2(callback);
        }
    }
}
