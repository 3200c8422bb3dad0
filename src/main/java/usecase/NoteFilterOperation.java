/*
 * Turns a SearchQuery into a NoteFilter, counts its matches with the note store, and saves the
 * filter and the count in the IndexProvider, where NoteLoadOperation later reads the filter back
 * to fetch notes. The filter excludes inactive notes and sorts by update time. From the query it
 * takes at most one tag and one notebook, each picked at random by weight, plus the free text.
 */
package usecase;

import model.NotebookChoice;
import model.SearchQuery;
import store.IndexProvider;
import store.NoteStore;
import contract.NoteFilterContract;
import contract.OperationResult;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.type.NoteSortOrder;
import util.AppInfo;
import logging.Logger;

import android.text.TextUtils;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

import java.util.ArrayList;
import java.util.List;

public class NoteFilterOperation implements NoteFilterContract {
    private final NoteStore noteService;
    private final IndexProvider indexProvider;

    public NoteFilterOperation(NoteStore noteService, IndexProvider indexProvider) {
        this.noteService = noteService;
        this.indexProvider = indexProvider;
    }

    private NoteFilter buildFilter(SearchQuery query) {
        Logger.log("NoteFilter:");

        List<String> items = new ArrayList<>();
        NoteFilter filter = new NoteFilter();

        filter.setInactive(false);
        filter.setOrder(NoteSortOrder.UPDATED.getValue());

        if (query.tags.size() > 0) {
            NotebookChoice item = pickWeighted(query.tags);
            // The tag goes into the search words using tag:"name" syntax, while the notebook is
            // set as a guid field on the filter itself.
            items.add("tag:\"" + item.name + "\"");
            Logger.log(" [Tag] %s", item.name);
        }

        if (query.notebooks.size() > 0) {
            NotebookChoice item = pickWeighted(query.notebooks);
            filter.setNotebookGuid(item.guid);
            Logger.log(" [Notebook] %s", item.name);
        }
        if (!TextUtils.isEmpty(query.text)) {
            Logger.log(" [Query] %s", query.text);
            items.add(query.text);
        }

        // Words are set only when a tag or text was added, so a query with only a notebook, or an
        // empty query, leaves the filter's words unset.
        if (items.size() > 0)
            filter.setWords(join(items, " "));

        return filter;
    }

    /**
     * Trims each piece and puts the delimiter only between pieces, so a list holding " foo " and
     * "bar" becomes "foo bar".
     */
    private String join(List<String> r, String delimiter) {
        int rSize = r.size();
        String query = "";
        for (int i = 0; i < rSize; i++) {
            query += r.get(i).trim();
            if (i != rSize - 1)
                query += delimiter;
        }
        return query;
    }

    /**
     * Walks the choices, adding up the weights, and returns the first choice whose running total
     * reaches the selection. With weights 2 and 3 the total is 5; a selection of 3 passes the
     * first total of 2 and stops at the second, so the second choice is returned.
     */
    private NotebookChoice pickWeighted(List<NotebookChoice> choices) {
        int totalWeight = 0;
        for (NotebookChoice c : choices)
            totalWeight += c.weight;

        int selection = AppInfo.randomIndex(Math.max(totalWeight - 1, 0)) + 1;
        int currentWeight = 0;
        for (NotebookChoice c : choices) {
            currentWeight += c.weight;
            if (selection <= currentWeight)
                return c;
        }
        // Reached only when the selection exceeds every running total, in which case the last
        // choice is used.
        return choices.get(choices.size() - 1);
    }

    @Override
    public OperationResult execute(SearchQuery request) {
        return search(request);
    }

    public Response search(SearchQuery request) {
        try {
            NoteFilter filter = buildFilter(request);
            // The count is taken before the filter is stored, so an exception here leaves the
            // IndexProvider holding the previous search's filter and count.
            int count = noteService.clearAndCount(filter);

            indexProvider.setCurrent(filter);
            indexProvider.setCount(count);

            return new Response(count);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
