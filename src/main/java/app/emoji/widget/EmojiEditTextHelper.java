package app.emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.util.Preconditions;

/**
 * Helps {@link android.widget.EditText} with Emoji processing. Can be used in custom
 * {@link android.widget.EditText} classes.
 */
public final class EmojiEditTextHelper {
    private int maxLength = Integer.MAX_VALUE;
    private int minLength = 0;

    /**
     * All public calls delegate to this helper, and the constructor always installs an
     * EnabledHelper here.
     */
    private final HelperBase helper;

    /**
     * <p>Default constructor.</p>
     *
     * @param editText    the EditText instance, cannot be null
     * @param expectInitializedEmoji true if there is an expectation that emoji has been
     *                               initialized.
     */
    public EmojiEditTextHelper(@NonNull EditText editText, boolean expectInitializedEmoji) {
        // Fails before a text watcher or editable factory is attached to a null view.
        Preconditions.checkNotNull(editText, "editText cannot be null");
        helper = new EnabledHelper(editText, expectInitializedEmoji);
    }

    /**
     * Wraps an existing {@link KeyListener} with a new {@link KeyListener} that helps with
     * emoji processing.
     *
     * @param listener the KeyListener instance attached to the EditText
     *
     * @return instance of a KeyListener to set on the EditText, or null if
     * <code>listener</code> is null.
     */
    @Nullable
    public KeyListener wrapKeyListener(@Nullable KeyListener listener) {
        return helper.wrapKeyListener(listener);
    }

    /**
     * Call this method from your
     * {@link EditText#onCreateInputConnection(EditorInfo)}
     * implementation to provide a hook to wrap existing {@link InputConnection} with a new
     * {@link InputConnection} that helps with emoji processing.
     *
     * @param inputConnection the {@link InputConnection} created by the super class, might be null
     * @param outAttrs        the EditorInfo passed to
     *                        {@link EditText#onCreateInputConnection(EditorInfo)}
     *
     * @return instance of an {@link InputConnection} to return from
     * {@link EditText#onCreateInputConnection(EditorInfo)}. May be null if
     * <code>inputConnection</code> is null.
     */
    @Nullable
    public InputConnection wrapInputConnection(@Nullable InputConnection inputConnection,
            @NonNull EditorInfo outAttrs) {
        // A null connection is returned as is, so the result of super can be passed through
        // directly.
        if (inputConnection == null) {
            return null;
        }
        return helper.wrapInputConnection(inputConnection, outAttrs);
    }

    /**
     * Enables or disables emoji processing of text changes. Enabling refreshes the emoji spans
     * of the existing text if emoji data has loaded.
     *
     * @param enabled if the EditText should process emojis
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Implementations may assume the input connection is non-null, because the public wrapper
     * filters null out first.
     */
    abstract static class HelperBase {
        abstract void setEnabled(boolean enabled);
        abstract KeyListener wrapKeyListener(@Nullable KeyListener keyListener);
        abstract InputConnection wrapInputConnection(@NonNull InputConnection inputConnection,
                @NonNull EditorInfo outAttrs);
    }

    /**
     * Provides Emoji enabled/disabled logic.
     */
    private static class EnabledHelper extends HelperBase {

        private final EmojiTextWatcher textWatcher;
        private final EditText textView;

        /**
         * Attaches a watcher and the editable factory immediately, so each helper built for the
         * same EditText adds one more watcher.
         */
        EnabledHelper(@NonNull EditText editText, boolean expectInitializedEmoji) {
            textView = editText;
            textWatcher = new EmojiTextWatcher(editText, expectInitializedEmoji);
            editText.addTextChangedListener(textWatcher);
            // route new editables through the emoji-aware factory
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        KeyListener wrapKeyListener(@Nullable KeyListener keyListener) {
            // Already-wrapped listeners come back unchanged, so repeated calls never nest
            // wrappers. Null and NumberKeyListener also pass through unwrapped.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                // can not pre-process number key listeners
                return keyListener;
            } else {
                return new EmojiKeyListener(keyListener);
            }
        }

        @Override
        InputConnection wrapInputConnection(@NonNull InputConnection inputConnection,
                @NonNull EditorInfo outAttrs) {
            // An existing wrapper is never wrapped again. outAttrs is only used when a new wrapper
            // is created.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            } else {
                return new EmojiInputConnection(textView, inputConnection, outAttrs);
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // Only the watcher's flag changes. Wrapped listeners and connections stay installed
            // while disabled.
            textWatcher.setEnabled(enabled);
        }
    }
}
