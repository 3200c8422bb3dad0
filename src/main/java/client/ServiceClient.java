/*
 * Exposes the remote service object a client is bound to, typed only as Object.
 */
package client;

/**
 * A client bound to a remote service.
 */
public interface ServiceClient {
    Object getRemoteService();
}
