/*
 * Sorts effects into beneficial, harmful and neutral, each carrying a chat colour; beneficial and
 * neutral are both blue.
 */
package game.entity;

public enum EffectCategory {
	BENEFICIAL(ChatColor.BLUE),
	HARMFUL(ChatColor.RED),
	NEUTRAL(ChatColor.BLUE);

	private final ChatColor color;

	public ChatColor getColor() {
		return color;
	}

	EffectCategory(ChatColor color) {
		this.color = color;
	}
}
