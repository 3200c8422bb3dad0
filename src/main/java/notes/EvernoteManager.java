package notes;

import android.app.Activity;
import android.content.Context;

import com.evernote.client.android.c_2;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o0.d_2;

import s0.t_2;

import t0.g_2;
import t0.y_2;

public class EvernoteManager {

    private c_2 client;

    private o0.c_2 noteStoreClient;

    private y_2 syncState;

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

        g_2 note = new g_2();
        note.R(newTitle);
        note.T(newNotebook);
        note.S(tagList);

        getNoteStoreClient().g(note);
    }

    public void login(Activity activity) {
        if ( !isLoggedIn() ) {
            client.j(activity);
        }
    }

    public g_2 findFirstNote(s0.b_2 noteFilter, int index) throws TTransportException {
        t_2 resultSpec = new t_2();
        resultSpec.z(true);
        List<s0.c_2> result = getNoteStoreClient().c(noteFilter, index, 1, resultSpec).m();
        if ( result.size() > 0) {
            s0.c_2 noteMetadata = result.get(0);
            return getNoteByGuid(noteMetadata.m());
        } else {
            return null;
        }
    }

    public String getUsername() {
        return client.m().c();
    }

    public g_2 getNoteByGuid(String guid) throws TTransportException {
        return getNoteStoreClient().d(guid, true,false,false,false);
    }

    public int countNotes(s0.b_2 noteFilter) throws TTransportException {
        o0.c_2 noteStore  = getNoteStoreClient();
        s0.a_2 counts = noteStore.b(noteFilter, false);
        int result = 0;
        if ( counts.m() != null )  {
            Iterator j = counts.m().values().iterator();
            while (j.hasNext())
            {
                Integer i = (Integer) j.next();
                result += i;
            }
        }
        return result;
    }

    public s0.a_2 getNoteCounts() throws TTransportException {
        return getNoteStoreClient().b(new s0.b_2(),false);
    }

    public List listNotebooks() throws TTransportException {
        return getNoteStoreClient().e();

    }

    public s0.a_2 getNoteCountsFiltered() throws TTransportException {
        return getNoteStoreClient().b(new s0.b_2(), false);
    }

    public List listTags() throws TTransportException {
        return getNoteStoreClient().f();
    }

    public y_2 getSyncState() throws TTransportException {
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
        }
    }

    public void deleteNote(String noteGuid) throws TTransportException {
        getNoteStoreClient().a(noteGuid);
    }
}
