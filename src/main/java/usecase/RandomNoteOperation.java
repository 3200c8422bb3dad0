/*
 * Chooses a random starting point for a search: either one notebook from the notebook store or one
 * tag from the tag store, turned into a NotebookChoice with its guid, name and count. The Response
 * holds the notebook choice or null, and a list with the tag choice or nothing. On the notebook
 * path the list stays empty, and on the tag path the choice stays null.
 */
package usecase;

import model.Notebook;
import model.NotebookChoice;
import model.Tag;
import store.NotebookStore;
import store.TagStore;
import contract.OperationResult;
import contract.RandomNoteContract;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

import java.util.ArrayList;
import java.util.List;

import util.AppInfo;

public class RandomNoteOperation implements RandomNoteContract {
    private final NotebookStore noteSource;
    private final TagStore listSource;

    public RandomNoteOperation(NotebookStore noteSource, TagStore listSource) {
        this.noteSource = noteSource;
        this.listSource = listSource;
    }

    private NotebookChoice pickRandom(List items) {
        int index = AppInfo.randomIndex(items.size());
        // If randomIndex returns the list size, as index 0 on an empty list does, there is no
        // item, and null is returned before get can throw.
        if (index == items.size())
            return null;

        // listNotebooks must yield Notebook objects, or this cast throws.
        Notebook item = (Notebook) items.get(index);

        return new NotebookChoice(item.getGuid(), item.getName(), item.getCount());
    }

    private List pickRandomList(List items) {
        List results = new ArrayList();

        int index = AppInfo.randomIndex(items.size());
        // Uses the same guard as pickRandom, but a miss yields an empty list rather than null, and
        // the cast below expects Tag items.
        if (index == items.size())
            return results;

        Tag item = (Tag) items.get(index);

        results.add(new NotebookChoice(item.getGuid(), item.getName(), item.getCount()));
        return results;
    }

    @Override
    public OperationResult execute(Void request) {
        return randomNote(request);
    }

    public Response randomNote(Void request) {
        try {
            List randomList = new ArrayList();
            NotebookChoice randomItem = null;

            // 0 picks a notebook, anything else picks a tag
            if (AppInfo.randomIndex(1) == 0)
                randomItem = pickRandom(noteSource.listNotebooks());
            else
                randomList = pickRandomList(listSource.listTags());

            return new Response(randomItem, randomList);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
