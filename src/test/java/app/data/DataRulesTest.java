/*
 * Robolectric tests of data rules: ShuffledIndexProvider's rounds, TagRepository's recent-tag
 * list, ResourceStore's history and InfraExceptionMapper's mapping of Evernote errors. The history
 * test builds an account with two notes in one notebook through TestApp and signs in before it
 * uses ResourceStore.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratevo.quickdigger.TestApp;
import com.bratevo.quickdigger.infra.exception.InfraException;
import com.bratevo.quickdigger.infra.exception.RateLimitException;
import com.bratevo.quickdigger.infra.exception.UnsuccessfulInfraException;
import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.notestore.NoteFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void shuffledIndicesComeOncePerRoundAndReshuffleForANewCount() {
        ShuffledIndexProvider provider = new ShuffledIndexProvider();
        // A count of 0 still yields index 0 rather than failing.
        provider.setCount(0);
        assertEquals(0, provider.nextIndex());

        provider.setCount(5);
        // There are two rounds of five draws, and each round hands out every index from 0 to 4
        // exactly once, so the provider starts a fresh round after five draws.
        for (int round = 0; round < 2; round++) {
            Set<Integer> seen = new HashSet<>();
            for (int i = 0; i < 5; i++) {
                seen.add(provider.nextIndex());
            }
            assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), seen);
        }

        // This leaves the round part-used; setCount(2) must start afresh, so the next two draws
        // are exactly 0 and 1, with no leftover 2, 3 or 4.
        provider.nextIndex();
        provider.setCount(2);
        Set<Integer> seen = new HashSet<>(Arrays.asList(provider.nextIndex(), provider.nextIndex()));
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), seen);
    }

    @Test
    public void recentTagsMoveToTheFrontKeepFiveAndSurviveTheTabJoin() {
        TagRepository tags = new TagRepository(RuntimeEnvironment.getApplication());
        // The tags are added oldest first, so the list reads newest first: a, b, c, d, e.
        for (String tag : new String[] {"e", "d", "c", "b", "a"}) {
            tags.addRecentTag(tag);
        }
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), tags.getRecentTags());
        // Re-adding c moves it to the front without a duplicate, and the size stays five.
        tags.addRecentTag("c");
        assertEquals(Arrays.asList("c", "a", "b", "d", "e"), tags.getRecentTags());
        // A sixth distinct tag that contains a space comes back whole and pushes out e, the
        // oldest.
        tags.addRecentTag("f g");
        assertEquals(Arrays.asList("f g", "c", "a", "b", "d"), tags.getRecentTags());
    }

    @Test
    public void historySkipsTheNoteOnScreenAndIsClearedByANewSearch() throws InfraException {
        TestApp.emptyAccount();
        String book = EvernoteNoteStoreClient.addNotebook("Book");
        String first = TestApp.addNote("First", book, "one");
        String second = TestApp.addNote("Second", book, "two");
        TestApp.signIn();
        ResourceStore store = new ResourceStore();
        NoteFilter filter = new NoteFilter();
        // An empty NoteFilter counts both notes.
        assertEquals(2, store.clearAndCount(filter));
        // Per the assertions below, position 1 is first and position 0 is second, so history holds
        // first and then second, with second the newest.
        store.fetchItemAt(filter, 1);
        store.fetchItemAt(filter, 0);

        // the note on screen is the newest fetched: history gives the one before it
        assertEquals(first, store.popMatchingItem(second).getGuid());
        // first has just been handed out, so nothing older is left.
        assertNull(store.popMatchingItem(first));

        // second is fetched again; asking with a guid that is not the newest returns the newest
        // itself, second.
        store.fetchItemAt(filter, 0);
        assertEquals(second, store.popMatchingItem("another").getGuid());

        // clearAndCount empties the history, so the fetch just made is forgotten and popping
        // returns null.
        store.fetchItemAt(filter, 0);
        store.clearAndCount(filter);
        assertNull(store.popMatchingItem(second));
    }

    @Test
    public void onlyARateLimitBecomesARateLimitException() {
        // A rate-limit error with duration 90 must map to RateLimitException, with 90 as its
        // retry-after and the original error as its cause.
        EDAMSystemException limit = new EDAMSystemException(EDAMErrorCode.RATE_LIMIT_REACHED);
        limit.setRateLimitDuration(90);
        InfraException mapped = InfraExceptionMapper.map(limit);
        assertEquals(90, ((RateLimitException) mapped).getRetryAfter());
        assertSame(limit, mapped.getCause());

        // Any other error, here an EDAM internal error and an IOException, becomes
        // UnsuccessfulInfraException and still keeps the original as its cause.
        List<Exception> others = new ArrayList<>(Arrays.asList(
                new EDAMSystemException(EDAMErrorCode.INTERNAL_ERROR), new IOException("CODE: 403")));
        for (Exception other : others) {
            InfraException wrapped = InfraExceptionMapper.map(other);
            assertTrue(wrapped instanceof UnsuccessfulInfraException);
            assertSame(other, wrapped.getCause());
        }
    }
}
