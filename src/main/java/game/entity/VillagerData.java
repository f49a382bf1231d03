/*
 * An immutable record of villager type, profession and level. Its codec falls back to the default
 * type, no profession and level 1 when a field is missing. The with methods return new instances,
 * and the constructor raises any level below 1 to 1. Static helpers map levels 1 to 4 onto a
 * five-entry XP table.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class VillagerData {
   public static final Codec<VillagerData> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(Registry3.VILLAGER_TYPE.fieldOf("type").orElseGet(() -> {
         return VillagerType.DEFAULT;
      }).forGetter((data) -> {
         return data.type;
      }), Registry3.VILLAGER_PROFESSION.fieldOf("profession").orElseGet(() -> {
         return LevelType.NONE;
      }).forGetter((data) -> {
         return data.profession;
      }), Codec.INT.fieldOf("level").orElse(1).forGetter((data) -> {
         return data.level;
      })).apply(instance, VillagerData::new);
   });
   /**
    * Read at level - 1 by getXpToNextLevel and at level by getXpForLevel, so level 2 gives 10 and
    * 70.
    */
   private static final int[] LEVEL_XP = new int[]{0, 10, 70, 150, 250};
   private final VillagerType type;
   private final LevelType profession;
   private final int level;

   public VillagerData(VillagerType type, LevelType profession, int level) {
      this.type = type;
      this.profession = profession;
      // This also covers decoded data, and no upper bound is applied.
      this.level = Math.max(1, level);
   }

   public VillagerType getType() {
      return this.type;
   }

   public VillagerType getVillagerType() {
      return this.type;
   }

   public LevelType getProfession() {
      return this.profession;
   }

   /** The profession, under the name that the sensors read it by. */
   public LevelType getSlot() {
      return this.getProfession();
   }

   public LevelType getItems() {
      return this.getProfession();
   }

   public LevelType getLevelType() {
      return this.profession;
   }

   public int getLevel() {
      return this.level;
   }

   public static int getXpToNextLevel(int level) {
      return isValidLevel(level) ? LEVEL_XP[level - 1] : 0;
   }

   public static int getXpForLevel(int level) {
      return isValidLevel(level) ? LEVEL_XP[level] : 0;
   }

   /**
    * Level 5 counts as invalid, so both XP lookups return 0 for it, just as for 0 or below.
    */
   public static boolean isValidLevel(int level) {
      return level >= 1 && level < 5;
   }

   public VillagerData withLevel(int level) {
      return new VillagerData(this.type, this.profession, level);
   }

   public VillagerData withProfession(LevelType profession) {
      return new VillagerData(this.type, profession, this.level);
   }

   public VillagerData withType(VillagerType type) {
      return new VillagerData(type, this.profession, this.level);
   }
}
