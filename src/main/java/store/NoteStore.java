/*
 * Every call except popMatchingItem declares InfraException. clearAndCount counts the matches of a
 * filter, and fetchItemAt then fetches one of them by index under that same filter.
 */
package store;

import com.bratevo.quickdigger.infra.exception.InfraException;
import com.evernote.edam.notestore.NoteFilter;

import model.NoteBody;

/**
 * Notes in the account: counting and fetching matches, the notes seen so far, tagging and
 * deleting, and note images.
 */
public interface NoteStore {
    String fetchResourceDataUri(String resourceId) throws InfraException;

    int clearAndCount(NoteFilter noteFilter) throws InfraException;

    void deleteNote(NoteBody item) throws InfraException;

    NoteBody fetchItemAt(NoteFilter noteFilter, int index) throws InfraException;

    NoteBody popMatchingItem(String itemId);

    void addTag(NoteBody item, String tag) throws InfraException;
}
