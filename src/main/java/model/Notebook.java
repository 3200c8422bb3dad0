/*
 * Adds nothing to CountedItem; only the type marks the item as a notebook.
 */
package model;

/**
 * A notebook with the number of notes it holds.
 */
public class Notebook extends CountedItem {
    public Notebook(String guid, String name, int count) {
        super(guid, name, count);
    }
}
