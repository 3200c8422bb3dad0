/*
 * A single-choice picker: a tap on an unselected notebook selects it and clears all others, and a
 * tap on the selected one leaves none selected.
 */
package adapters;

import android.content.Context;

import model.NotebookChoice;

/**
 * The notebook picker's list: at most one notebook is chosen.
 */
public class NotebookAdapter extends ChoiceAdapter {
    public NotebookAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice);
    }

    @Override
    protected void onTap(NotebookChoice item) {
        // The new state is read before the loop clears every flag, including this item's own. For
        // example, tapping the checked row gives chosen false, so the row ends unchecked.
        boolean chosen = !item.selected;
        for (NotebookChoice other : items) {
            other.selected = false;
        }
        item.selected = chosen;
    }

    /**
     * The chosen notebook, or null when none is.
     */
    public NotebookChoice getSelection() {
        for (NotebookChoice item : items) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }
}
