// Stand-in for the Evernote Android SDK's utilities (the SDK is not served): hex of a hash.
package com.evernote.client.android;

public final class EvernoteUtil {
    private EvernoteUtil() {}

    /**
     * Lower-case hex, two digits a byte: the form ENML uses for resource hashes.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
