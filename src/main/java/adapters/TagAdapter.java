/*
 * A multi-choice picker: each tap flips only the tapped tag, and the selection is every tag whose
 * flag is set.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import model.NotebookChoice;

/**
 * The tag picker's list: any number of tags are chosen.
 */
public class TagAdapter extends ChoiceAdapter {
    public TagAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_multiple_choice);
    }

    @Override
    protected void onTap(NotebookChoice item) {
        item.selected = !item.selected;
    }

    public List<NotebookChoice> getSelection() {
        // Builds a new list in display order on each call; it is empty, never null, when nothing
        // is checked.
        List<NotebookChoice> selection = new ArrayList<>();
        for (NotebookChoice item : items) {
            if (item.selected) {
                selection.add(item);
            }
        }
        return selection;
    }
}
