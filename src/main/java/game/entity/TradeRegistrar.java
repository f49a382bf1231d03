package game.entity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class TradeRegistrar implements Consumer {
   /**
    * Each condition holds when the loot position is in one biome. All seven are OR-ed together to
    * gate bamboo in the junk table.
    */
   public static final LootCondition.Builder FIRST_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.jungleEdge));
   public static final LootCondition.Builder SECOND_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.jungle));
   public static final LootCondition.Builder THIRD_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.bambooJungle));
   public static final LootCondition.Builder FOURTH_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.bambooJungleHills));
   public static final LootCondition.Builder FIFTH_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.modifiedJungle));
   public static final LootCondition.Builder SIXTH_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.modifiedJungleEdge));
   public static final LootCondition.Builder SEVENTH_TRADE = LocationCheck.builder(LocationPredicate.Builder.create().biome(Biomes.jungleHills));

   public TradeRegistrar() {
   }
   @Override
   public void accept(Object t) {
      registerTrades((BiConsumer) t);
   }

   /**
    * Registers the fishing tables. The three sub-tables are referenced by id from the first one.
    */
   public void registerTrades(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
      // One roll, weighted fish 85, junk 10 and treasure 5, for a total of 100. The treasure entry
      // counts only when the THIS entity passes the open-water fishing predicate.
      consumer.accept(LootTables2.FISHING, LootTable.builder().withPool(LootPool.builder().rolls(ConstantRange.of(1)).add(TableEntry.builder(LootTables2.FISHING_JUNK).weight(10).quality(-2)).add(TableEntry.builder(LootTables2.FISHING_TREASURE).weight(5).quality(2).when(EntityPredicateCheck.builder(LootContext.EntityTarget.THIS, EntityPredicate.Builder.create().fishing(InOpenWaterPredicate.create(true))))).add(TableEntry.builder(LootTables2.FISHING_FISH).weight(85).quality(-1))));
      // Weights add up to 100: cod 60, salmon 25, pufferfish 13 and tropical fish 2.
      consumer.accept(LootTables2.FISHING_FISH, LootTable.builder().withPool(LootPool.builder().add(ItemEntry.builder(Items.COD).weight(60)).add(ItemEntry.builder(Items.SALMON).weight(25)).add(ItemEntry.builder(Items.TROPICAL_FISH).weight(2)).add(ItemEntry.builder(Items.PUFFERFISH).weight(13))));
      // Without bamboo the weights add up to 100. In the listed jungle biomes bamboo adds 10,
      // making 110. Boots and rod get random damage from 0 to 0.9. The potion is tagged as water,
      // and the ink sac entry gives a stack of 10.
      consumer.accept(LootTables2.FISHING_JUNK, LootTable.builder().withPool(LootPool.builder().add(ItemEntry.builder(Blocks.LILY_PAD).weight(17)).add(ItemEntry.builder(Items.LEATHER_BOOTS).weight(10).apply(SetDamageFunction.builder(FloatRange2.between(0.0F, 0.9F)))).add(ItemEntry.builder(Items.LEATHER).weight(10)).add(ItemEntry.builder(Items.BONE).weight(10)).add(ItemEntry.builder(Items.POTION).weight(10).apply(SetNbtFunction.builder(ArrayUtil.make(new CompoundTag(), (tag) -> {
         tag.putString("Potion", "minecraft:water");
      })))).add(ItemEntry.builder(Items.STRING).weight(5)).add(ItemEntry.builder(Items.FISHING_ROD).weight(2).apply(SetDamageFunction.builder(FloatRange2.between(0.0F, 0.9F)))).add(ItemEntry.builder(Items.BOWL).weight(10)).add(ItemEntry.builder(Items.STICK).weight(5)).add(ItemEntry.builder(Items.INK_SAC).weight(1).apply(SetCountFunction.builder(ConstantRange.of(10)))).add(ItemEntry.builder(Blocks.TRIPWIRE_HOOK).weight(10)).add(ItemEntry.builder(Items.ROTTEN_FLESH).weight(10)).add(((WeightedFunctions.Builder)ItemEntry.builder(Blocks.BAMBOO).when(SECOND_TRADE.or(SEVENTH_TRADE).or(FIRST_TRADE).or(FIFTH_TRADE).or(SIXTH_TRADE).or(THIRD_TRADE).or(FOURTH_TRADE))).weight(10))));
      // No weights are set. The bow, rod and book are enchanted at level 30 with treasure
      // enchantments allowed, and the bow and rod get damage from 0 to 0.25.
      consumer.accept(LootTables2.FISHING_TREASURE, LootTable.builder().withPool(LootPool.builder().add(ItemEntry.builder(Items.NAME_TAG)).add(ItemEntry.builder(Items.SADDLE)).add(ItemEntry.builder(Items.BOW).apply(SetDamageFunction.builder(FloatRange2.between(0.0F, 0.25F))).apply(EnchantRandomlyFunction.builder(ConstantRange.of(30)).allowTreasure())).add(ItemEntry.builder(Items.FISHING_ROD).apply(SetDamageFunction.builder(FloatRange2.between(0.0F, 0.25F))).apply(EnchantRandomlyFunction.builder(ConstantRange.of(30)).allowTreasure())).add(ItemEntry.builder(Items.BOOK).apply(EnchantRandomlyFunction.builder(ConstantRange.of(30)).allowTreasure())).add(ItemEntry.builder(Items.NAUTILUS_SHELL))));
   }
}
