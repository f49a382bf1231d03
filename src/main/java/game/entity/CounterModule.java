/*
 * Binds a mode to its controller through the base class and adds nothing.
 */
package game.entity;

/** A mode of {@link PathingController}; it keeps the behaviour of the base mode. */
public class CounterModule extends ModuleMode<PathingController> {
    public CounterModule(PathingController controller) {
        super(controller);
    }
}
