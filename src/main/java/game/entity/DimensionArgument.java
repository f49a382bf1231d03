/*
 * Command argument type for dimensions: parsing only reads a resource location, and getDimension
 * later resolves that location to a loaded world, failing when none matches. Example strings come
 * from the overworld and nether keys, and suggestions come from the source's dimension keys.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DimensionArgument implements ArgumentType {
	/**
	 * Built once from the two world keys, each turned into its location string.
	 */
	private static final Collection<String> EXAMPLES = Stream.of(WorldBase.overworldKey, WorldBase.netherKey)
			.map(ResourceKey::getLocation).map(ResourceLocation::toString).collect(Collectors.toList());
	private static final DynamicCommandExceptionType INVALID_DIMENSION = new DynamicCommandExceptionType(
			id -> new TranslatableComponent("argument.dimension.invalid", id));

	/**
	 * Does not check that the dimension exists; that check waits until getDimension.
	 */
	public ResourceLocation parseDimension(StringReader stringReader) throws CommandSyntaxException {
		return ResourceLocation.read(stringReader);
	}

	@Override
	public Collection<String> getExamples() {
		return EXAMPLES;
	}

	@Override
	public Object parse(StringReader reader) throws CommandSyntaxException {
		return this.parseDimension(reader);
	}

	public static DimensionArgument dimension() {
		return new DimensionArgument();
	}

	@Override
	public CompletableFuture listSuggestions(CommandContext context, SuggestionsBuilder builder) {
		// Only sources of type SuggestionSource get dimension suggestions. Every other source
		// gets an empty list.
		return context.getSource() instanceof SuggestionSource ? SuggestionSource.suggestResourceStream(
				((SuggestionSource) context.getSource()).getDimensionKeys().stream().map(ResourceKey::getLocation), builder) : Suggestions.empty();
	}

	/**
	 * Looks up the parsed location stored under the argument name, nests it in the dimension
	 * registry to form a key, and asks the server for that world.
	 */
	public static ServerWorld getDimension(CommandContext<CommandSourceStack> context, String string)
			throws CommandSyntaxException {
		ResourceLocation resourcelocation = context.getArgument(string, ResourceLocation.class);
		ResourceKey resourcekey = ResourceKey.createNested(Registry3.DIMENSION, resourcelocation);
		ServerWorld level = context.getSource().getLevel().getLevel(resourcekey);
		// A null world means no loaded dimension has this key, so the error shows the location the
		// user typed.
		if (level == null) {
			throw INVALID_DIMENSION.create(resourcelocation);
		} else {
			return level;
		}
	}
}
