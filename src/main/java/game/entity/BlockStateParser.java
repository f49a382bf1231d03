/*
 * Parses block text into fields that callers then read through getters. parse fills either state
 * and properties, or tagId and tagProperties, and optionally nbt. Call parse only once per parser:
 * the maps and fields are never cleared, so a second call would add to what the first left. Names
 * and values are read with StringReader.readString, so quoted strings are accepted. serialize
 * writes a state in the form that parse reads back.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Map;
import java.util.Optional;

/**
 * Reads a block state written as text: a block name with optional properties in brackets,
 * "stone" or "furnace[facing=east,lit=true]", then, when asked, saved data in braces. Where tags
 * are allowed, "#name" names a block tag instead, with the same optional parts.
 */
public class BlockStateParser {
   private static final SimpleCommandExceptionType ERROR_NO_TAGS_ALLOWED = new SimpleCommandExceptionType(new LiteralMessage("Tags aren't allowed here, only actual blocks"));
   private static final SimpleCommandExceptionType ERROR_UNKNOWN_BLOCK = new SimpleCommandExceptionType(new LiteralMessage("Unknown block type"));
   private static final SimpleCommandExceptionType ERROR_UNKNOWN_PROPERTY = new SimpleCommandExceptionType(new LiteralMessage("Unknown block property"));
   private static final SimpleCommandExceptionType ERROR_INVALID_VALUE = new SimpleCommandExceptionType(new LiteralMessage("Invalid value for block property"));
   private final StringReader reader;
   private final boolean allowTag;
   /**
    * Holds only the properties written in the text. A repeated name keeps its last value, which
    * setValue has also applied to state.
    */
   private final Map<BlockProperty<?>, Comparable<?>> properties = Maps.newHashMap();
   /**
    * Raw name and value strings for a tag, left unchecked because the tag's blocks are unknown
    * while reading.
    */
   private final Map<String, String> tagProperties = Maps.newHashMap();
   private BlockStateImpl state;
   private ResourceLocation tagId;
   private CompoundTag nbt;

   public BlockStateParser(StringReader reader, boolean allowTag) {
      this.reader = reader;
      this.allowTag = allowTag;
   }

   public BlockStateImpl getBlockState() {
      return this.state;
   }

   public BlockStateImpl getState() {
      return this.state;
   }

   public Map<BlockProperty<?>, Comparable<?>> getProperties() {
      return this.properties;
   }

   public Map<String, String> getTagProperties() {
      return this.tagProperties;
   }

   public ResourceLocation getTagId() {
      return this.tagId;
   }

   public CompoundTag getNbt() {
      return this.nbt;
   }

   public BlockStateParser parse(boolean parseNbt) throws CommandSyntaxException {
      // A leading '#' selects the tag form, and allowTag decides whether that form is an error.
      if (this.reader.canRead() && this.reader.peek() == '#') {
         if (!this.allowTag) {
            throw ERROR_NO_TAGS_ALLOWED.createWithContext(this.reader);
         }

         this.reader.skip();
         this.tagId = ResourceLocation.read(this.reader);
         if (this.reader.canRead() && this.reader.peek() == '[') {
            this.readTagProperties();
         }
      } else {
         int start = this.reader.getCursor();
         ResourceLocation id = ResourceLocation.read(this.reader);
         Optional<Block> block = Registry3.BLOCK.getOptional(id);
         if (!block.isPresent()) {
            // Resetting the cursor makes the error context point at the start of the unknown name
            // rather than past it.
            this.reader.setCursor(start);
            throw ERROR_UNKNOWN_BLOCK.createWithContext(this.reader);
         }

         // Starts from the default state, so any property not written keeps its default. For
         // example, "furnace[lit=true]" leaves facing at its default.
         this.state = block.get().getDefaultState();
         if (this.reader.canRead() && this.reader.peek() == '[') {
            this.readProperties(block.get());
         }
      }

      // Braces are read only when parseNbt is true; otherwise a '{' stays in the reader for the
      // caller.
      if (parseNbt && this.reader.canRead() && this.reader.peek() == '{') {
         this.nbt = new TagParser(this.reader).parseCompound();
      }

      return this;
   }

   private void readProperties(Block block) throws CommandSyntaxException {
      this.reader.skip();
      // The loop stops at ']' or at the end of input, and the expect(']') after it throws if the
      // input ran out. A trailing comma before ']' is accepted, because it is skipped and the loop
      // then sees ']'.
      while (this.reader.canRead() && this.reader.peek() != ']') {
         int start = this.reader.getCursor();
         String name = this.reader.readString();
         BlockProperty<?> property = block.getStateDefinition().getProperty(name);
         // Names are checked against this block's state definition. An unknown name moves the
         // cursor back to the name's start for the error.
         if (property == null) {
            this.reader.setCursor(start);
            throw ERROR_UNKNOWN_PROPERTY.createWithContext(this.reader);
         }

         this.reader.expect('=');
         start = this.reader.getCursor();
         // start marks the value's first character, so an invalid value is reported there.
         this.setValue(property, this.reader.readString(), start);
         if (this.reader.canRead() && this.reader.peek() == ',') {
            this.reader.skip();
         }
      }

      this.reader.expect(']');
   }

   private void readTagProperties() throws CommandSyntaxException {
      this.reader.skip();
      while (this.reader.canRead() && this.reader.peek() != ']') {
         // Unlike readProperties, neither name nor value is checked here. BlockPredicateArgument
         // checks them for each block when testing.
         String name = this.reader.readString();
         this.reader.expect('=');
         this.tagProperties.put(name, this.reader.readString());
         if (this.reader.canRead() && this.reader.peek() == ',') {
            this.reader.skip();
         }
      }

      this.reader.expect(']');
   }

   private <T extends Comparable<T>> void setValue(BlockProperty<T> property, String value, int start) throws CommandSyntaxException {
      Optional<T> parsed = property.parse(value);
      if (!parsed.isPresent()) {
         this.reader.setCursor(start);
         throw ERROR_INVALID_VALUE.createWithContext(this.reader);
      }

      // Updates both state and properties: state ends up holding every written value, while
      // properties lists only those that were written.
      this.state = this.state.setValue(property, parsed.get());
      this.properties.put(property, parsed.get());
   }

   /**
    * The block's name, then every property in brackets, as parse reads it back.
    */
   public static String serialize(BlockStateImpl state) {
      StringBuilder builder = new StringBuilder(Registry3.BLOCK.getKey(state.getBlock()).toString());
      if (!state.getProperties().isEmpty()) {
         builder.append('[');
         boolean first = true;
         // Properties are written in the order getProperties gives them, joined by commas with no
         // trailing comma. A state with no properties gets no brackets at all.
         for (BlockProperty<?> property : state.getProperties()) {
            if (!first) {
               builder.append(',');
            }

            builder.append(property.getName()).append('=').append(valueName(state, property));
            first = false;
         }

         builder.append(']');
      }

      return builder.toString();
   }

   private static <T extends Comparable<T>> String valueName(BlockStateImpl state, BlockProperty<T> property) {
      // property is BlockProperty<?> at the call site. Binding T here lets getValue's result
      // type-check as the argument to getName.
      return property.getName(state.getValue(property));
   }
}
