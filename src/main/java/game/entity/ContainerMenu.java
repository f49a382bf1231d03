/*
 * Subclass of PlacementRule that forwards its properties unchanged and adds no behaviour.
 */
package game.entity;

public class ContainerMenu extends PlacementRule {

	public ContainerMenu(BlockBehaviour.Properties2 properties) {
		super(properties);
	}

}
