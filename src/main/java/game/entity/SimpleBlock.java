/*
 * Block built with fixed stone properties that require the correct tool for drops, passing 50 and
 * 1200 to destroyAndExplosion.
 */
package game.entity;

public class SimpleBlock extends Block
{
	public SimpleBlock()
	{
		super(BlockBehaviour.Properties2.of(BlockStateFlags.STONE, MapColour.COLOR_ID_29).requiresCorrectToolForDrops().destroyAndExplosion(50.0F, 1200.0F));
	}
}
