package game.entity;

/** A mode of {@link PathingController}; it keeps the behaviour of the base mode. */
public class FollowProcess extends SlotHolder2<PathingController> {
    public FollowProcess(PathingController controller) {
        super(controller);
    }
}
