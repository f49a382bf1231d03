/*
 * A mode bound to PathingController that only forwards the controller to ModuleMode.
 */
package game.entity;

/** A mode of {@link PathingController}; it keeps the behaviour of the base mode. */
public class MineProcess extends ModuleMode<PathingController> {
    public MineProcess(PathingController controller) {
        super(controller);
    }
}
