/*
 * Holds one shared Editable.Factory; the private constructor makes getInstance the only way to
 * reach it.
 */
package app.emoji.widget;

import android.text.Editable;

/**
 * The Editable.Factory that emoji EditTexts share.
 */
final class EmojiEditableFactory extends Editable.Factory {
    private static final EmojiEditableFactory instance = new EmojiEditableFactory();

    private EmojiEditableFactory() {}

    public static Editable.Factory getInstance() {
        return instance;
    }
}
