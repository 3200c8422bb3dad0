/*
 * Immutable request holding the chosen notebooks, the chosen tags and a keyword. The lists are
 * stored as passed, without copying.
 */
package model;

import java.util.List;

/**
 * What the main screen searches for: the chosen notebooks and tags, and a keyword.
 */
public class SearchQuery {
    public final List<NotebookChoice> notebooks;
    public final List<NotebookChoice> tags;
    public final String text;

    public SearchQuery(List<NotebookChoice> notebooks, List<NotebookChoice> tags, String text) {
        this.notebooks = notebooks;
        this.tags = tags;
        this.text = text;
    }
}
