/*
 * Registers the fishing loot tables by passing four tables, keyed by id, to the given consumer.
 * The main table rolls once to pick one of three sub-tables by weight: junk, treasure or fish. The
 * junk table adds bamboo only when the location condition matches one of seven jungle-type biomes,
 * combined from the static condition builders.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Implements raw Consumer, so accept casts its argument to BiConsumer and a different type fails
 * with ClassCastException.
 */
public class TradeRegistrar implements Consumer {
   /**
    * Each builder checks the location for one biome; the junk table's bamboo entry ORs all seven.
    */
   public static final LootCondition.Builder FIRST_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.jungleEdge));
   public static final LootCondition.Builder SECOND_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.jungle));
   public static final LootCondition.Builder THIRD_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.bambooJungle));
   public static final LootCondition.Builder FOURTH_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.bambooJungleHills));
   public static final LootCondition.Builder FIFTH_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.modifiedJungle));
   public static final LootCondition.Builder SIXTH_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.modifiedJungleEdge));
   public static final LootCondition.Builder SEVENTH_TRADE = ConditionPredicate.createFactory(LocationPredicate.Builder.create().biome(BiomeKeys.jungleHills));

   public TradeRegistrar() {
   }
   @Override
   public void accept(Object t) {
      registerTrades((BiConsumer) t);
   }

   public void registerTrades(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
      // Weights are junk 10, treasure 5 and fish 85, out of 100. Treasure counts only when the
      // hook is in open water; otherwise the choice is junk 10/95 and fish 85/95.
      consumer.accept(LootTableIds.FISHING, LootTable.builder().withPool(LootPool.builder().rolls(ConstantInt.of(1)).add(TableEntry.builder(LootTableIds.FISHING_JUNK).weight(10).quality(-2)).add(TableEntry.builder(LootTableIds.FISHING_TREASURE).weight(5).quality(2).when(EntityPredicateCheck.create(LootContext.EntityTarget.THIS, EntityPredicate.Builder.builder().setFishingHook(InOpenWaterPredicate.of(true))))).add(TableEntry.builder(LootTableIds.FISHING_FISH).weight(85).quality(-1))));
      // Fish weights also total 100: cod 60%, salmon 25%, pufferfish 13%, tropical fish 2%.
      consumer.accept(LootTableIds.FISHING_FISH, LootTable.builder().withPool(LootPool.builder().add(LootItem.lootTableItem(Items.COD).weight(60)).add(LootItem.lootTableItem(Items.SALMON).weight(25)).add(LootItem.lootTableItem(Items.TROPICAL_FISH).weight(2)).add(LootItem.lootTableItem(Items.PUFFERFISH).weight(13))));
      // Junk weights total 100 outside the listed biomes, so a lily pad is 17%; there bamboo adds
      // 10, making 110 and a lily pad 17/110. Boots and rods take 0 to 0.9 damage, ink sacs drop
      // 10 at a time, and the potion is tagged as water.
      consumer.accept(LootTableIds.FISHING_JUNK, LootTable.builder().withPool(LootPool.builder().add(LootItem.lootTableItem(Blocks.LILY_PAD).weight(17)).add(LootItem.lootTableItem(Items.LEATHER_BOOTS).weight(10).apply(SetDamageFunction.builder(FloatRange2.of(0.0F, 0.9F)))).add(LootItem.lootTableItem(Items.LEATHER).weight(10)).add(LootItem.lootTableItem(Items.BONE).weight(10)).add(LootItem.lootTableItem(Items.POTION).weight(10).apply(SetNbtFunction.builder(ArrayUtil.make(new CompoundTag(), (tag) -> {
         tag.putString("Potion", "minecraft:water");
      })))).add(LootItem.lootTableItem(Items.STRING).weight(5)).add(LootItem.lootTableItem(Items.FISHING_ROD).weight(2).apply(SetDamageFunction.builder(FloatRange2.of(0.0F, 0.9F)))).add(LootItem.lootTableItem(Items.BOWL).weight(10)).add(LootItem.lootTableItem(Items.STICK).weight(5)).add(LootItem.lootTableItem(Items.INK_SAC).weight(1).apply(SetCountFunction.builder(ConstantInt.of(10)))).add(LootItem.lootTableItem(Blocks.TRIPWIRE_HOOK).weight(10)).add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(10)).add(LootItem.lootTableItem(Blocks.BAMBOO).when(SECOND_TRADE.or(SEVENTH_TRADE).or(FIRST_TRADE).or(FIFTH_TRADE).or(SIXTH_TRADE).or(THIRD_TRADE).or(FOURTH_TRADE)).weight(10))));
      // None of the six treasure entries sets a weight. Bow, rod and book pass through random
      // enchanting configured with a constant 30 and treasure allowed, and bow and rod take 0 to
      // 0.25 damage.
      consumer.accept(LootTableIds.FISHING_TREASURE, LootTable.builder().withPool(LootPool.builder().add(LootItem.lootTableItem(Items.NAME_TAG)).add(LootItem.lootTableItem(Items.SADDLE)).add(LootItem.lootTableItem(Items.BOW).apply(SetDamageFunction.builder(FloatRange2.of(0.0F, 0.25F))).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure())).add(LootItem.lootTableItem(Items.FISHING_ROD).apply(SetDamageFunction.builder(FloatRange2.of(0.0F, 0.25F))).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure())).add(LootItem.lootTableItem(Items.BOOK).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure())).add(LootItem.lootTableItem(Items.NAUTILUS_SHELL))));
   }
}
