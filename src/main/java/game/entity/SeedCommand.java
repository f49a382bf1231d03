/*
 * Registers a "seed" command. It shows the current dimension's seed as green, bracketed text that
 * copies the seed to the clipboard when clicked.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;

public class SeedCommand {
	   
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher, boolean hasCheats) {
		// When hasCheats is false every source may run it; when true, only sources passing
		// hasPermission(2) can.
		dispatcher.register(CommandExceptions.literal("seed")
			.requires(p -> !hasCheats || p.hasPermission(2))
			.executes(ctx -> {
				long seed = ctx.getSource().getDimension().getSeed();
				StyleModifier mutableComponent = ComponentUtils.wrapInSquareBrackets(
					new LiteralComponent(String.valueOf(seed)).modify(style -> style
						.withColor(ChatColor.GREEN)
						.withClickEvent(new ChatClickEvent(ChatClickEvent.Action.COPY_TO_CLIPBOARD, String.valueOf(seed)))
						.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TranslatableText("chat.copy.click")))
						.withInsertion(String.valueOf(seed))));
				ctx.getSource().broadcastFeedback(new TranslatableText("commands.seed.success", mutableComponent), false);
				// The cast keeps only the low 32 bits, so a seed of 4294967297 returns 1.
				return (int)seed;
		}));
	}
}
