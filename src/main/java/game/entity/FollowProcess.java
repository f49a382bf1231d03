/*
 * A PathingController mode with no state or overrides of its own.
 */
package game.entity;

/** A mode of {@link PathingController}; it keeps the behaviour of the base mode. */
public class FollowProcess extends ModuleMode<PathingController> {
    public FollowProcess(PathingController controller) {
        super(controller);
    }
}
