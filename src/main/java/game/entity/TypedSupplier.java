/*
 * Lets a screen hand out its menu by two names; only getContainer needs writing, since getMenu
 * delegates to it.
 */
package game.entity;

/**
 * A screen that shows a container menu, and hands that menu out.
 */
public interface TypedSupplier<T extends ContainerMenu2> {
    T getContainer();

    /** The menu, under the name some screens hand it out by. */
    default T getMenu() {
        return this.getContainer();
    }
}
