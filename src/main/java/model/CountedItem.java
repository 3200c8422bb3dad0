/*
 * Immutable base for items with a guid, a name and a note count. toString joins name and count;
 * for example, Work with 3 notes prints "Work(3)".
 */
package model;

/**
 * A notebook or tag of the account with the number of notes in it.
 */
public abstract class CountedItem {
    private final String guid;
    private final String name;
    private final Integer count;

    protected CountedItem(String guid, String name, int count) {
        this.guid = guid;
        this.name = name;
        this.count = count;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public String toString() {
        return name + "(" + count + ")";
    }
}
