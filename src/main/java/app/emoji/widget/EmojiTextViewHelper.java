package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import androidx.core.util.Preconditions;

/**
 * Helps {@link android.widget.TextView} with Emoji processing. Can be used in custom
 * {@link android.widget.TextView} classes.
 */
@SuppressWarnings("JavadocReference")
public final class EmojiTextViewHelper {
    /**
     * The public methods only forward here, and the choice is fixed at construction.
     */
    private final HelperBase helper;

    /**
     * <p>Default constructor.</p>
     *
     * @param textView    the TextView instance, cannot be null
     * @param expectInitializedEmoji true if there is an expectation that emoji has been
     *                               initialized.
     */
    public EmojiTextViewHelper(@NonNull TextView textView, boolean expectInitializedEmoji) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // If emoji may not be initialized yet, each call first checks EmojiCompat.isConfigured()
        // through InitAwareHelper.
        if (!expectInitializedEmoji) {
            helper = new InitAwareHelper(textView);
        } else {
            helper = new EnabledHelper(textView);
        }
    }

    /**
     * Adds the emoji filter to the given filters if emoji processing is enabled, otherwise
     * removes any emoji filters from them.
     *
     * @param filter original InputFilter passed to the TextView
     *
     * @return a modified set of filters.
     */
    @NonNull
    public InputFilter[] getFilters(@Nullable InputFilter[] filter) {
        return helper.getFilters(filter);
    }

    /**
     * Used by EmojiTextView attrs or TransformationMethod is being set.
     *
     * @param allCaps whether emoji transformation method should be set.
     */
    public void setAllCaps(boolean allCaps) {
        helper.setAllCaps(allCaps);
    }

    /**
     * Call this method to update the current state of EmojiTextView. Disabling it will cause
     * EmojiTextView to behave just like TextView.
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    abstract static class HelperBase {
        abstract InputFilter[] getFilters(@Nullable InputFilter[] filters);
        abstract void setAllCaps(boolean allCaps);
        abstract void setEnabled(boolean enabled);
    }

    /**
     * Used when emoji might not be initialized yet (expectInitializedEmoji is
     * <code>false</code>). Defers to the enabled helper only once EmojiCompat is configured;
     * before that, only the enabled flag is recorded.
     */
    private static class InitAwareHelper extends HelperBase {

        /**
         * One enabled helper is created up front, so the enabled flag survives until EmojiCompat
         * is configured.
         */
        private final EnabledHelper helper;

        InitAwareHelper(@NonNull TextView textView) {
            helper = new EnabledHelper(textView);
        }

        private boolean isEmojiUnavailable() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] getFilters(@Nullable InputFilter[] filters) {
            // Before configuration the filters come back untouched, including a null array.
            if (isEmojiUnavailable()) {
                return filters;
            }
            return helper.getFilters(filters);
        }

        @Override
        void setAllCaps(boolean allCaps) {
            if (isEmojiUnavailable()) {
                return;
            }
            helper.setAllCaps(allCaps);
        }

        @Override
        void setEnabled(boolean enabled) {
            // Before configuration only the flag is stored and the TextView is not touched. Later
            // calls then use the stored state.
            if (isEmojiUnavailable()) {
                helper.setEnabledFlag(enabled);
            } else {
                helper.setEnabled(enabled);
            }
        }
    }

    private static class EnabledHelper extends HelperBase {
        private final TextView textView;
        private final EmojiInputFilter emojiInputFilter;
        private boolean enabled;

        EnabledHelper(@NonNull TextView textView) {
            this.textView = textView;
            // Starts enabled, so the first getFilters call appends the emoji filter.
            enabled = true;
            emojiInputFilter = new EmojiInputFilter(textView);
        }

        @NonNull
        private InputFilter[] addEmojiFilter(@NonNull InputFilter[] filters) {
            // The check uses identity against this helper's own filter instance. The input array
            // is never modified.
            final int attachedFilters = filters.length;
            for (int i = 0; i < attachedFilters; i++) {
                final InputFilter filter = filters[i];
                if (filter == emojiInputFilter) {
                    // emoji filter is already added
                    return filters;
                }
            }

            // The emoji filter is appended last, after the existing filters. Example: 2 filters
            // give a new array of 3 with the emoji filter at index 2.
            final InputFilter[] newArray = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newArray, 0, attachedFilters);

            newArray[attachedFilters] = emojiInputFilter;
            return newArray;
        }

        @NonNull
        private SparseArray<InputFilter> findEmojiFilters(@NonNull InputFilter[] filters) {
            // Matches any EmojiInputFilter, not only this helper's, and keys each by its index in
            // the array.
            final SparseArray<InputFilter> foundEmojiFilters =
                    new SparseArray<>(1 /** by default, the number of emoji filters is just one*/);
            final int attachedFilters = filters.length;
            for (int i = 0; i < attachedFilters; i++) {
                final InputFilter filter = filters[i];
                if (filter != null && filter instanceof EmojiInputFilter) {
                    foundEmojiFilters.put(i, filter);
                }
            }

            return foundEmojiFilters;
        }

        @NonNull
        private InputFilter[] removeEmojiFilters(@NonNull InputFilter[] filters) {
            // Returns the same array when nothing matches. Example: [A, E, B] with E an emoji
            // filter gives found {1}, length 3 - 1 = 2, result [A, B].
            final SparseArray<InputFilter> foundIndices = findEmojiFilters(filters);
            if (foundIndices.size() == 0) {
                return filters;
            }
            final int totalIndices = filters.length;
            final InputFilter[] newArray = new InputFilter[filters.length - foundIndices.size()];

            int newArrayIndex = 0;
            for (int i = 0; i < totalIndices; i++) {
                if (foundIndices.indexOfKey(i) < 0) {
                    newArray[newArrayIndex] = filters[i];
                    newArrayIndex++;
                }
            }
            return newArray;
        }

        @Nullable
        private TransformationMethod unwrapTransformationMethod(
                @Nullable TransformationMethod method) {
            // Non-emoji methods, including null, are returned unchanged.
            if (method instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) method).getOriginalMethod();
            }
            return method;
        }

        private void applyFiltersToTextView() {
            // update filters
            final InputFilter[] filters = textView.getFilters();
            // Re-reads the current filters so the new enabled state takes effect on the TextView
            // immediately.
            textView.setFilters(getFilters(filters));
        }

        @NonNull
        private TransformationMethod wrapTransformationMethod(
                @Nullable TransformationMethod method) {
            // Existing wrappers and password methods are returned unwrapped. Any other method,
            // null included, gets wrapped.
            if (method instanceof EmojiTransformationMethod) {
                return method;
            }

            if (method instanceof PasswordTransformationMethod) {
                return method;
            }
            return new EmojiTransformationMethod(method);
        }

        @NonNull
        @Override
        InputFilter[] getFilters(@Nullable InputFilter[] filters) {
            final InputFilter[] newArray;
            if (!enabled) {
                newArray = removeEmojiFilters(filters);
            } else {
                newArray = addEmojiFilter(filters);
            }
            return newArray;
        }

        @Override
        void setAllCaps(boolean allCaps) {
            // Only true reapplies the method. false leaves the current one, including any emoji
            // wrapper.
            if (allCaps) {
                applyTransformationMethod();
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // The flag must be set first, because both apply steps below read it.
            this.enabled = enabled;

            applyTransformationMethod();
            applyFiltersToTextView();
        }

        /**
         * Records the state without touching the TextView's filters or transformation method.
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        void applyTransformationMethod() {
            final TransformationMethod method = selectTransformationMethod(
                    textView.getTransformationMethod());
            textView.setTransformationMethod(method);
        }

        TransformationMethod selectTransformationMethod(@Nullable TransformationMethod method) {
            if (enabled) {
                return wrapTransformationMethod(method);
            } else {
                return unwrapTransformationMethod(method);
            }
        }
    }
}
