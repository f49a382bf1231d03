/*
 * Each constant lists the parameters a kind of roll must carry, and allowed is the union of those
 * and the optional ones. LootContext.Builder.create checks a roll's parameters against both sets,
 * while apply checks at validation time that a loot part reads nothing outside allowed.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * What a kind of loot roll must carry and may carry.
 */
public class LootContextParamSets implements ContextHandler {
   /**
    * BLOCK_POS is in none of these sets, so a roll given it fails create for every one of them.
    */
   public static final LootContextParamSets CHEST = new LootContextParamSets(ImmutableSet.of(LootContextParams.ORIGIN), ImmutableSet.of(LootContextParams.THIS_ENTITY));
   public static final LootContextParamSets FISHING = new LootContextParamSets(ImmutableSet.of(LootContextParams.ORIGIN, LootContextParams.TOOL), ImmutableSet.of(LootContextParams.THIS_ENTITY));
   public static final LootContextParamSets ENTITY = new LootContextParamSets(ImmutableSet.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE), ImmutableSet.of(LootContextParams.KILLER_ENTITY));
   public static final LootContextParamSets GIFT = new LootContextParamSets(ImmutableSet.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY), ImmutableSet.of());
   public static final LootContextParamSets BARTER = new LootContextParamSets(ImmutableSet.of(LootContextParams.THIS_ENTITY), ImmutableSet.of());
   public static final LootContextParamSets BLOCK = new LootContextParamSets(ImmutableSet.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL), ImmutableSet.of(LootContextParams.THIS_ENTITY, LootContextParams.BLOCK_ENTITY, LootContextParams.EXPLOSION_RADIUS));
   private final Set<ParameterHolder<?>> required;
   private final Set<ParameterHolder<?>> allowed;

   private LootContextParamSets(Set<ParameterHolder<?>> required, Set<ParameterHolder<?>> optional) {
      this.required = ImmutableSet.copyOf(required);
      // Required is folded into allowed, so a required parameter never counts as extra; for
      // ENTITY, allowed is THIS_ENTITY, ORIGIN, DAMAGE_SOURCE and KILLER_ENTITY.
      this.allowed = ImmutableSet.copyOf(Sets.union(required, optional));
   }

   public Set<ParameterHolder<?>> getRequired() {
      return this.required;
   }

   /** Reports each parameter that the part reads and that this kind of roll does not carry. */
   @Override
   public void apply(ContextBuilder validator, Combinable part) {
      Set<ParameterHolder<?>> missing = Sets.difference(part.getReferencedContextParams(), this.allowed);
      if (!missing.isEmpty()) {
         // The problem is recorded on the validator, not thrown.
         validator.addEntry("Parameters " + missing + " are not provided in this context");
      }
   }

   public Set<ParameterHolder<?>> getAllowed() {
      return this.allowed;
   }
}
