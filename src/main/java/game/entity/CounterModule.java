package game.entity;

/** A mode of {@link PathingController}; it keeps the behaviour of the base mode. */
public class CounterModule extends SlotHolder2<PathingController> {
    public CounterModule(PathingController controller) {
        super(controller);
    }
}
