/*
 * A cancellable event with no data; create returns a new instance on every call.
 */
package game.entity;

/**
 * Posted when a totem saves the local player; a module that cancels it keeps the totem's
 * animation from showing.
 */
public class TotemPopEvent extends CancellableModule {
    public static TotemPopEvent create() {
        return new TotemPopEvent();
    }
}
