/*
 * Robolectric tests of the note detail screen: paging to the other note, history, opening in the
 * Evernote client, tagging, deleting, image fetching and the debug HTML preview. setUp builds an
 * account with two notes in one notebook, Alpha with a paragraph and a checked to-do and Beta with
 * a single image. It then runs the main screen's search and opens the detail screen from the
 * intent that search starts. Which note comes first is not fixed, so tests work from shown() and
 * wait on page markers: "apple" for Alpha and "<img" for Beta. tearDown drains pending task events
 * before it destroys the activity.
 */
package com.bratevo.quickdigger.presentation.activity;

import static com.bratevo.quickdigger.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.TestApp;
import com.bratevo.quickdigger.presentation.view.ContentsView;
import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;
import com.evernote.client.android.asyncclient.EvernoteUserStoreClient;
import com.evernote.edam.type.Resource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import contract.TagSource;
import dialogs.TagInputDialog;
import model.NoteBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * Image bytes stored in Beta; the image test expects their base64 in the data URI.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /**
     * addNoteWithImage fills this with Beta's one resource, whose guid the page and the image
     * fetch both use.
     */
    private final List<Resource> images = new ArrayList<>();
    private String alpha;
    private String beta;
    private ActivityController<DetailActivity> controller;
    private DetailActivity detail;
    private ContentsView contents;

    @Before
    public void setUp() throws Exception {
        // a debug build: the detail screen has the debug menu
        CoreApplication.debugMode = true;
        TestApp.emptyAccount();
        // These two values reappear in the link that openInClientLinksTheUsersNote expects.
        EvernoteUserStoreClient.setUser(42, "s7");
        String fruit = EvernoteNoteStoreClient.addNotebook("Fruit");
        alpha = TestApp.addNote("Alpha", fruit, "<p>apple</p><en-todo checked=\"true\"/>");
        beta = TestApp.addNoteWithImage("Beta", fruit, PNG, images);
        TestApp.signIn();
        // the detail screen shows what the main screen's search found
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.notebook_input)).setText("");
        // Searches with the notebook field cleared, and both notes are among the results, as the
        // paging tests rely on.
        main.onSearchButtonClick(null);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent peeked at above.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built while the task thread is blocked, so its first loads run only after
        // setup has subscribed it to the bus.
        TestApp.whileServiceBusy(() -> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup());
        detail = controller.get();
        contents = detail.findViewById(R.id.contents_view);
        // Setup finishes before any note loads, so the test waits for a title it recognises.
        await(() -> shown() != null);
    }

    @After
    public void tearDown() {
        // debugMode is static, so it is reset here to keep other test classes from inheriting the
        // debug menu.
        CoreApplication.debugMode = false;
        // Drain comes first, so events still in flight are delivered while the activity is alive,
        // not after destroy.
        TestApp.drain();
        controller.pause().stop().destroy();
    }

    /** The guid of the note on screen, by its title. */
    private String shown() {
        String title = String.valueOf(detail.getTitle());
        // This is null while the title belongs to neither note, for example before the first note
        // loads.
        return title.equals("Alpha") ? alpha : title.equals("Beta") ? beta : null;
    }

    private String page() {
        // Returns the HTML last handed to loadDataWithBaseURL, not a URL load.
        return shadowOf(contents).getLastLoadDataWithBaseURL().data;
    }

    private void tap(int button) {
        // Calls the click handler with the button view, as a real click would.
        detail.onNavClick(detail.findViewById(button));
    }

    /** Waits for the page of the other note than the one shown before. */
    private void awaitOther(String before) {
        // Both the new title and that note's page marker must be present, so neither alone passes
        // the wait.
        await(() -> shown() != null && !shown().equals(before) && page().contains(shown().equals(alpha) ? "apple" : "<img"));
    }

    @Test
    public void showsANoteAndNextShowsTheOther() {
        String first = shown();
        // The test waits for the first page too, since setUp waits only for the title.
        await(() -> page().contains(first.equals(alpha) ? "apple" : "<img"));
        tap(R.id.db_edit_search_next);
        awaitOther(first);
        // Alpha's checked to-do must render as a checked checkbox, and Beta's image element must
        // carry the resource guid as its id.
        assertTrue(page().contains(shown().equals(alpha) ? "<input type=\"checkbox\" checked" : "id=\"" + images.get(0).getGuid()));
    }

    @Test
    public void historyGoesBackToTheNoteBefore() {
        String first = shown();
        tap(R.id.db_edit_search_next);
        awaitOther(first);
        // Going back from the second note, history yields the first.
        tap(R.id.db_edit_history);
        awaitOther(shown());
        assertEquals(first, shown());

        // Nothing older is left in history, so the read_item toast appears instead.
        tap(R.id.db_edit_history);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.read_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openInClientLinksTheUsersNote() {
        tap(R.id.db_edit_evernote);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        String guid = shown();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("evernote:///view/42/s7/" + guid + "/" + guid + "/", view.getDataString());

        // another user signs in: the link is theirs
        ((CoreApplication) detail.getApplication()).logout();
        EvernoteUserStoreClient.setUser(43, "s8");
        TestApp.signIn();
        // The link is built from the current sign-in, not cached from the first one.
        tap(R.id.db_edit_evernote);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("evernote:///view/43/s8/"));
    }

    @Test
    public void addTagTagsTheNoteAndOffersRecentTags() {
        String guid = shown();
        tap(R.id.db_edit_tag);
        MaterialDialog dialog = (MaterialDialog) TestApp.awaitDialog(null);
        ((EditText) dialog.findViewById(R.id.tag)).setText(" ripe ");
        // The tag was typed with spaces around it, and the stored note ends up with exactly one
        // tag.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.added_tag), ShadowToast.getTextOfLatestToast());
        assertTrue(EvernoteNoteStoreClient.getStoredNote(guid).getTagGuids().size() == 1);

        tap(R.id.db_edit_tag);
        // Passing the first dialog makes the wait skip it and return the newly shown one.
        MaterialDialog again = (MaterialDialog) TestApp.awaitDialog(dialog);
        TextView history = (TextView) again.findViewById(R.id.tag_history);
        // The recent list shows the tag trimmed to "ripe", followed by four spaces.
        assertEquals(detail.getString(R.string.dialog_recent_tags) + "ripe    ", history.getText().toString());
        Spanned links = (Spanned) history.getText();
        // Clicking the first span fills the tag field with that tag.
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(history);
        assertEquals("ripe", ((EditText) again.findViewById(R.id.tag)).getText().toString());

        // recent tags that fail to load: the dialog leaves the bus
        boolean[] noHistory = {false};
        // The dialog is constructed directly and never shown; the assertions right after the post
        // show that the event reaches it within the post call.
        TagInputDialog failing = new TagInputDialog(detail, new TagInputDialog.TagInputListener() {
            @Override
            public void onInvalidTag() {
            }

            @Override
            public void onTagEntered(String tag) {
            }

            @Override
            public void onNoHistory() {
                noHistory[0] = true;
            }
        });
        // A TagListEvent that carries an exception stands for recent tags that failed to load.
        EventBus.getDefault().post(new TagSource.TagListEvent(new Exception("unreadable")));
        assertTrue(noHistory[0]);
        assertFalse(EventBus.getDefault().isRegistered(failing));
    }

    @Test
    public void deleteAsksFirstThenMakesTheNoteInactive() {
        String guid = shown();
        tap(R.id.db_edit_delete);
        MaterialDialog confirm = (MaterialDialog) TestApp.awaitDialog(null);
        // Cancelling leaves the note active.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(EvernoteNoteStoreClient.getStoredNote(guid).isActive());

        tap(R.id.db_edit_delete);
        confirm = (MaterialDialog) TestApp.awaitDialog(confirm);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.success_delete), ShadowToast.getTextOfLatestToast());
        // Deleting leaves the note stored but inactive.
        assertFalse(EvernoteNoteStoreClient.getStoredNote(guid).isActive());
        // no note on screen: history and the HTML preview do nothing
        tap(R.id.db_edit_history);
        shadowOf(detail).clickMenuItem(R.id.menu_debug_show_html);

        // a note replaced before its page loads
        contents.showContents(new NoteBody(alpha, "Alpha", null, "<p>apple</p>", null));
        // The page is replaced with null before it finishes, and the later null must win, leaving
        // the view hidden.
        contents.showContents(null);
        // Gives the main looper 100 ms of its clock so any pending page work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, contents.getVisibility());
    }

    @Test
    public void noteImagesAreFetchedForThePage() throws Exception {
        // The image tests need Beta on screen, so the test pages forward once if Alpha came first.
        if (shown().equals(alpha)) {
            tap(R.id.db_edit_search_next);
            awaitOther(alpha);
        }
        String id = images.get(0).getGuid();
        // Looked up by the name under which the page's JavaScript reaches it.
        Object bridge = shadowOf(contents).getJavascriptInterface("Bridge");
        java.lang.reflect.Method fetch = bridge.getClass().getMethod("fetchImage", String.class);
        // setAccessible allows the call even when the bridge's class is not public.
        fetch.setAccessible(true);
        fetch.invoke(bridge, id);
        // For example, guid R and the bytes' base64 B give
        // javascript:updateImage('R','data:image/png;base64,B');.
        String expected = "javascript:updateImage('" + id + "','data:image/png;base64,"
                + Base64.getEncoder().encodeToString(PNG) + "');";
        // The image arrives asynchronously, so the test waits for the URL load it ends in.
        await(() -> expected.equals(shadowOf(contents).getLastLoadedUrl()));
    }

    @Test
    public void debugPreviewShowsTheHtmlWithImagesMasked() {
        if (shown().equals(alpha)) {
            tap(R.id.db_edit_search_next);
            awaitOther(alpha);
        }
        shadowOf(detail).clickMenuItem(R.id.menu_debug_show_html);
        // The menu click shows the dialog at once, so no wait is needed.
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        String html = preview.getContentView().getText().toString();
        // Images appear with the **HASH** placeholder as src and no gif data URI, and the HTML is
        // the failure message.
        assertTrue(html, html.contains("<img src=\"**HASH**\"") && !html.contains("data:image/gif"));
    }
}
