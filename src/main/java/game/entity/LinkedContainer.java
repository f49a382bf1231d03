package game.entity;

/**
 * Holds the colour passed at construction; getColor always returns it.
 */
public class LinkedContainer extends PlacementRule implements ContainerProvider {

	private final DyeColor container;

	public LinkedContainer(DyeColor container, BlockBehaviour.Properties2 properties) {
		super(properties);
		this.container = container;
	}

	@Override
	public DyeColor getColor() {
		return this.container;
	}
}
