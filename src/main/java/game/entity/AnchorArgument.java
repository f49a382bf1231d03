/*
 * Parses a command argument that names an entity anchor and turns it into a position transform.
 * parse reads one unquoted word and looks it up in BY_KEY. If the lookup fails, it rewinds the
 * reader and throws. Suggestions come from the same map, which is built once from the enum
 * constants. FEET returns the base position unchanged, while EYES raises y by the entity's eye
 * height.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

public class AnchorArgument implements ArgumentType<AnchorArgument.EntityAnchor> {
   private static final Collection<String> EXAMPLES = Arrays.asList("eyes", "feet");
   private static final DynamicCommandExceptionType INVALID_ANCHOR = new DynamicCommandExceptionType((anchor) -> {
      return new TranslatableText("argument.anchor.invalid", anchor);
   });

   public static AnchorArgument create() {
      return new AnchorArgument();
   }

   public static EntityAnchor getAnchor(CommandContext<CommandSourceStack> contextIn, String pName) {
      return contextIn.getArgument(pName, EntityAnchor.class);
   }

   public EntityAnchor parse(StringReader reader) throws CommandSyntaxException {
      int i = reader.getCursor();
      String s = reader.readUnquotedString();
      EntityAnchor anchor = EntityAnchor.byKey(s);
      if (anchor == null) {
         // Rewinds to the start of the word so the error context points at the bad token rather
         // than past it.
         reader.setCursor(i);
         throw INVALID_ANCHOR.createWithContext(reader, s);
      } else {
         return anchor;
      }
   }

   public Collection<String> getExamples() {
      return EXAMPLES;
   }

   public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
      // Offers every key in BY_KEY, so a new enum constant is suggested without further changes.
      return SuggestionSource.suggestIterable(EntityAnchor.BY_KEY.keySet(), builder);
   }

   public static enum EntityAnchor {
      FEET("feet", (position, entity) -> {
         return position;
      }),
      EYES("eyes", (position, entity) -> {
         return new Vec3(position.x, position.y + entity.getEyeHeight(), position.z);
      });

      private final String key;
      private final BiFunction<Vec3, Entity, Vec3> transformer;
      /**
       * Filled from values() during class initialisation, after the constants exist; a repeated
       * key would overwrite the earlier entry.
       */
      static final Map<String, EntityAnchor> BY_KEY = ArrayUtil.make(Maps.newHashMap(), (map) -> {
         for(EntityAnchor anchor : values()) {
            map.put(anchor.key, anchor);
         }

      });

      private EntityAnchor(String key, BiFunction<Vec3, Entity, Vec3> transformer) {
         this.key = key;
         this.transformer = transformer;
      }

      /**
       * Uses the entity's own position as the base, unlike getAnchorPosition, which uses the
       * source's position.
       */
      public Vec3 getPositionFor(Entity pEntity) {
         return this.transformer.apply(pEntity.getPositionVector(), pEntity);
      }

      public Vec3 getAnchorPosition(CommandSourceStack pCommandSource) {
         Entity entity = pCommandSource.getEntity();
         // With no entity, both anchors return the source position unchanged. Otherwise, EYES at
         // (1, 64, 2) with eye height 1.62 gives (1, 65.62, 2).
         return entity == null ? pCommandSource.getPosition() : this.transformer.apply(pCommandSource.getPosition(), entity);
      }

      public static EntityAnchor byKey(String pKey) {
         // Lookup is case-sensitive, so "Eyes" yields null, which parse turns into an error.
         return BY_KEY.get(pKey);
      }
   }
}
