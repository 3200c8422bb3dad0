package model;

/**
 * A notebook with the number of notes it holds.
 */
public class Notebook {
    private final String guid;
    private final String name;
    private final Integer count;

    public Notebook(String guid, String name, int count) {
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
