/*
 * Only listTags declares InfraException; reading and adding recent tags declare no exceptions.
 */
package store;

import com.bratevo.quickdigger.infra.exception.InfraException;

import java.util.List;

import model.Tag;

/**
 * The account's tags with their note counts, and the tags added recently.
 */
public interface TagStore {
    List<String> getRecentTags();

    List<Tag> listTags() throws InfraException;

    void addRecentTag(String item);
}
