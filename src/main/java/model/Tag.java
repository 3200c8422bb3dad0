package model;

/**
 * A tag with the number of notes that carry it.
 */
public class Tag {
    private final String guid;
    private final String name;
    private final Integer count;

    public Tag(String guid, String name, int count) {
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
}
