/*
 * Gives the app one shared access point to a note service session. initialize must run first to
 * build the session; login, queries and updates then go through note-store and user-store clients
 * created lazily from that session. The shared instance holds the session, the cached clients and
 * the cached user. Every store call dereferences the session, so calling one before initialize
 * throws NullPointerException. Remote failures are not handled here: TTransportException
 * propagates to the caller.
 */
package notes;

import android.app.Activity;
import android.content.Context;

import com.evernote.client.android.EvernoteSession;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;
import com.evernote.client.android.asyncclient.EvernoteUserStoreClient;

import com.evernote.edam.notestore.NoteCollectionCounts;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Tag;
import com.evernote.edam.type.User;

public class EvernoteManager {

    private EvernoteSession client;

    private EvernoteNoteStoreClient noteStoreClient;

    private User user;

    private EvernoteUserStoreClient userStoreClient;

    private static final EvernoteManager instance = new EvernoteManager();

    private EvernoteManager() {}

    /**
     * Created on first use from the session's client factory and reused until isLoggedIn clears
     * it.
     */
    private EvernoteNoteStoreClient getNoteStoreClient() {
        if ( noteStoreClient == null ) {
            noteStoreClient = client.getEvernoteClientFactory().getNoteStoreClient();
        }
        return noteStoreClient;
    }

    private EvernoteUserStoreClient getUserStoreClient() {
        if ( userStoreClient == null ) {
            userStoreClient = client.getEvernoteClientFactory().getUserStoreClient();
        }
        return userStoreClient;
    }

    public static EvernoteManager getInstance() {
        return instance;
    }

    /**
     * Adds tag to the caller's list in place, creating a new list when null is passed, then sends
     * a note carrying only guid, title and that whole list.
     */
    public void addTag(String guid, String title, List tagList, String tag) throws TTransportException
    {
        if(tagList == null)
            tagList = new ArrayList();
        tagList.add(tag);

        Note note = new Note();
        note.setGuid(guid);
        note.setTitle(title);
        note.setTagNames(tagList);

        getNoteStoreClient().updateNote(note);
    }

    /**
     * Starts authentication from the given activity only when the session is not already logged
     * in.
     */
    public void login(Activity activity) {
        if ( !isLoggedIn() ) {
            client.authenticate(activity);
        }
    }

    /**
     * Asks for one metadata entry at offset index and then fetches the full note by its guid, so
     * two remote calls are made; returns null when the offset is past the last match.
     */
    public Note findFirstNote(NoteFilter noteFilter, int index) throws TTransportException {
        NotesMetadataResultSpec resultSpec = new NotesMetadataResultSpec();
        resultSpec.setIncludeTitle(true);
        List<NoteMetadata> result = getNoteStoreClient().findNotesMetadata(noteFilter, index, 1, resultSpec).getNotes();
        if ( result.size() > 0) {
            NoteMetadata noteMetadata = result.get(0);
            return getNoteByGuid(noteMetadata.getGuid());
        } else {
            return null;
        }
    }

    public String getAuthToken() {
        return client.getAuthenticationResult().getAuthToken();
    }

    public Note getNoteByGuid(String guid) throws TTransportException {
        // Requests the note content but not resource data, recognition data or alternate data.
        return getNoteStoreClient().getNote(guid, true,false,false,false);
    }

    /**
     * Sums the per-notebook counts; for example, notebooks with 3 and 5 notes give 8, and a null
     * notebook-count map gives 0.
     */
    public int countNotes(NoteFilter noteFilter) throws TTransportException {
        EvernoteNoteStoreClient noteStore  = getNoteStoreClient();
        NoteCollectionCounts counts = noteStore.findNoteCounts(noteFilter, false);
        int result = 0;
        if ( counts.getNotebookCounts() != null )  {
            Iterator j = counts.getNotebookCounts().values().iterator();
            while (j.hasNext())
            {
                Integer i = (Integer) j.next();
                result += i;
            }
        }
        return result;
    }

    public NoteCollectionCounts getNoteCounts() throws TTransportException {
        return getNoteStoreClient().findNoteCounts(new NoteFilter(),false);
    }

    public List<Notebook> listNotebooks() throws TTransportException {
        return getNoteStoreClient().listNotebooks();

    }

    public NoteCollectionCounts getNoteCountsFiltered() throws TTransportException {
        return getNoteStoreClient().findNoteCounts(new NoteFilter(), false);
    }

    public List<Tag> listTags() throws TTransportException {
        return getNoteStoreClient().listTags();
    }

    /**
     * Fetched on the first call and cached afterwards; logout resets it to null.
     */
    public User getUser() throws TTransportException {
        if ( user == null) {
            user = getUserStoreClient().getUser();
        }
        return user;
    }

    public String getWebApiUrlPrefix() {
        return client.getAuthenticationResult().getWebApiUrlPrefix();
    }

    /**
     * Builds a session against the sandbox service without linked-notebook support and stores it
     * in the shared instance, whatever instance this is called on.
     */
    public void initialize(Context context) {
        EvernoteSession.Builder builder = new EvernoteSession.Builder(context);
        builder.setEvernoteService(EvernoteSession.EvernoteService.SANDBOX);
        builder.setSupportAppLinkedNotebooks(false);
        EvernoteSession session = builder.build("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        EvernoteManager.getInstance().client = session.asSingleton();
    }

    /**
     * Whenever the session is logged in, this also drops the cached note-store client, so the next
     * store call builds a fresh one.
     */
    public boolean isLoggedIn() {
        boolean result =  (client != null && client.isLoggedIn() );
        if (result) {
            noteStoreClient = null;
        }
        return result;
    }

    /**
     * The cached user is cleared only when a logout actually happens.
     */
    public void logout() {
        if ( isLoggedIn() ) {
            client.logOut();
            user = null;
        }
    }

    public void deleteNote(String noteGuid) throws TTransportException {
        getNoteStoreClient().deleteNote(noteGuid);
    }
}
