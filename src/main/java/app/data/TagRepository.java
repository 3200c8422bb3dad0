/*
 * Lists the account's tags with their note counts, sorted by name and cached after the first load.
 * It also keeps up to five recently used tag names, newest first, in app preferences under the key
 * tag_name as one tab-separated string.
 */
package app.data;

import android.content.Context;

import com.bratevo.quickdigger.infra.exception.InfraException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import model.Tag;
import notes.EvernoteManager;
import store.TagStore;
import util.AppInfo;

public class TagRepository implements TagStore {
    private final EvernoteManager evernoteManager;
    private final Context context;
    private List<Tag> cachedTags;

    public TagRepository(Context context) {
        this.context = context;
        evernoteManager = EvernoteManager.getInstance();
    }

    private String joinTags(List<String> tagNames) {
        final String separator = "\t";
        StringBuilder sb = new StringBuilder();
        for (String tagName : tagNames) {
            sb.append(separator).append(tagName);
        }
        final String result = sb.toString();
        // Each name is prefixed with a tab, so only the leading tab is dropped; e.g. names a and b
        // build tab,a,tab,b and return a,tab,b.
        return result.startsWith(separator) ? result.replaceFirst(separator, "") : result;
    }

    private List<String> splitTags(String name) {
        final String separator = "\t";
        // An empty stored string splits into one empty name, so with nothing saved the list holds
        // a single empty string rather than being empty. The copy into an ArrayList lets
        // addRecentTag insert and remove.
        final String[] split = name.split(separator);
        return new ArrayList<String>(Arrays.asList(split));
    }

    @Override
    public List<String> getRecentTags() {
        String name = AppInfo.getString(context, "tag_name", "");
        return splitTags(name);
    }

    @Override
    public synchronized List<Tag> listTags() throws InfraException {
        try {
            if (cachedTags == null) {
                List<Tag> tags = new ArrayList<>();
                // Uses the filtered count query, whereas NotebookRepository uses getNoteCounts; a
                // tag missing from the map gets zero.
                Map tagCounts = evernoteManager.getNoteCountsFiltered().getTagCounts();
                for (com.evernote.edam.type.Tag tagRecord : evernoteManager.listTags()) {
                    int count = tagCounts.containsKey(tagRecord.getGuid()) ?
                            (Integer) tagCounts.get(tagRecord.getGuid()) : 0;
                    tags.add(new Tag(tagRecord.getGuid(), tagRecord.getName(), count));
                }
                // Sorted by name with String.compareTo, which is case-sensitive, so uppercase
                // names come before lowercase ones.
                Collections.sort(tags, new TagNameComparator());
                cachedTags = tags;
            }
            return cachedTags;
        } catch (Exception e) {
            throw InfraExceptionMapper.map(e);
        }
    }

    @Override
    public void addRecentTag(String item) {
        List<String> recentTags = getRecentTags();

        // Removing an existing entry before inserting at the front moves it to the top instead of
        // duplicating it; e.g. recent x, y, z plus y gives y, x, z.
        if (recentTags.contains(item)) {
            recentTags.remove(recentTags.indexOf(item));
        }
        recentTags.add(0, item);
        // Keeps only the five newest names; subList is a view, and joinTags reads it straight
        // away.
        List<String> truncated = (recentTags.size() > 5) ? recentTags.subList(0, 5) : recentTags;

        AppInfo.putString(context, "tag_name", joinTags(truncated));
    }

    private static class TagNameComparator implements Comparator<Tag> {
        @Override
        public int compare(Tag lhs, Tag rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }
}
