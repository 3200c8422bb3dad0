/*
 * Watches an EditText and, as text is inserted, asks EmojiCompat to turn emoji sequences in the
 * changed range into spans. When the load state is 0 or 3, it registers an init callback that
 * reprocesses the whole text once loading finishes; refreshSpans does that reprocessing for both
 * the callback and re-enabling. Deletions, non-spannable text, the layout editor and the disabled
 * state are skipped.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher for EditText Widgets. It listens to text changes on EditText and adds emoji spans
 * accordingly.
 */
final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Set from the constructor's second argument, which EmojiEditTextHelper passes as
     * expectInitializedEmoji; when true, shouldSkipProcessing no longer requires EmojiCompat to be
     * configured.
     */
    private final boolean isPasswordField;

    private boolean enabled;
    private EmojiCompat.InitCallback initCallback;

    /**
     * This and the next field are passed unchanged as the last two arguments of
     * EmojiCompat.process and are never reassigned in this class.
     */
    private int spanStartOffset = Integer.MAX_VALUE;
    private int spanEndOffset = 0;

    EmojiTextWatcher(@NonNull EditText editText, boolean isPasswordField) {
        this.editText = editText;
        this.isPasswordField = isPasswordField;
        enabled = true;
    }

    @NonNull
    private EmojiCompat.InitCallback getInitCallback() {
        // Created lazily and then reused, so repeated registrations pass the same object and
        // setEnabled can unregister it.
        if (initCallback == null) {
            initCallback = new EditTextInitCallback(editText);
        }
        return initCallback;
    }


    /*package*/ static void refreshSpans(@Nullable final EditText editText, final int loadState) {
        // load state 1: emoji data has loaded
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            // Does nothing unless the load state is 1 and the view still exists and is attached to
            // a window; the weak callback can yield a null view.
            return;
        }

        final Editable editable = editText.getEditableText();
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);
        EmojiCompat.get().process(editable);
        // updateSpans receives the selection as it was before process changed the spans.
        EmojiInputFilter.updateSpans(editable, selectionStart, selectionEnd);
    }

    /**
     * @return true if EmojiCompat should not process the text inside EditText
     */
    private boolean shouldSkipProcessing() {
        if (!enabled) {
            return true;
        } else {
            // When enabled, processing runs if either the constructor flag is set or EmojiCompat
            // is configured; e.g. flag false and not configured means skip.
            return !(isPasswordField || EmojiCompat.isConfigured());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Enables or disables processing; enabling refreshes spans for the editText.
     */
    public void setEnabled(boolean newEnabled) {
        if (enabled != newEnabled) {
            if (initCallback != null) {
                // A pending init callback is unregistered on every toggle, so a later load no
                // longer refreshes through it; the next qualifying text change registers it again.
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            enabled = newEnabled;
            if (newEnabled) {
                // Re-enabling processes the full text at once instead of waiting for the next
                // edit.
                refreshSpans(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode() || shouldSkipProcessing()) {
            return;
        }

        // Only changes that add at least as many characters as they remove are processed; e.g.
        // replacing 3 characters with 1 returns here.
        if (before > count) {
            // removal
            return;
        }

        if (!(charSequence instanceof Spannable)) {
            return;
        }

        final EmojiCompat emojiCompat = EmojiCompat.get();
        switch (emojiCompat.getLoadState()) {
            case 1:
                // emojiCompat is initialized, process the change in text to add emojis
                final Spannable spannable = (Spannable) charSequence;
                // Only the changed range is processed, e.g. pasting 4 characters at offset 10
                // covers 10 to 14.
                emojiCompat.process(spannable, start, start + count, spanStartOffset, spanEndOffset);
                break;
            case 0: // fall through
            case 3:
                // A callback is registered so the whole text is refreshed once loading finishes;
                // any other load state does nothing.
                emojiCompat.registerInitCallback(getInitCallback());
                break;
        }
    }

    /**
     * Callback registered while emoji data is still loading
     */
    private static class EditTextInitCallback extends EmojiCompat.InitCallback {

        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            // A weak reference keeps a pending registration with the EmojiCompat singleton from
            // holding the EditText in memory.
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // Passes 1 directly because onInitialized reports that loading finished; refreshSpans
            // still ignores a view that was collected or detached.
            refreshSpans(editTextRef.get(), 1);
        }
    }
}
