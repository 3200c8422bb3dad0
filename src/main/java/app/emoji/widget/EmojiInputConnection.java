/*
 * Passes every input-method call to the wrapped connection, except the two deletion calls. For
 * those, EmojiCompat first tries to remove a whole emoji from the view's editable text, and the
 * normal delete runs only when EmojiCompat did not handle the call.
 */
package app.emoji.widget;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps an EditText's InputConnection so that deleting around an emoji from the keyboard removes
 * the whole emoji.
 */
final class EmojiInputConnection extends InputConnectionWrapper {
    private final TextView textView;

    EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo outAttrs) {
        // False marks the wrapper as not mutable, so the wrapped target is not meant to be
        // replaced later.
        super(inputConnection, false);
        this.textView = textView;
        // The check is needed because EmojiCompat.get throws when EmojiCompat has not been
        // configured.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(outAttrs);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return EmojiCompat.handleDeleteSurroundingText(this, textView.getEditableText(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // True tells EmojiCompat that the lengths count code points, not UTF-16 chars.
        return EmojiCompat.handleDeleteSurroundingText(this, textView.getEditableText(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
