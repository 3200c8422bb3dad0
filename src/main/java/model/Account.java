/*
 * Immutable holder for the numeric user id and the shard id string, both set at construction and
 * only read afterwards.
 */
package model;

/**
 * The signed-in user as the note links need it: the user's id and shard.
 */
public class Account {
    private final int userId;
    private final String shardId;

    public Account(int userId, String shardId) {
        this.userId = userId;
        this.shardId = shardId;
    }

    public int getUserId() {
        return userId;
    }

    public String getShardId() {
        return shardId;
    }
}
