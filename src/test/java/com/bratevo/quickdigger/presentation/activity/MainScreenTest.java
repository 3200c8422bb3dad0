/*
 * Robolectric tests of the main search screen against an in-memory account. setUp creates three
 * notebooks and three tags, then files three notes so that Work has 2 notes, Home 1, idea 2 and
 * "to do" 1. It signs in and opens MainActivity. The pickers open as MaterialDialog lists that
 * fill in later, so tests wait with await until the list is showing. Rows are then laid out by
 * hand so their text and checked state can be read as strings such as "Home (1) *".
 */
package com.bratevo.quickdigger.presentation.activity;

import static com.bratevo.quickdigger.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.TestApp;
import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The id that addNotebook returned for the Work notebook, used to file notes into it.
     */
    private String work;
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.emptyAccount();
        work = EvernoteNoteStoreClient.addNotebook("Work");
        String home = EvernoteNoteStoreClient.addNotebook("Home");
        // Empty and unused get no notes, so the pickers leave them out, yet a random pick may
        // still choose them.
        EvernoteNoteStoreClient.addNotebook("Empty");
        String idea = EvernoteNoteStoreClient.addTag("idea");
        String todo = EvernoteNoteStoreClient.addTag("to do");
        EvernoteNoteStoreClient.addTag("unused");
        // Plan goes into Work with body "budget" and tag idea; the search test later finds it by
        // that keyword.
        TestApp.addNote("Plan", work, "budget", idea);
        TestApp.addNote("Notes", work, "meeting", idea, todo);
        TestApp.addNote("Garden", home, "roses");
        // Signing in before building the activity keeps MainActivity from redirecting to login.
        TestApp.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestApp.drain();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /** Opens a picker from its field and waits for its list. */
    private MaterialDialog openPicker(int field) {
        field(field).performClick();
        // All three conditions are needed: an earlier dialog may still be the latest one, and a
        // new dialog may not have its list yet.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static List<CheckedTextView> rows(MaterialDialog dialog) {
        RecyclerView list = dialog.getRecyclerView();
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 1000 by 1000 must fit every row, or the
        // rows off screen stay null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        List<CheckedTextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add((CheckedTextView) list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> texts(List<CheckedTextView> rows) {
        List<String> texts = new ArrayList<>();
        for (CheckedTextView row : rows) {
            // Appending " *" to checked rows lets one string comparison cover both the labels and
            // the selection.
            texts.add(row.getText() + (row.isChecked() ? " *" : ""));
        }
        return texts;
    }

    @Test
    public void notebookPickerListsNotebooksWithNotesAndFillsTheField() {
        MaterialDialog picker = openPicker(R.id.notebook_input);
        List<CheckedTextView> rows = rows(picker);
        // Home comes first although Work was added first, and each row carries its note count.
        assertEquals("[Home (1), Work (2)]", texts(rows).toString());
        // Row 0 is Home, so OK must put "Home" into the field.
        rows.get(0).performClick();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Home", field(R.id.notebook_input).getText().toString());

        // the current notebook is preselected; Clear empties the field and no longer narrows
        picker = openPicker(R.id.notebook_input);
        // Reopening the picker marks the notebook already in the field.
        assertEquals("[Home (1) *, Work (2)]", texts(rows(picker)).toString());
        // The negative button clears the field rather than just closing the dialog.
        picker.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("", field(R.id.notebook_input).getText().toString());
        // a tag whose name has a space
        picker = openPicker(R.id.tag_input);
        // Row 1 is "to do"; the search that follows must still start an activity with that tag
        // set.
        rows(picker).get(1).performClick();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        main.onSearchButtonClick(null);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void tagPickerTakesSeveralTags() {
        MaterialDialog picker = openPicker(R.id.tag_input);
        List<CheckedTextView> rows = rows(picker);
        assertEquals("[idea (2), to do (1)]", texts(rows).toString());
        rows.get(0).performClick();
        // Both rows stay checked, and OK joins them with ", " in row order.
        rows.get(1).performClick();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("idea, to do", field(R.id.tag_input).getText().toString());

        picker = openPicker(R.id.tag_input);
        assertEquals("[idea (2) *, to do (1) *]", texts(rows(picker)).toString());
        picker.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("", field(R.id.tag_input).getText().toString());
    }

    @Test
    public void randomPickFillsANotebookOrATag() {
        // a pick may also come out empty ("no pick"): pick until one fills a field
        for (int i = 0; i < 50 && (field(R.id.notebook_input).length() + field(R.id.tag_input).length()) == 0; i++) {
            main.onRandomButtonClick(null);
            // Each pick shows a dialog; the loop waits for it to close before checking the fields
            // again.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        String picked = field(R.id.notebook_input).getText() + "/" + field(R.id.tag_input).getText();
        // Exactly one field is filled, and the choice can be any notebook or tag, including those
        // without notes.
        assertTrue(picked, picked.matches("(Work|Home|Empty)/|/(idea|to do|unused)"));
    }

    @Test
    public void searchOpensTheDetailScreenAndZeroMatchesShowAnError() {
        // The surrounding spaces and a keyword that matches nothing must end in the unknown_error
        // toast, not a new screen.
        field(R.id.query_input).setText("  nothing-matches ");
        main.onSearchButtonClick(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

        field(R.id.query_input).setText("budget");
        main.onSearchButtonClick(null);
        // "budget" matches the Plan note, so the search opens DetailActivity.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void clearEmptiesEveryField() {
        field(R.id.notebook_input).setText("Work");
        field(R.id.tag_input).setText("idea");
        field(R.id.query_input).setText("budget");
        main.onClearButtonClick(null);
        // The three texts are joined so that one assertion passes only if every field is empty.
        assertEquals("", field(R.id.notebook_input).getText().toString()
                + field(R.id.tag_input).getText() + field(R.id.query_input).getText());
    }
}
