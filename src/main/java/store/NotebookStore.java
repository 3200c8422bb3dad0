/*
 * A single call lists the notebooks with their note counts, or throws InfraException.
 */
package store;

import com.bratevo.quickdigger.infra.exception.InfraException;

import java.util.List;

import model.Notebook;

/**
 * The account's notebooks with their note counts.
 */
public interface NotebookStore {
    List<Notebook> listNotebooks() throws InfraException;
}
