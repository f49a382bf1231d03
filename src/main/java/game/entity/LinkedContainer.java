package game.entity;

/**
 * Holds the colour passed at construction; getContainer always returns it.
 */
public class LinkedContainer extends PlacementRule implements ContainerProvider {

	private final DyeColor container;

	public LinkedContainer(DyeColor container, BlockBehaviour.Properties2 properties) {
		super(properties);
		this.container = container;
	}

	@Override
	public DyeColor getContainer() {
		return this.container;
	}
}
