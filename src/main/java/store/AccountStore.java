/*
 * A single call returns the signed-in Account, or throws InfraException when it cannot.
 */
package store;

import com.bratevo.quickdigger.infra.exception.InfraException;

import model.Account;

/**
 * The signed-in account.
 */
public interface AccountStore {
    Account getAccount() throws InfraException;
}
