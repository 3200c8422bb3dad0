/*
 * The result class doubles as the event, so the one object execute returns is what gets posted to
 * subscribers. The result field mirrors the inherited value, and isSuccessful mirrors isSuccess.
 */
package contract;

import java.util.List;

/**
 * Lists the recent tags; its result is itself the event the tag dialog waits for.
 */
public interface TagSource extends Operation<Void> {
    class TagListEvent extends OperationResult<List> {
        public final List result;

        public TagListEvent(List result) {
            super(result);
            this.result = result;
        }

        public TagListEvent(Exception error) {
            super(error);
            // The error form leaves result null, the same as the inherited value.
            this.result = null;
        }

        public boolean isSuccessful() {
            return isSuccess();
        }
    }
}
