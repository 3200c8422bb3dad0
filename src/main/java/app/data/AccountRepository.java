/*
 * Reads the current user from the shared EvernoteManager singleton and exposes it through the
 * AccountStore interface as an Account holding only that user's id and shard id.
 */
package app.data;

import com.bratevo.quickdigger.infra.exception.InfraException;

import model.Account;
import notes.EvernoteManager;
import store.AccountStore;
import com.evernote.edam.type.User;

public class AccountRepository implements AccountStore {
    private final EvernoteManager evernoteManager = EvernoteManager.getInstance();

    @Override
    public Account getAccount() throws InfraException {
        // Any failure reading the user is rethrown through InfraExceptionMapper.
        try {
            User user = evernoteManager.getUser();
            return new Account(user.getId(), user.getShardId());
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }
}
