/*
 * Implements NoteStore over the shared EvernoteManager. It counts notes and fetches them by filter
 * index, renders each fetched note to HTML, deletes and tags notes, and downloads a resource over
 * HTTP as a data URI. Fetched notes are pushed onto a recent-items stack; clearAndCount empties
 * that stack and popMatchingItem consumes it, so counting under a filter resets the history.
 * Failures are converted through InfraExceptionMapper.
 */
package app.data;

import com.bratevo.quickdigger.infra.exception.InfraException;

import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import model.NoteBody;
import notes.EnmlRenderer;
import notes.EvernoteManager;
import com.evernote.edam.notestore.NoteFilter;
import store.NoteStore;
import com.evernote.edam.type.Note;
import org.apache.commons.codec.binary.Base64;

public class ResourceStore implements NoteStore {
    /**
     * Holds the newest note first, because push adds at the head and poll removes from the head.
     */
    private final LinkedList<NoteBody> recentItems = new LinkedList<>();
    private final EvernoteManager evernoteManager = EvernoteManager.getInstance();
    private final EnmlRenderer enmlRenderer = EnmlRenderer.getInstance();
    private final OkHttpClient httpClient = new OkHttpClient();

    private NoteBody toNoteBody(Note note) {
        String html = enmlRenderer.toHtml(note);
        String guid = note.getGuid();
        return new NoteBody(guid, note.getTitle(), note.getNotebookGuid(), html, note.getTagGuids());
    }

    private String toDataUri(Response resourceResponse) throws IOException {
        // Builds data:<type>;base64,<payload> from the content-type header and the whole response
        // body, which is read into memory at once.
        String mimeType = resourceResponse.header("content-type");
        String base64 = Base64.encodeBase64String(resourceResponse.body().bytes());
        return "data:" + mimeType + ";base64," + base64;
    }

    @Override
    public String fetchResourceDataUri(final String resourceId) throws InfraException {
        try {
            String token = evernoteManager.getAuthToken();
            // The URL prefix is concatenated directly, so it must supply the full base including its
            // trailing slash.
            String resourceUri = evernoteManager.getWebApiUrlPrefix() + "res/" + resourceId;
            // The token is sent in a request header named auth, not in the URL.
            Headers headers = new Headers.Builder()
                    .add("auth", token)
                    .build();
            Request httpRequest = new Request.Builder()
                    .url(resourceUri)
                    .headers(headers)
                    .build();
            Response httpResponse = httpClient.newCall(httpRequest).execute();
            if (httpResponse.isSuccessful()) {
                return toDataUri(httpResponse);
            }
            // A status outside the success range becomes an IOException carrying the code, so it
            // takes the same mapping path as a network failure; e.g. a 404 ends up as an
            // UnsuccessfulInfraException.
            throw new IOException("CODE: " + httpResponse.code());
        } catch (IOException e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    @Override
    public int clearAndCount(NoteFilter noteFilter) throws InfraException {
        try {
            // Clearing first means popMatchingItem cannot return notes fetched under an earlier
            // filter.
            recentItems.clear();
            return evernoteManager.countNotes(noteFilter);
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    @Override
    public void deleteNote(NoteBody item) throws InfraException {
        try {
            evernoteManager.deleteNote(item.getGuid());
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    @Override
    public NoteBody fetchItemAt(NoteFilter noteFilter, int index) throws InfraException {
        try {
            // The index is passed to findFirstNote, so it selects which matching note is rendered.
            NoteBody result = toNoteBody(evernoteManager.findFirstNote(noteFilter, index));
            recentItems.push(result);
            return result;
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    @Override
    public NoteBody popMatchingItem(String itemId) {
        NoteBody recentItem = null;
        // Removes the newest note and returns it; if that note has itemId, it is dropped and the
        // one before it is removed and returned instead. E.g. after fetching A then B,
        // popMatchingItem(B) returns A and leaves the stack empty. Returns null when the stack is
        // empty or when its only entry matches itemId.
        if (recentItems.size() > 0) {
            recentItem = recentItems.poll();
            // skip the item with the given id
            if (itemId.equals(recentItem.getGuid())) {
                recentItem = recentItems.poll();
            }
        }
        return recentItem;
    }

    @Override
    public void addTag(NoteBody item, String tag) throws InfraException {
        try {
            // The note is identified by its guid and title, with null passed as the third
            // argument.
            evernoteManager.addTag(item.getGuid(), item.getTitle(), null, tag);
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }
}
