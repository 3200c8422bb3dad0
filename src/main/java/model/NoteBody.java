/*
 * Immutable holder for one note: its guid, title, owning notebook guid, content and tag guids, all
 * fixed at construction. toHistoryQuery returns only the guid.
 */
package model;

import java.util.List;

/**
 * One note as the screens show it: its ids, title and the HTML rendered from its content.
 */
public class NoteBody {
    private final String guid;
    private final String title;
    private final String notebookGuid;
    private final String content;
    /**
     * Stored as given, without copying, so later changes the creator makes to the list show
     * through here.
     */
    private final List<String> tagGuids;

    public NoteBody(String guid, String title, String notebookGuid, String content, List<String> tagGuids) {
        this.guid = guid;
        this.title = title;
        this.notebookGuid = notebookGuid;
        this.content = content;
        this.tagGuids = tagGuids;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getNotebookGuid() {
        return notebookGuid;
    }

    public String getContent() {
        return content;
    }

    /**
     * The history lookup skips the note on screen, so it asks with this note's guid.
     */
    public String toHistoryQuery() {
        return guid;
    }
}
