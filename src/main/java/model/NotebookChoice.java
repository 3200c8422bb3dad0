/*
 * Every field is final except selected. It starts false and is flipped by the picker adapters'
 * onTap.
 */
package model;

/**
 * A notebook or tag offered in a picker or used in a search; weight is its note count.
 */
public class NotebookChoice {
    public final String guid;
    public final String name;
    public final int weight;
    public boolean selected;

    public NotebookChoice(String guid, String name, int weight) {
        this.guid = guid;
        this.name = name;
        this.weight = weight;
    }
}
