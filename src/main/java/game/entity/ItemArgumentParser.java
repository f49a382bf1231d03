package game.entity;

import com.google.common.collect.Maps;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

/**
 * 此类为 Minecraft 游戏中的物品参数级别的解析器
 *
 */
public class ItemArgumentParser {//解析物品参数的类
    private Item item; //item of this class instance
    private final Map<BlockProperty<?>, Comparable<?>> properties = Maps.newHashMap(); //property of block
    private final StringReader reader; //a string reader
    private final boolean allowTags; // if allow "#"
    private int tagStart; //tag's start position
    /**
     * Stays an empty location unless parseTag runs.
     */
    private ResourceLocation tag = new ResourceLocation(""); //resource location of tag
    public static final SimpleCommandExceptionType TAG_DISALLOWED_EXCEPTION = new SimpleCommandExceptionType(new TranslatableText("argument.item.tag.disallowed"));
    public static final DynamicCommandExceptionType INVALID_ID_EXCEPTION = new DynamicCommandExceptionType((id) -> {
        return new TranslatableText("argument.item.id.invalid", id);
    });
    private static final BiFunction<SuggestionsBuilder, BiPalette<Item>, CompletableFuture<Suggestions>> EMPTY_SUGGESTIONS = (builder, provider) -> {
        return builder.buildFuture();
    };
    /**
     * Follows the parse stage, so listSuggestions offers what fits where parsing stopped.
     */
    private BiFunction<SuggestionsBuilder, BiPalette<Item>, CompletableFuture<Suggestions>> suggestionsProvider = EMPTY_SUGGESTIONS;
    private CompoundTag result; //nbt

    private CompletableFuture<Suggestions> suggestItemIds(SuggestionsBuilder builder, BiPalette<Item> provider) {
        if (this.allowTags) {
            // When tags are allowed, tag keys are suggested with a '#' prefix in addition to item
            // ids.
            SuggestionSource.suggestWithPrefix(provider.keys(), builder, String.valueOf('#'));
        }

        return SuggestionSource.suggestIdentifiers(Registry3.ITEM.keySet(),builder);
    }

    /**
     *
     * @param builder A SuggestionsBuilder instance
     * @param provider A BiPalette whose keys are used for tag suggestions
     * @return A Suggestions
     */
    public CompletableFuture<Suggestions> listSuggestions(SuggestionsBuilder builder, BiPalette<Item> provider) {
        // Suggestions start at the reader's current cursor, which a failed parse leaves at the
        // failure point.
        return this.suggestionsProvider.apply(builder.createOffset(this.reader.getCursor()), provider);
    }

    /**
     * judge whether tag disallow, if so throw COmmand syntax exception,else take tag scanner to read. Expect next is '#', and the start of the scanner change to current cursor of the reader.
     * tag is now a ResourceLocation read by ResourceLocation.read(reader)
     * @throws CommandSyntaxException
     */
    public void parseTag() throws CommandSyntaxException {
        if (!this.allowTags) {
            throw TAG_DISALLOWED_EXCEPTION.create();
        } else {
            // Switched before reading, so a failure inside the tag still suggests tags.
            this.suggestionsProvider = this::suggestTags;
            this.reader.expect('#');
            // Recorded after the '#', so tag suggestions replace only the id part.
            this.tagStart = this.reader.getCursor();
            this.tag = ResourceLocation.read(this.reader);
        }
    }

    /**
     * read the next ResourceLocation and look it up as the item; on failure the cursor is reset
     * @throws CommandSyntaxException
     */
    public void parseItemId() throws CommandSyntaxException {
        int i = this.reader.getCursor();
        ResourceLocation resourcelocation = ResourceLocation.read(this.reader);
        this.item = Registry3.ITEM.getOptional(resourcelocation).orElseThrow(() -> {
            // Rewinds to the start of the id, so the error context points at the whole id.
            this.reader.setCursor(i);
            return INVALID_ID_EXCEPTION.createWithContext(this.reader, resourcelocation.toString());
        });
    }

    /**
     * use this function to change a string to this class instance's tag and item.
     * @return this class
     * @throws CommandSyntaxException
     */
    public ItemArgumentParser parse() throws CommandSyntaxException {
        // Set before parsing, so a failure on the id suggests item ids.
        this.suggestionsProvider = this::suggestItemIds;
        // canRead guards peek at end of input; empty input goes to parseItemId and fails there.
        if (this.reader.canRead() && this.reader.peek() == '#') {
            this.parseTag();
        } else {
            this.parseItemId();
            // After a valid item id, the only useful suggestion is an opening brace.
            this.suggestionsProvider = this::suggestOpenBrace;
        }

        if (this.reader.canRead() && this.reader.peek() == '{') {
            // Nothing is suggested inside the compound.
            this.suggestionsProvider = EMPTY_SUGGESTIONS;
            this.parseNbt();
        }

        return this;
    }

    /**
     * Null when a tag was parsed instead of an item id.
     */
    public Item getItem() {
        return this.item;
    }

    /**
     * provide suggestions for human communications
     * @param builder a SuggestionBuilder with cursor at the end
     * @param provider A BiPalette
     * @return Completable Future<Suggestions>
     */
    private CompletableFuture<Suggestions> suggestOpenBrace(SuggestionsBuilder builder, BiPalette<Item> provider) {
        // Suggests only when nothing follows the cursor.
        if (builder.getRemaining().isEmpty() ) {
            builder.suggest(String.valueOf('{'));
        } //if there is nothing remaining, suggest '{'
        return builder.buildFuture(); //build And return
    }

    public ResourceLocation getTag() {
        return this.tag;
    }

    private CompletableFuture<Suggestions> suggestTags(SuggestionsBuilder builder, BiPalette<Item> provider) {
        return SuggestionSource.suggestIdentifiers(provider.keys(), builder.createOffset(this.tagStart));
    }

    public ItemArgumentParser(StringReader reader, boolean allowTags) {
        this.reader = reader;
        this.allowTags = allowTags;
    }

    public void parseNbt() throws CommandSyntaxException {
        this.result = (new TagParser(this.reader)).parseCompound();
    }

    /**
     * Null unless the input continued with a '{' compound.
     */
    public CompoundTag getResult() {
        return this.result;
    }


}
