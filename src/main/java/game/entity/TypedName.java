/*
 * Pairs a name string with a CommandSourceStack; both fields are final and set by the constructor.
 */
package game.entity;

public class TypedName {
    public final String name;
    public final CommandSourceStack type;

    public TypedName(String name, CommandSourceStack type) {
        this.name = name;
        this.type = type;
    }
}
