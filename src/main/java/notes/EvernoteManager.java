package notes;

import android.app.Activity;
import android.content.Context;

import com.evernote.client.android.c_2;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o0.d_2;

import com.evernote.edam.notestore.NoteCollectionCounts;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Tag;
import com.evernote.edam.type.User;

public class EvernoteManager {

    private c_2 client;

    private o0.c_2 noteStoreClient;

    private User syncState;

    private d_2 userStoreClient;

    private static final EvernoteManager instance = new EvernoteManager();

    private EvernoteManager() {}

    private o0.c_2 getNoteStoreClient() {
        if ( noteStoreClient == null ) {
            noteStoreClient = client.n().g();
        }
        return noteStoreClient;
    }

    private d_2 getUserStoreClient() {
        if ( userStoreClient == null ) {
            userStoreClient = client.n().i();
        }
        return userStoreClient;
    }

    public static EvernoteManager getInstance() {
        return instance;
    }

    public void createNote(String newTitle, String newNotebook, List tagList, String newValue) throws TTransportException
    {
        if(tagList == null)
            tagList = new ArrayList();
        tagList.add(newValue);

        Note note = new Note();
        note.setGuid(newTitle);
        note.setTitle(newNotebook);
        note.setTagNames(tagList);

        getNoteStoreClient().g(note);
    }

    public void login(Activity activity) {
        if ( !isLoggedIn() ) {
            client.j(activity);
        }
    }

    public Note findFirstNote(NoteFilter noteFilter, int index) throws TTransportException {
        NotesMetadataResultSpec resultSpec = new NotesMetadataResultSpec();
        resultSpec.setIncludeTitle(true);
        List<NoteMetadata> result = getNoteStoreClient().c(noteFilter, index, 1, resultSpec).getNotes();
        if ( result.size() > 0) {
            NoteMetadata noteMetadata = result.get(0);
            return getNoteByGuid(noteMetadata.getGuid());
        } else {
            return null;
        }
    }

    public String getAuthToken() {
        return client.m().c();
    }

    public Note getNoteByGuid(String guid) throws TTransportException {
        return getNoteStoreClient().d(guid, true,false,false,false);
    }

    public int countNotes(NoteFilter noteFilter) throws TTransportException {
        o0.c_2 noteStore  = getNoteStoreClient();
        NoteCollectionCounts counts = noteStore.b(noteFilter, false);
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
        return getNoteStoreClient().b(new NoteFilter(),false);
    }

    public List<Notebook> listNotebooks() throws TTransportException {
        return getNoteStoreClient().e();

    }

    public NoteCollectionCounts getNoteCountsFiltered() throws TTransportException {
        return getNoteStoreClient().b(new NoteFilter(), false);
    }

    public List<Tag> listTags() throws TTransportException {
        return getNoteStoreClient().f();
    }

    public User getSyncState() throws TTransportException {
        if ( syncState == null) {
            syncState = getUserStoreClient().c();
        }
        return syncState;
    }

    public String getShardId() {
        return client.m().g();
    }

    public void initialize(Context context) {
        c_2.b_2 builder = new c_2.b_2(context);
        builder.c(y0.b_2.a);
        builder.d(false);
        c_2 session = builder.b("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        EvernoteManager.getInstance().client = session.i();
    }

    public boolean isLoggedIn() {
        boolean result =  (client != null && client.r() );
        if (result) {
            noteStoreClient = null;
        }
        return result;
    }

    public void logout() {
        if ( isLoggedIn() ) {
            client.s();
            syncState = null;
        }
    }

    public void deleteNote(String noteGuid) throws TTransportException {
        getNoteStoreClient().a(noteGuid);
    }
}
