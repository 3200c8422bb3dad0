// Stand-in for the Evernote Android SDK's user store client (the service can't be had here): the
// signed-in user, set by a run or a test.
package com.evernote.client.android.asyncclient;

import com.evernote.edam.type.User;

public class EvernoteUserStoreClient {
    private static User user = newUser(1, "s1");

    public User getUser() {
        // This returns the shared user set by setUser instead of fetching it from the service.
        return user();
    }

    public static synchronized User user() {
        return user;
    }

    public static synchronized void setUser(int id, String shardId) {
        user = newUser(id, shardId);
    }

    private static User newUser(int id, String shardId) {
        User user = new User();
        user.setId(id);
        user.setShardId(shardId);
        return user;
    }
}
