package usecase;

import model.NoteBody;
import model.Account;
import store.AccountStore;
import contract.NoteViewUriContract;
import contract.OperationResult;

import android.net.Uri;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

/**
 * Builds a link that opens a note in the desktop or mobile client from the user's id, shard and
 * the note GUID.
 */
public class NoteViewUriOperation implements NoteViewUriContract {
    private final AccountStore noteService;

    public NoteViewUriOperation(AccountStore noteService) {
        this.noteService = noteService;
    }

    @Override
    public OperationResult execute(NoteBody note) {
        return buildViewUri(note);
    }

    public Response buildViewUri(NoteBody note) {
        try {
            Account userInfo = noteService.getAccount();

            int userId = userInfo.getUserId();
            String shardId = userInfo.getShardId();
            String noteGuid = note.getGuid();
            // The GUID fills both last segments: user 12, shard s1, GUID abc give
            // view/12/s1/abc/abc/ after the scheme.
            String uri = String.format("evernote:///view/%s/%s/%s/%s/", userId, shardId, noteGuid, noteGuid);

            return new Response(Uri.parse(uri));
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
