/*
 * Adds nothing to CountedItem; only the type marks the item as a tag.
 */
package model;

/**
 * A tag with the number of notes that carry it.
 */
public class Tag extends CountedItem {
    public Tag(String guid, String name, int count) {
        super(guid, name, count);
    }
}
