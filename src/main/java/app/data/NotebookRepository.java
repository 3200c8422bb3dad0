/*
 * Builds the notebook list once by pairing the service's notebook records with per-notebook note
 * counts. It then sorts the list by count and caches it for every later call.
 */
package app.data;

import com.bratevo.quickdigger.infra.exception.InfraException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import logging.Logger;
import model.Notebook;
import notes.EvernoteManager;
import store.NotebookStore;

public class NotebookRepository implements NotebookStore {
    private final EvernoteManager evernoteManager = EvernoteManager.getInstance();
    /**
     * Filled on the first successful listNotebooks call and never reset in this class, so later
     * changes on the service are not picked up; the synchronized method guards it.
     */
    private List<Notebook> cachedNotebooks;

    @Override
    public synchronized List<Notebook> listNotebooks() throws InfraException {
        try {
            if (cachedNotebooks == null) {
                List<Notebook> notebooks = new ArrayList<>();
                Map notebookCounts = evernoteManager.getNoteCounts().getNotebookCounts();
                for (com.evernote.edam.type.Notebook notebookRecord : evernoteManager.listNotebooks()) {
                    // A notebook with no entry in the count map gets a count of zero.
                    int count = notebookCounts.containsKey(notebookRecord.getGuid())
                            ? (Integer) notebookCounts.get(notebookRecord.getGuid())
                            : 0;
                    notebooks.add(new Notebook(notebookRecord.getGuid(), notebookRecord.getName(), count));
                }
                // Sorts ascending by count, so the notebook with the fewest notes comes first;
                // e.g. counts 7, 2, 5 come out as 2, 5, 7.
                Collections.sort(notebooks, new CountComparator());
                Logger.log(notebooks.toString());
                cachedNotebooks = notebooks;
            }
            // Returns the cached list object itself, so every caller shares the same list.
            return cachedNotebooks;
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    private static class CountComparator implements Comparator<Notebook> {
        @Override
        public int compare(Notebook lhs, Notebook rhs) {
            return lhs.getCount().compareTo(rhs.getCount());
        }
    }
}
