/*
 * setCurrent and setCount record a search. nextIndex then yields positions for fetching its
 * matches, in an order the provider chooses.
 */
package store;

import com.evernote.edam.notestore.NoteFilter;

/**
 * The last search's filter and match count, and the order in which its matches are shown.
 */
public interface IndexProvider {
    void setCurrent(NoteFilter next);

    NoteFilter getCurrent();

    int nextIndex();

    void setCount(int count);
}
