/*
 * Filters text typed or pasted into a TextView. Once the emoji data has loaded, only the inserted
 * range is processed into emoji spans, and that result replaces the input. Before the data has
 * loaded, the input passes unchanged and a callback is registered. When loading finishes, the
 * callback reprocesses the whole text of the view and restores the cursor through updateSpans.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Runs new input of a TextView through EmojiCompat. While the emoji data is still loading, the
 * input passes as it is and the whole text is processed once the data has loaded.
 */
final class EmojiInputFilter implements InputFilter {
    private final TextView textView;
    /**
     * Created lazily and then reused, so repeated filter calls during loading hand EmojiCompat the
     * same callback object.
     */
    private EmojiCompat.InitCallback initCallback;

    EmojiInputFilter(@NonNull TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Layout previews skip EmojiCompat entirely.
        if (textView.isInEditMode()) {
            return source;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                CharSequence text = source;
                // Only the inserted slice is processed. For example, source "abc" with start 1 and
                // end 3 processes "bc". When the range covers the whole source, the source is used
                // without a subSequence copy.
                if (start != 0 || end != source.length()) {
                    text = source.subSequence(start, end);
                }
                return EmojiCompat.get().process(text, 0, text.length());
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                if (initCallback == null) {
                    initCallback = new TextViewInitCallback(textView);
                }
                EmojiCompat.get().registerInitCallback(initCallback);
                return source;
            // Any other load state, such as a failed load, leaves the input as typed.
            default:
                return source;
        }
    }

    /**
     * Puts the selection back where it was before the text was processed.
     */
    static void updateSpans(Spannable spannable, int selectionStart, int selectionEnd) {
        // A negative offset means the text had no selection there. For example, start 4 with end
        // -1 places the cursor at 4, and both negative leaves the selection alone.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(spannable, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(spannable, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(spannable, selectionEnd);
        }
    }

    private static class TextViewInitCallback extends EmojiCompat.InitCallback {
        private final WeakReference<TextView> textViewRef;

        TextViewInitCallback(TextView textView) {
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onInitialized() {
            TextView textView = textViewRef.get();
            // The view may have been collected or detached while loading; then there is nothing
            // left to update.
            if (textView == null || !textView.isAttachedToWindow()) {
                return;
            }
            CharSequence text = textView.getText();
            // The selection is read before setText replaces the text, so it can be put back
            // afterwards.
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            CharSequence processed = EmojiCompat.get().process(text);
            // setText runs only when process returned a different object.
            if (text != processed) {
                textView.setText(processed);
            }
            if (processed instanceof Spannable) {
                updateSpans((Spannable) processed, selectionStart, selectionEnd);
            }
        }
    }
}
