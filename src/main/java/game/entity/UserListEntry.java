/*
 * getProfile is getValue under another name; the constructor hands the user straight to JsonEntry.
 */
package game.entity;

/** A list entry that holds a user, under the name that the profile lists extend. */
public abstract class UserListEntry<T> extends JsonEntry<T> {
    public UserListEntry(T user) {
        super(user);
    }

    public T getProfile() {
        return this.getValue();
    }
}
