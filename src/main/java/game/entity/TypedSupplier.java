package game.entity;

/**
 * A screen that shows a container menu, and hands that menu out.
 */
public interface TypedSupplier<T extends ContainerMenu2> {
    T getContainer();
}
