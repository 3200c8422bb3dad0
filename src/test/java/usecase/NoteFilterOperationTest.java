/*
 * Unit tests of NoteFilterOperation with a fake NoteStore. execute builds a NoteFilter from a
 * SearchQuery, counts its matches through the store and returns the count in an OperationResult.
 * The filter is kept in the ShuffledIndexProvider, which the tests read back with getCurrent. When
 * counting fails, the provider's previous filter stays in place.
 */
package usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bratevo.quickdigger.infra.exception.InfraException;
import com.bratevo.quickdigger.infra.exception.UnsuccessfulInfraException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.type.NoteSortOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.ShuffledIndexProvider;
import contract.OperationResult;
import model.NoteBody;
import model.NotebookChoice;
import model.SearchQuery;
import store.NoteStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteFilterOperationTest {
    private final ShuffledIndexProvider indexProvider = new ShuffledIndexProvider();
    private final CountingStore store = new CountingStore();
    /**
     * The same provider instance is passed in, so the tests can see which filter the operation
     * kept.
     */
    private final NoteFilterOperation search = new NoteFilterOperation(store, indexProvider);

    /** Counts 3 for any filter, or fails when told to. */
    private static class CountingStore implements NoteStore {
        boolean failing;

        @Override
        public int clearAndCount(NoteFilter noteFilter) throws InfraException {
            if (failing) {
                // The failure is an UnsuccessfulInfraException, the kind the store's contract
                // declares.
                throw new UnsuccessfulInfraException(new Exception("offline"));
            }
            return 3;
        }

        @Override
        public String fetchResourceDataUri(String resourceId) {
            return null;
        }

        @Override
        public void deleteNote(NoteBody item) {
        }

        @Override
        public NoteBody fetchItemAt(NoteFilter noteFilter, int index) {
            return null;
        }

        @Override
        public NoteBody popMatchingItem(String itemId) {
            return null;
        }

        @Override
        public void addTag(NoteBody item, String tag) {
        }
    }

    private static List<NotebookChoice> choices(NotebookChoice... choices) {
        // Returns a resizable ArrayList rather than the fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(choices));
    }

    @Test
    public void aTagBecomesATermANotebookItsGuidAndTheKeywordAWord() {
        // The third NotebookChoice argument acts as a weight, as the weightless test below relies
        // on.
        OperationResult result = search.execute(new SearchQuery(choices(new NotebookChoice("nb", "Work", 2)),
                choices(new NotebookChoice("t", "big idea", 4)), "  budget "));
        // value is the store's count, always 3 in CountingStore.
        assertEquals(3, result.value);
        NoteFilter filter = indexProvider.getCurrent();
        // The tag with a space is quoted as tag:"big idea" and followed by the trimmed keyword,
        // with one space between them.
        assertEquals("tag:\"big idea\" budget", filter.getWords());
        assertEquals("nb", filter.getNotebookGuid());
        assertFalse(filter.isInactive());
        // Results are ordered by update time, and inactive notes are left out.
        assertEquals(NoteSortOrder.UPDATED.getValue(), filter.getOrder());
    }

    @Test
    public void withoutTagOrKeywordNoWordsAreSet() {
        search.execute(new SearchQuery(choices(), choices(), ""));
        // With no tags and an empty keyword, words stays null rather than an empty string.
        assertNull(indexProvider.getCurrent().getWords());
        assertNull(indexProvider.getCurrent().getNotebookGuid());
    }

    @Test
    public void aWeightlessLastChoiceIsNeverPicked() {
        // With weights 1 and 0, thirty runs must all pick "a"; a single pick of "b" fails the
        // test.
        for (int i = 0; i < 30; i++) {
            search.execute(new SearchQuery(choices(new NotebookChoice("a", "A", 1), new NotebookChoice("b", "B", 0)),
                    choices(), ""));
            assertEquals("a", indexProvider.getCurrent().getNotebookGuid());
        }
    }

    @Test
    public void aFailedCountKeepsThePreviousSearch() {
        search.execute(new SearchQuery(choices(), choices(), "kept"));
        NoteFilter kept = indexProvider.getCurrent();
        store.failing = true;
        OperationResult result = search.execute(new SearchQuery(choices(), choices(), "lost"));
        assertFalse(result.isSuccess());
        // The very same filter object is still current, so the failed search replaced nothing.
        assertSame(kept, indexProvider.getCurrent());
    }
}
