// Stand-in for the Evernote Android SDK's user store client (the service can't be had here): the
// signed-in user, set by a run or a test.
package o0;

import com.evernote.edam.type.User;

public class d_2 {
    private static User user = newUser(1, "s1");

    public User c() {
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
