// Stand-in for the Evernote Android SDK's note store client (the service can't be had here): an
// in-memory account that a run or a test fills with addNotebook, addTag and addNote, searched,
// counted, updated and deleted as the service does it.
package com.evernote.client.android.asyncclient;

import com.evernote.edam.notestore.NoteCollectionCounts;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataList;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.Tag;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every instance shares one static account held in memory, and no call reaches the Evernote
 * service, so no method here ever throws the TTransportException it declares.
 */
public class EvernoteNoteStoreClient {
    private static final Map<String, Notebook> notebooks = new LinkedHashMap<>();
    private static final Map<String, Tag> tags = new LinkedHashMap<>();
    private static final Map<String, Note> notes = new LinkedHashMap<>();
    private static long clock;

    /** A term: "tag:" or not, then a quoted phrase or a word. */
    private static final Pattern TERM = Pattern.compile("(tag:)?(?:\"([^\"]*)\"|(\\S+))");

    public static synchronized void clear() {
        notebooks.clear();
        tags.clear();
        notes.clear();
    }

    public static synchronized String addNotebook(String name) {
        Notebook notebook = new Notebook();
        notebook.setGuid(UUID.randomUUID().toString());
        notebook.setName(name);
        notebooks.put(notebook.getGuid(), notebook);
        return notebook.getGuid();
    }

    public static synchronized String addTag(String name) {
        Tag tag = new Tag();
        tag.setGuid(UUID.randomUUID().toString());
        tag.setName(name);
        tags.put(tag.getGuid(), tag);
        return tag.getGuid();
    }

    /**
     * Adds a note; the ENML content names its images by the MD5 hash of their bytes.
     */
    public static synchronized String addNote(String title, String notebookGuid, String content, List<String> tagGuids, List<Resource> resources) {
        Note note = new Note();
        note.setGuid(UUID.randomUUID().toString());
        note.setTitle(title);
        note.setNotebookGuid(notebookGuid);
        note.setContent(content);
        note.setTagGuids(new ArrayList<>(tagGuids));
        note.setResources(resources);
        note.setActive(true);
        note.setUpdated(++clock);
        notes.put(note.getGuid(), note);
        return note.getGuid();
    }

    /**
     * A copy of the stored note, or null; a deleted note is still there, inactive.
     */
    public static synchronized Note getStoredNote(String guid) {
        Note note = notes.get(guid);
        return note == null ? null : new Note(note);
    }

    public static synchronized Resource getResource(String guid) {
        for (Note note : notes.values()) {
            for (Resource resource : note.getResources() == null ? new ArrayList<Resource>() : note.getResources()) {
                if (resource.getGuid().equals(guid)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * Whether a note matches: its notebook, every "tag:name" term and every other word or quoted
     * phrase (in the title or content, any case), and active unless the filter asks for inactive
     * notes.
     */
    private static boolean matches(Note note, NoteFilter filter) {
        if (note.isActive() == filter.isInactive()) {
            return false;
        }
        if (filter.getNotebookGuid() != null && !filter.getNotebookGuid().equals(note.getNotebookGuid())) {
            return false;
        }
        if (filter.getWords() == null) {
            return true;
        }
        String text = (note.getTitle() + " " + note.getContent()).toLowerCase(Locale.ROOT);
        Matcher term = TERM.matcher(filter.getWords());
        while (term.find()) {
            String word = term.group(2) != null ? term.group(2) : term.group(3);
            if (term.group(1) != null) {
                if (!hasTag(note, word)) {
                    return false;
                }
            } else if (!text.contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasTag(Note note, String name) {
        for (String guid : note.getTagGuids()) {
            if (tags.get(guid).getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static List<Note> find(NoteFilter filter) {
        List<Note> found = new ArrayList<>();
        for (Note note : notes.values()) {
            if (matches(note, filter)) {
                found.add(note);
            }
        }
        // NoteSortOrder.UPDATED, newest first
        found.sort(Comparator.comparingLong(Note::getUpdated).reversed());
        return found;
    }

    /**
     * This always returns 0, whereas the service returns the account's new update sequence number.
     * The note stays stored as inactive, with its deleted time taken from the local clock.
     */
    public synchronized int deleteNote(String guid) throws TTransportException {
        Note note = notes.get(guid);
        note.setActive(false);
        note.setDeleted(++clock);
        return 0;
    }

    /**
     * withTrash is ignored here, so trashCount is never set. The service fills trashCount when
     * withTrash is true.
     */
    public synchronized NoteCollectionCounts findNoteCounts(NoteFilter filter, boolean withTrash) throws TTransportException {
        Map<String, Integer> notebookCounts = new HashMap<>();
        Map<String, Integer> tagCounts = new HashMap<>();
        for (Note note : find(filter)) {
            notebookCounts.merge(note.getNotebookGuid(), 1, Integer::sum);
            for (String tagGuid : note.getTagGuids()) {
                tagCounts.merge(tagGuid, 1, Integer::sum);
            }
        }
        NoteCollectionCounts counts = new NoteCollectionCounts();
        counts.setNotebookCounts(notebookCounts);
        counts.setTagCounts(tagCounts);
        return counts;
    }

    public synchronized NotesMetadataList findNotesMetadata(NoteFilter filter, int offset, int maxNotes, NotesMetadataResultSpec resultSpec) throws TTransportException {
        List<Note> found = find(filter);
        List<NoteMetadata> page = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + maxNotes); i++) {
            NoteMetadata metadata = new NoteMetadata();
            metadata.setGuid(found.get(i).getGuid());
            // Only includeTitle is read from the result spec here, whereas the service also fills
            // the other fields the spec asks for.
            if (resultSpec.isIncludeTitle()) {
                metadata.setTitle(found.get(i).getTitle());
            }
            page.add(metadata);
        }
        NotesMetadataList list = new NotesMetadataList();
        list.setStartIndex(offset);
        list.setTotalNotes(found.size());
        list.setNotes(page);
        return list;
    }

    /**
     * The note, with its content and its images' bytes only where asked for.
     */
    public synchronized Note getNote(String guid, boolean withContent, boolean withResourcesData, boolean withRecognition, boolean withAlternateData) throws TTransportException {
        // withRecognition and withAlternateData are ignored here.
        Note note = new Note(notes.get(guid));
        if (!withContent) {
            note.unsetContent();
        }
        if (!withResourcesData && note.getResources() != null) {
            for (Resource resource : note.getResources()) {
                resource.getData().unsetBody();
            }
        }
        return note;
    }

    public synchronized List<Notebook> listNotebooks() throws TTransportException {
        return new ArrayList<>(notebooks.values());
    }

    public synchronized List<Tag> listTags() throws TTransportException {
        return new ArrayList<>(tags.values());
    }

    /**
     * Updates a note: its title, and the tags named, creating the ones the account lacks.
     */
    public synchronized Note updateNote(Note update) throws TTransportException {
        // Only the title and the tag names are applied here; the service also takes the other
        // fields set on the update.
        Note note = notes.get(update.getGuid());
        note.setTitle(update.getTitle());
        for (String name : update.getTagNames() == null ? new ArrayList<String>() : update.getTagNames()) {
            String guid = null;
            for (Tag tag : tags.values()) {
                if (tag.getName().equalsIgnoreCase(name)) {
                    guid = tag.getGuid();
                }
            }
            if (guid == null) {
                guid = addTag(name);
            }
            if (!note.getTagGuids().contains(guid)) {
                note.getTagGuids().add(guid);
            }
        }
        note.setUpdated(++clock);
        return new Note(note);
    }
}
