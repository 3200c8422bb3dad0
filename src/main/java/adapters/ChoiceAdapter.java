/*
 * Shows NotebookChoice rows in a RecyclerView, each a CheckedTextView that is checked when its
 * choice is selected. Subclasses decide in onTap how a tap changes the selected flags. The shared
 * click listener then redraws every row, so a subclass only edits the items' state and never
 * touches views.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import model.NotebookChoice;

/**
 * A picker's list: one checkable row per choice, "name (count)"; a tap changes the choice.
 */
abstract class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Row> {
    /**
     * The selected flags on these objects are the only selection state, and each row reads them
     * again on every bind.
     */
    protected final List<NotebookChoice> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final int rowLayout;

    ChoiceAdapter(Context context, int rowLayout) {
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
    }

    public void addItem(NotebookChoice item) {
        items.add(item);
        // Only the new last position is announced, so items must be appended through here; adding
        // to the list directly leaves the view showing the old rows.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Updates the choices after a tap on the given row.
     */
    protected abstract void onTap(NotebookChoice item);

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row((CheckedTextView) inflater.inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        NotebookChoice item = items.get(position);
        // For example, a choice named Work with weight 12 reads "Work (12)".
        row.text.setText(item.name + " (" + item.weight + ")");
        row.text.setChecked(item.selected);
        // The listener is set on each bind and replaces the one from the row's previous item. The
        // full refresh after the tap is needed because one tap can change other rows: the
        // single-choice subclass clears them all.
        row.text.setOnClickListener(v -> {
            onTap(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Row(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
