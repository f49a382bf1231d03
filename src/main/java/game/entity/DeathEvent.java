/*
 * Module notice posted on the local player's death, holding the name that player showed; create is
 * the only way to build one.
 */
package game.entity;

/**
 * Posted when the local player dies, with the name that the player showed.
 */
public class DeathEvent extends ModuleBase {
    private final TextComponent name;

    private DeathEvent(TextComponent name) {
        this.name = name;
    }

    public static DeathEvent create(TextComponent name) {
        return new DeathEvent(name);
    }
}
