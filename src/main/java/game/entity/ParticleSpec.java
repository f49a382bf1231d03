/*
 * Holds one finished quad model. It keeps a list of direction-free quads, a per-direction quad map
 * and fixed flags, and serves them through the Layer getters. The nested Builder is the usual way
 * to get an instance. Its private constructor fills the per-direction map before any quad is
 * added. build() then hands the builder's own lists and map to the ParticleSpec constructor
 * without copying them, so quads added to the builder after build() show up in the built spec.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParticleSpec implements Layer {
   /**
    * One list per Direction2. When built through Builder, every enum constant has a list, possibly
    * empty.
    */
   protected final Map<Direction2, List<QuadData>> goalsByFlag;
   protected final boolean canBreak;
   protected final boolean canRide;
   protected final boolean hasSpecialRules;
   protected final List<QuadData> goals;
   protected final FloatMapper particleType;
   protected final Decoration sound;
   protected final ChainedSelector settings;

   @Override
   public FloatMapper getRenderType() {
      return this.particleType;
   }

   public ParticleSpec(List<QuadData> goals, Map<Direction2, List<QuadData>> goalsByFlag, boolean canBreak, boolean canRide, boolean hasSpecialRules, FloatMapper particleType, Decoration sound, ChainedSelector settings) {
      this.goals = goals;
      this.goalsByFlag = goalsByFlag;
      this.canBreak = canBreak;
      this.hasSpecialRules = hasSpecialRules;
      this.canRide = canRide;
      this.particleType = particleType;
      this.sound = sound;
      this.settings = settings;
   }

   @Override
   public List<QuadData> getQuads(BlockStateImpl state, Direction2 direction, Random random) {
      // A null direction selects the direction-free list. Any other value looks up that
      // direction's list, which can only be null if the map was passed in without that key.
      return direction == null ? this.goals : this.goalsByFlag.get(direction);
   }

   @Override
   public Decoration getModelType() {
      return this.sound;
   }

   @Override
   public boolean isGui3d() {
      // Reports the canRide flag, which the template constructor takes from
      // template.getSettings().isRidingAllowed().
      return this.canRide;
   }

   @Override
   public boolean hasAmbientOcclusion() {
      // Reports the canBreak flag, which the template constructor takes from
      // template.canBreakBlocks().
      return this.canBreak;
   }

   @Override
   public boolean isLazy() {
      return false;
   }

   @Override
   public boolean isTranslucent() {
      // Reports hasSpecialRules, which the template constructor receives directly from its caller.
      return this.hasSpecialRules;
   }

   @Override
   public ChainedSelector getPrimaryItem() {
      return this.settings;
   }

   public static class Builder {
      private final Map<Direction2, List<QuadData>> goalsByFlag;
      private final boolean canBreak;
      private final boolean canRide;
      private FloatMapper particleType;
      private final ChainedSelector settings;
      private final Decoration sound;
      private final boolean hasSpecialRules;
      private final List<QuadData> goals = Lists.newArrayList();

      public Builder setParticleType(FloatMapper particleType) {
         this.particleType = particleType;
         return this;
      }

      /**
       * Never meets a missing key, because the private constructor puts an empty list in for every
       * Direction2 value.
       */
      public Builder addParticle(Direction2 direction, QuadData quad) {
         this.goalsByFlag.get(direction).add(quad);
         return this;
      }

      public Builder(ParticleTemplate template, ChainedSelector settings, boolean hasSpecialRules) {
         // Reads canBreak, canRide and sound from the template and passes the caller's settings
         // and hasSpecialRules through.
         this(template.canBreakBlocks(), template.getSettings().isRidingAllowed(), hasSpecialRules, template.getSound(), settings);
      }

      public Builder addGoal(QuadData goal) {
         this.goals.add(goal);
         return this;
      }

      public Layer build() {
         // particleType is the only value not fixed at construction, so setParticleType must be
         // called before build() or it throws.
         if (this.particleType == null) {
            throw new RuntimeException("Missing particle!");
         } else {
            return new ParticleSpec(this.goals, this.goalsByFlag, this.canBreak, this.canRide, this.hasSpecialRules, this.particleType, this.sound, this.settings);
         }
      }

      private Builder(boolean canBreak, boolean canRide, boolean hasSpecialRules, Decoration sound, ChainedSelector settings) {
         this.goalsByFlag = Maps.newEnumMap(Direction2.class);

         // Pre-creating a list for every direction lets addParticle and getQuads use the map
         // without null checks.
         for(Direction2 direction : Direction2.values()) {
            this.goalsByFlag.put(direction, Lists.newArrayList());
         }

         this.settings = settings;
         this.canBreak = canBreak;
         this.canRide = canRide;
         this.hasSpecialRules = hasSpecialRules;
         this.sound = sound;
      }
   }
}
