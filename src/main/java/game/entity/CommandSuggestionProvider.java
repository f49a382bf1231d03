/*
 * Answers command-completion queries on the client from local session data: player names,
 * advancement IDs, recipe IDs, tags, dimension keys, and what the player is currently looking at.
 * Full argument suggestions come from the server instead. getSuggestions sends the typed input
 * with a request id and returns a pending future. completeRequest later fills that future when the
 * matching id comes back. The fields pendingFuture and pendingId are shared between these two
 * methods, and at most one request is outstanding at a time.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class CommandSuggestionProvider implements SuggestionSource {
	private final ClientPlayNetHandler sessionHandler;
	private final Minecraft minecraft;
	/**
	 * Holds the only outstanding suggestion request; it is null when nothing is pending.
	 */
	private CompletableFuture<Suggestions> pendingFuture;
	/**
	 * This is -1 when idle. Because completion resets it to -1, the next request id starts again
	 * at 0.
	 */
	private int pendingId = -1;

	@Override
	public Stream<ResourceLocation> getResourceLocations() {
		return this.sessionHandler.getAdvancements().getIds();
	}

	public void completeRequest(int id, Suggestions suggestions) {
		// Replies whose id no longer matches are dropped. For example, if input A gets id 0 and
		// input B gets id 1 before A's reply arrives, the reply for 0 is ignored and only reply 1
		// completes B's future.
		if (id == this.pendingId) {
			this.pendingFuture.complete(suggestions);
			this.pendingFuture = null;
			this.pendingId = -1;
		}
	}

	@Override
	public Collection<String> getOnlinePlayerNames() {
		List<String> list = Lists.newArrayList();
		for(PlayerSkinCache infos : sessionHandler.getPlayerInfos()) {
			list.add(infos.getProfile().getName());
		}
		return list;
	}
	
	public CommandSuggestionProvider(ClientPlayNetHandler sessionHandler, Minecraft minecraft) {
		this.sessionHandler = sessionHandler;
		this.minecraft = minecraft;
	}

	@Override
	public RegistryAccess getRegistryAccess() {
		return this.sessionHandler.getRegistry();
	}

	@Override
	public Set<ResourceKey<WorldBase>> getDimensionKeys() {
		return this.sessionHandler.getResourcePacks();
	}

	@Override
	public Collection<SuggestionSource.Token> getVectorTokens() {
		// Reads the client's current hit result from the state array.
		HitResult result = (HitResult) this.minecraft.state[68];
		// Only a block hit yields a suggestion. Misses and entity hits fall back to the
		// interface's default tokens.
		if (result != null && result.getType() == HitResult.Type2.BLOCK) {
			Vec3 location = result.getLocation();
			return Collections.singleton(new SuggestionSource.Token(formatCoordinate(location.x), formatCoordinate(location.y), formatCoordinate(location.z)));
		} else {
			return SuggestionSource.super.getVectorTokens();
		}
	}

	@Override
	public Collection<String> getAliases() {
		return this.sessionHandler.getWorld().getTagManager().getTagNames();
	}

	@Override
	public CompletableFuture<Suggestions> getSuggestions(CommandContext<SuggestionSource> context, SuggestionsBuilder builder) {
		// A newer request replaces the older one, so the caller of the older request sees its
		// future cancelled rather than left hanging.
		if (this.pendingFuture != null) {
			this.pendingFuture.cancel(false);
		}

		this.pendingFuture = new CompletableFuture<>();
		int id = ++this.pendingId;
		this.sessionHandler.sendChecked(new NamedPacket(id, context.getInput()));
		return this.pendingFuture;
	}

	@Override
	public boolean hasPermission(int level) {
		LocalPlayer player = (LocalPlayer) this.minecraft.state[24];
		// With no local player, only level 0 is granted, so any command needing a higher level is
		// refused.
		return player != null ? player.hasPermissions(level) : level == 0;
	}

	private static String intToString(int i) {
		return Integer.toString(i);
	}

	private static String formatCoordinate(double x) {
		// Locale.ROOT keeps a dot as the decimal separator whatever the user's locale, so 12.5
		// becomes "12.50".
		return String.format(Locale.ROOT, "%.2f", x);
	}

	@Override
	public Collection<SuggestionSource.Token> getBlockPosTokens() {
		HitResult result = (HitResult) this.minecraft.state[68];
		if (result != null && result.getType() == HitResult.Type2.BLOCK) {
			// The cast relies on the BLOCK type check above, which guarantees the result carries a
			// block position.
			BlockPos pos = ((BlockCacheResult)result).getPos();
			return Collections.singleton(new SuggestionSource.Token(intToString(pos.getX()), intToString(pos.getY()), intToString(pos.getZ())));
		} else {
			return SuggestionSource.super.getBlockPosTokens();
		}
	}

	@Override
	public Collection<ResourceLocation> getSuggestedResources() {
		return this.minecraft.getRecipeManager().getRecipeIds().collect(java.util.stream.Collectors.toList());
	}

	@Override
	public Collection<String> getExtraNames() {
		// Yields the looked-at entity's scoreboard name only on an entity hit, and an empty list
		// otherwise.
		return (HitResult) this.minecraft.state[68] != null && ((HitResult) this.minecraft.state[68]).getType() == HitResult.Type2.ENTITY ? Collections.singleton(((EntityHitResult) this.minecraft.state[68]).getEntity().getScoreboardName()) : Collections.emptyList();
	}
}
