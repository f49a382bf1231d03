/*
 * Registers the piglin brute through PiglinRenderer's constructor, with shadow radius 0.5.
 */
package game.entity;

public class PiglinBruteRenderer extends PiglinRenderer {
	public PiglinBruteRenderer() {
		super(EntityType.PIGLIN_BRUTE, "piglin_brute", 0.5F);
	}
}
