/*
 * Hands out note indices 0 to count-1 in random order without repeats, reshuffling once a pass is
 * used up, and holds the current note filter. Every field is static, so all instances share the
 * same filter, count and queue.
 */
package app.data;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

import com.evernote.edam.notestore.NoteFilter;
import store.IndexProvider;

public class ShuffledIndexProvider implements IndexProvider {
    private static final LinkedList<Integer> shuffledIndices = new LinkedList<>();
    private static int count;
    private static NoteFilter currentFilter;

    private void refillShuffledIndices() {
        shuffledIndices.clear();
        for (int i = 0; i < getCount(); i++) {
            shuffledIndices.add(i);
        }
        Collections.shuffle(shuffledIndices, new Random(System.nanoTime()));
    }

    @Override
    public void setCurrent(NoteFilter next) {
        currentFilter = next;
    }

    @Override
    public NoteFilter getCurrent() {
        return currentFilter;
    }

    @Override
    public int nextIndex() {
        if (shuffledIndices.isEmpty()) {
            refillShuffledIndices();
        }

        Integer next = shuffledIndices.poll();
        // Falls back to 0 when the count is zero or negative, because the refill then leaves the
        // queue empty. With count 3, calls give a shuffle such as 2, 0, 1, and the fourth call
        // starts a new shuffle.
        return (next != null) ? next : 0;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        // Clearing makes the next nextIndex call rebuild the queue for the new count, so no index
        // from the old range is handed out.
        shuffledIndices.clear();
    }

    public int getCount() {
        return count;
    }
}
