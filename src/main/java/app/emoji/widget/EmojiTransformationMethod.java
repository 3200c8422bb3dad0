/*
 * Chains onto a TextView's existing transformation. The wrapped method runs first, and its result
 * is turned into emoji spans once the emoji data has loaded. Focus changes go only to the wrapped
 * method.
 */
package app.emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a TextView's transformation method and runs its output through EmojiCompat once the
 * emoji data has loaded.
 */
class EmojiTransformationMethod implements TransformationMethod {
    @Nullable
    private final TransformationMethod originalMethod;

    EmojiTransformationMethod(@Nullable TransformationMethod originalMethod) {
        this.originalMethod = originalMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Layout previews get the raw text and skip even the wrapped method.
        if (view.isInEditMode()) {
            return source;
        }
        if (originalMethod != null) {
            source = originalMethod.getTransformation(source, view);
        }
        // The wrapped method may return null, so the result is checked. During loading or after a
        // failed load, the text stays as the wrapped method left it.
        if (source != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(source);
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (originalMethod != null) {
            originalMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Returns the wrapped method, or null when none was given.
     */
    @Nullable
    TransformationMethod getOriginalMethod() {
        return originalMethod;
    }
}
