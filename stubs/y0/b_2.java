// Stand-in for the Evernote Android SDK's service choice (the SDK is not served).
package y0;

/**
 * Which Evernote service a session talks to.
 */
public enum b_2 {
    a, b
}
