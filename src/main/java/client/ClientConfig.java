package client;

/**
 * Settings the API hands to the clients it builds.
 */
public class ClientConfig {
}
