// Stand-in for the Play services remote call description (Play services are not rebuilt).
package com.google.android.gms.common.api.internal;

import callback.CompleteCallback;

public class TaskApiCall {
    public final CompleteCallback callback;

    private TaskApiCall(CompleteCallback callback) {
        this.callback = callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a call. */
    public static class Builder {
        private CompleteCallback callback;

        /**
         * The features are ignored here, whereas Play services checks that the device supports
         * them.
         */
        public Builder setFeatures(Object... features) {
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        public Builder run(CompleteCallback callback) {
            this.callback = callback;
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall(callback);
        }
    }
}
