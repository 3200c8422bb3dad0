/*
 * Robolectric tests of the emoji helpers for TextView and EditText, run against an EmojiCompat
 * whose data loading the test controls. configureEmojiCompat installs a config whose loader only
 * saves its callback, so EmojiCompat stays in LOADING until the test calls onLoaded. tearDown
 * clears the process-wide instance, so each test decides whether EmojiCompat exists at all. The
 * first test covers input filters and transformation methods; the second covers key listeners,
 * input connections and text typed before and after loading.
 */
package app.emoji.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TextKeyListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiHelpersTest {
    /**
     * JUnit builds a new test instance, and so a new activity, for every test, so views never
     * share an activity across tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * This is null until a test calls configureEmojiCompat, and then it holds the pending load's
     * callback.
     */
    private EmojiCompat.MetadataRepoLoaderCallback loading;

    @After
    public void tearDown() {
        // EmojiCompat is process-wide, so without this reset a configured instance would leak into
        // the next test, whose unconfigured checks need there to be none.
        EmojiCompat.reset((EmojiCompat) null);
    }

    /** EmojiCompat configured with emoji data that loads when the test says so. */
    private void configureEmojiCompat() {
        EmojiCompat.reset(new EmojiCompat.Config(callback -> loading = callback) {
        });
    }

    private static int emojiFilters(InputFilter[] filters) {
        int count = 0;
        for (InputFilter filter : filters) {
            // Counting by type means a doubled filter would show up as 2.
            count += filter instanceof EmojiInputFilter ? 1 : 0;
        }
        return count;
    }

    @Test
    public void textViewGainsTheFilterOnceAndLosesItWhenDisabled() {
        TextView waiting = new TextView(activity);
        InputFilter[] before = waiting.getFilters();
        // With no EmojiCompat set up, the helper hands back the very array it was given.
        assertSame(before, new EmojiTextViewHelper(waiting, false).getFilters(before));

        configureEmojiCompat();
        TextView textView = new TextView(activity);
        EmojiTextViewHelper helper = new EmojiTextViewHelper(textView, true);
        // This installs the helper's filters as a real setup would; the count below must be
        // exactly one.
        textView.setFilters(helper.getFilters(textView.getFilters()));
        InputFilter[] withEmoji = textView.getFilters();
        assertEquals(1, emojiFilters(withEmoji));
        // Asking again with the filter already present returns the same array, so repeated calls
        // never stack filters.
        assertSame(withEmoji, helper.getFilters(withEmoji));

        // Disabling strips both the filter and the emoji transformation, and re-enabling puts both
        // back.
        helper.setEnabled(false);
        assertEquals(0, emojiFilters(textView.getFilters()));
        assertNull(textView.getTransformationMethod());
        helper.setEnabled(true);
        assertEquals(1, emojiFilters(textView.getFilters()));
        assertTrue(textView.getTransformationMethod() instanceof EmojiTransformationMethod);

        // A password transformation set on the view must survive setAllCaps rather than be
        // replaced.
        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        helper.setAllCaps(true);
        assertSame(PasswordTransformationMethod.getInstance(), textView.getTransformationMethod());
    }

    @Test
    public void editTextWrapsKeysAndConnectionAndProcessesTypedTextByLoadState() {
        EditText unconfigured = new EditText(activity);
        // A helper created before EmojiCompat is configured must leave plain text alone.
        new EmojiEditTextHelper(unconfigured, false);
        unconfigured.setText("typed before any emoji data");
        assertEquals("typed before any emoji data", unconfigured.getText().toString());

        configureEmojiCompat();
        EditText editText = new EditText(activity);
        // Puts the EditText into the activity's view hierarchy, as it would be on screen.
        activity.setContentView(editText);
        EmojiEditTextHelper helper = new EmojiEditTextHelper(editText, false);
        KeyListener keys = helper.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(keys instanceof EmojiKeyListener);
        // Wrapping twice changes nothing: an EmojiKeyListener comes back as it is.
        assertSame(keys, helper.wrapKeyListener(keys));
        DigitsKeyListener digits = DigitsKeyListener.getInstance();
        // A DigitsKeyListener comes back unwrapped, and null stays null.
        assertSame(digits, helper.wrapKeyListener(digits));
        assertNull(helper.wrapKeyListener(null));
        assertNull(helper.wrapInputConnection(null, new EditorInfo()));
        // A real connection from the EditText gets wrapped, while a null one stays null.
        assertTrue(helper.wrapInputConnection(editText.onCreateInputConnection(new EditorInfo()), new EditorInfo())
                instanceof EmojiInputConnection);

        // typed while the data loads: kept, and processed once the data is there
        editText.append("hello");
        assertEquals(EmojiCompat.LOAD_STATE_LOADING, EmojiCompat.get().getLoadState());
        // Completes the pending load with a repo built from the default typeface, which moves the
        // state to SUCCEEDED.
        loading.onLoaded(MetadataRepo.create(Typeface.DEFAULT));
        editText.append(" world");
        assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().getLoadState());
        // Text typed during loading and after it ends up intact and in order.
        assertEquals("hello world", editText.getText().toString());
    }
}
