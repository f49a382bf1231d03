/*
 * Assembles the game's chest loot tables and passes each one, still unbuilt, to a sink supplied by
 * the caller. Control enters through accept, which casts its argument and forwards it to
 * registerRecipes. That method writes out one consumer.accept call per table. Each table is a
 * LootTable.builder holding one or more LootPool.lootPool pools with a roll count, filled with
 * LootItem.lootTableItem entries that may carry a weight and a chain of apply calls for counts,
 * damage, enchantment, decay, maps or stew effects. The class has no fields, so calls share no
 * state, every call creates fresh builders, and pools that look alike in two tables are separate
 * inline copies that must be edited one by one.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Implements the raw Consumer type, so accept receives a plain Object and the only type check on
 * the sink is the cast inside it. With no fields, one instance can be reused or shared, and two
 * calls deliver builders set up the same way but as distinct objects.
 */
public class RecipeTableBuilder implements Consumer{

    /**
     * Bridges the Consumer interface to registerRecipes. Calling it has the same effect as calling
     * registerRecipes with the same argument after the cast. Nothing here catches exceptions, so a
     * failure from the cast or from the consumer reaches the caller unchanged.
     */
    @Override
    public void accept(Object o) {

        // Only the raw BiConsumer type is checked at runtime; its type arguments are erased. A
        // BiConsumer written for other key or value types therefore passes here and fails only
        // when its own code meets a ResourceLocation or LootTable.Builder it did not expect. An
        // argument that is not a BiConsumer throws ClassCastException before any table is
        // delivered, and a null o passes the cast unchanged.
        this.registerRecipes((BiConsumer)o);

    }


    /**
     * Hands every table to the consumer exactly once, keyed by its LootTableIds constant, in the
     * order written below. The consumer receives unbuilt LootTable.Builder objects, so it decides
     * when and whether they are built. A null consumer fails with NullPointerException at the
     * first accept. If the consumer throws partway, the tables before that point have already been
     * delivered and the rest are never offered. What happens when two constants are equal is up to
     * the consumer. Within a pool, weights only matter relative to one another. Entries with no
     * weight call all take the builder's default, so the totals quoted below count only the
     * explicit weights.
     */
    public void registerRecipes(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
        // The first pool rolls once. Its explicit weights add to 70 (20+30+10+5+5), with the
        // diamond at the default. The EmptyLootEntry.factory() entry takes its share of that roll like
        // the item entries. The second pool's weights add to 83 over 2 to 4 rolls. The third rolls
        // 3 times over weights adding to 50, so gold blocks come up 20 times in 50 per roll. Coal
        // blocks at 1 to 16 a pick can reach 48 if all three rolls land on them.
        consumer.accept(LootTableIds.SIMPLE_DUNGEON, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(20))
                    .add(LootItem.lootTableItem(Items.DIAMOND))
                    .add(LootItem.lootTableItem(Items.IRON_INGOT).weight(30))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(10).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.SADDLE).weight(5))
                    .add(EmptyLootEntry.factory().weight(5))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Items.PUMPKIN_SEEDS).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(10).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.MELON_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Blocks2.GOLD_BLOCK).weight(20).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Blocks2.POWERED_RAIL).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.REDSTONE_BLOCK).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.EMERALD_BLOCK).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.COAL_BLOCK).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 16.0F))))
            )
        );

        // Keyed by BASTION_TREASURE. The first pool has one roll and a single entry, so that roll
        // can only pick the brain coral block, at a constant count of 1. The second pool rolls 1
        // to 2 times over 13 entries. None is weighted, so they share the default weight equally
        // and each has 1 chance in 13 per roll. Ender pearls at 10 to 28 a pick can reach 56 over
        // two rolls. The book's SetDamageFunction range is 0.1 to 0.5. The third pool rolls 2 to 4
        // times over 5 unweighted entries, and arrows at 5 to 17 a pick reach 68 if all four rolls
        // land on them.
        consumer.accept(LootTableIds.BASTION_TREASURE, LootTable.builder()
        .addPool(
            LootPool.lootPool()
                .rolls(ConstantInt.of(1))
                .add(LootItem.lootTableItem(Blocks2.BRAIN_CORAL_BLOCK).apply(SetCountFunction.builder(ConstantInt.of(1))))
        )
        .addPool(
            LootPool.lootPool()
                .rolls(FloatRange2.of(1.0F, 2.0F))
                .add(LootItem.lootTableItem(Items.BOOK).apply(SetDamageFunction.create(FloatRange2.of(0.1F, 0.5F))).apply(LootItemFunctions.explosionDecay()))
                .add(LootItem.lootTableItem(Items.ENDER_PEARL).apply(SetCountFunction.builder(FloatRange2.of(10.0F, 28.0F))))
                .add(LootItem.lootTableItem(Blocks2.OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(8.0F, 12.0F))))
                .add(LootItem.lootTableItem(Blocks2.CRYING_OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 8.0F))))
                .add(LootItem.lootTableItem(Blocks2.SPONGE).apply(SetCountFunction.builder(ConstantInt.of(1))))
                .add(LootItem.lootTableItem(Items.CARROT).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                .add(LootItem.lootTableItem(Items.WHEAT).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                .add(LootItem.lootTableItem(Items.COOKIE).apply(SetCountFunction.builder(ConstantInt.of(1))))
                .add(LootItem.lootTableItem(Items.DRIED_KELP).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                .add(LootItem.lootTableItem(Items.GOLDEN_HELMET).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                .add(LootItem.lootTableItem(Items.IRON_NUGGET).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                .add(LootItem.lootTableItem(Items.GOLDEN_BOOTS).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                .add(LootItem.lootTableItem(Items.LEAD).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
        )
        .addPool(
            LootPool.lootPool()
                .rolls(FloatRange2.of(2.0F, 4.0F))
                .add(LootItem.lootTableItem(Items.STRING).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 6.0F))))
                .add(LootItem.lootTableItem(Items.SPIDER_EYE).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                .add(LootItem.lootTableItem(Items.ARROW).apply(SetCountFunction.builder(FloatRange2.of(5.0F, 17.0F))))
                .add(LootItem.lootTableItem(Items.SHIELD).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                .add(LootItem.lootTableItem(Items.BOWL).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
        ));

        // Keyed by ABANDONED_MINESHAFT. The first pool rolls once over nine entries whose weights
        // add to exactly 100 (15+12+8+12+5+12+16+10+10), so each weight reads directly as chances
        // in 100 per roll. Adding an entry or changing a weight breaks that reading. Ancient
        // debris is listed twice, once at count 1 with weight 12 and once at count 2 with weight
        // 5. Debris therefore comes up 17 times in 100, and 5 of those give two. The second pool
        // rolls 3 to 4 times over 14 unweighted entries, 1 in 14 each per roll; arrows at 5 to 17
        // a pick can reach 68.
        consumer.accept(LootTableIds.ABANDONED_MINESHAFT, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.COAL).weight(15).apply(SetDamageFunction.create(FloatRange2.of(0.15F, 0.8F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.REDSTONE).weight(12).apply(SetDamageFunction.create(FloatRange2.of(0.15F, 0.95F))).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LAPIS_LAZULI).weight(8).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.ANCIENT_DEBRIS).weight(12).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.ANCIENT_DEBRIS).weight(5).apply(SetCountFunction.builder(ConstantInt.of(2))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(12).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Blocks2.SPONGE).weight(16).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_CARROT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(8.0F, 17.0F))))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(10).apply(SetCountFunction.builder(ConstantInt.of(1))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.LEAD).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Blocks2.CRYING_OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.GLOWSTONE).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.SOUL_SAND).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Blocks2.CRIMSON_NYLIUM).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.BOWL).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.SPIDER_EYE).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.ARROW).apply(SetCountFunction.builder(FloatRange2.of(5.0F, 17.0F))))
                    .add(LootItem.lootTableItem(Items.STRING).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.PORKCHOP).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.COOKED_PORKCHOP).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.CRIMSON_FUNGUS).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Blocks2.CRIMSON_ROOTS).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
            )
        );

        // Keyed by BASTION_OTHER. The first pool rolls once over 11 entries, all weighted, adding
        // to 89 (6+6+6+12+4+10+9+5+12+9+10). Ancient debris and golden carrots lead at 12 in 89,
        // and the music disc holds 5 in 89. The second pool rolls exactly twice. Six of its
        // entries carry weight 2, 12 in all, and the other eight take the default. Golden boots
        // appear twice in that pool, once plain and once with the SOUL_SPEED builder, so they are
        // drawn as two separate entries. The third pool rolls 3 to 4 times: obsidian, magma cream
        // and arrows carry weight 2, and seven entries take the default.
        consumer.accept(LootTableIds.BASTION_OTHER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.REDSTONE).weight(6).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.COAL).weight(6).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.BOOK).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.1F, 0.9F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.ANCIENT_DEBRIS).weight(12).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.LAPIS_LAZULI).weight(4).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.ENDER_PEARL).weight(10).apply(SetCountFunction.builder(FloatRange2.of(10.0F, 22.0F))))
                    .add(LootItem.lootTableItem(Items.PIGLIN_BANNER_PATTERN).weight(9).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.MUSIC_DISC_PIGSTEP).weight(5).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_CARROT).weight(12).apply(SetCountFunction.builder(FloatRange2.of(6.0F, 17.0F))))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(9).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(10).apply(new LootItemFunctions.Builder().withEnchantment(Enchantments.SOUL_SPEED)))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(2))
                    .add(LootItem.lootTableItem(Items.IRON_SWORD).weight(2).apply(SetDamageFunction.create(FloatRange2.of(0.1F, 0.9F))).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Blocks2.IRON_BLOCK).weight(2).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_BOOTS).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(new LootItemFunctions.Builder().withEnchantment(Enchantments.SOUL_SPEED)))
                    .add(LootItem.lootTableItem(Items.LEAD).apply(SetCountFunction.builder(ConstantInt.of(1))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Blocks2.SPONGE).weight(2).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.BOOK).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.COOKIE).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.DRIED_KELP).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HELMET).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.IRON_NUGGET).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_BOOTS).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Blocks2.CRYING_OBSIDIAN).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 4.0F))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.POLISHED_BLACKSTONE_BRICKS).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.MAGMA_CREAM).weight(2).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BONE_BLOCK).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.SHIELD).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN_BLOCK).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.BOWL).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.STRING).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.ARROW).weight(2).apply(SetCountFunction.builder(FloatRange2.of(5.0F, 17.0F))))
                    .add(LootItem.lootTableItem(Items.COOKED_PORKCHOP).apply(SetCountFunction.builder(ConstantInt.of(1))))
            )
        );

        // Keyed by BASTION_TREASURE_CHEST. The first pool rolls 3 times over 16 entries, all
        // weighted, adding to 100 (15+10+8+4+5×6+6+5×4+5+2), so weights read as chances in 100 per
        // roll. Each diamond gear piece is listed twice: once at weight 6 with a 0.8 to 1.0 damage
        // range and explosion decay, and once bare. That gives the sword 12 in 100 and each of the
        // other four pieces 11. Ancient debris totals 14 in 100, 4 of which give two. The second
        // pool rolls 3 to 4 times over 9 unweighted entries; quartz at 8 to 23 a pick can reach
        // 92, and ender pearls at 12 to 25 can reach 100.
        consumer.accept(LootTableIds.BASTION_TREASURE_CHEST, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Items.NETHERITE_INGOT).weight(15).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Blocks2.ANCIENT_DEBRIS).weight(10).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Items.LAPIS_LAZULI).weight(8).apply(SetCountFunction.builder(ConstantInt.of(1))))
                    .add(LootItem.lootTableItem(Blocks2.ANCIENT_DEBRIS).weight(4).apply(SetCountFunction.builder(ConstantInt.of(2))))
                    .add(LootItem.lootTableItem(Items.DIAMOND_SWORD).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.8F, 1.0F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_CHESTPLATE).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.8F, 1.0F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HELMET).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.8F, 1.0F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_LEGGINGS).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.8F, 1.0F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_BOOTS).weight(6).apply(SetDamageFunction.create(FloatRange2.of(0.8F, 1.0F))).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_SWORD).weight(6))
                    .add(LootItem.lootTableItem(Items.DIAMOND_CHESTPLATE).weight(5))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HELMET).weight(5))
                    .add(LootItem.lootTableItem(Items.DIAMOND_BOOTS).weight(5))
                    .add(LootItem.lootTableItem(Items.DIAMOND_LEGGINGS).weight(5))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.DIAMOND).weight(2).apply(SetCountFunction.builder(ConstantInt.of(1))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.ENDER_PEARL).apply(SetCountFunction.builder(FloatRange2.of(12.0F, 25.0F))))
                    .add(LootItem.lootTableItem(Blocks2.SPONGE).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.IRON_BLOCK).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Blocks2.CRYING_OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.QUARTZ).apply(SetCountFunction.builder(FloatRange2.of(8.0F, 23.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN).apply(SetCountFunction.builder(FloatRange2.of(5.0F, 15.0F))))
                    .add(LootItem.lootTableItem(Items.MAGMA_CREAM).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 8.0F))))
            )
        );

        // Keyed by BURIED_TREASURE, the only table here with five pools, each rolled on its own.
        // The first rolls once over a single entry. The second rolls 5 to 8 times with weights 20,
        // 10 and 5 (35 in total), so wheat is 4 picks in 7. The third rolls 1 to 3 times over
        // three entries of weight 5, one in three each. The fourth has a roll range that starts at
        // 0, so it can add nothing at all; its two unweighted entries split evenly. The last rolls
        // exactly twice, so cooked cod and salmon together give between 4 and 8 items.
        consumer.accept(LootTableIds.BURIED_TREASURE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.HEART_OF_THE_SEA))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(5.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.TNT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.PRISMARINE_CRYSTALS).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(0.0F, 1.0F))
                    .add(LootItem.lootTableItem(Items.LEATHER_CHESTPLATE))
                    .add(LootItem.lootTableItem(Items.IRON_SWORD))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(2))
                    .add(LootItem.lootTableItem(Items.COOKED_COD).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.COOKED_SALMON).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
            )
        );

        // Keyed by DESERT_PYRAMID. The first pool rolls 2 to 4 times over 15 entries, all
        // weighted, adding to 232. The EmptyLootEntry.factory() entry holds 15 of those, the same
        // as iron horse armor, while the diamond holds only 2. Bone, SPIDER_EYE_ITEM and
        // ROTTEN_FLESH_ITEM lead at 25 in 232 each. The second pool rolls exactly 4 times over
        // five entries of equal weight 10, so each is 1 in 5 per roll. One item at 1 to 8 a pick
        // can reach 32 if all four rolls land on it.
        consumer.accept(LootTableIds.DESERT_PYRAMID, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(15).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.BONE).weight(25).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.SPIDER_EYE_ITEM).weight(25).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(25).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(20))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR).weight(15))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR).weight(10))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR).weight(5))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(20).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(20))
                    .add(LootItem.lootTableItem(Items.DIAMOND).weight(2))
                    .add(EmptyLootEntry.factory().weight(15))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(4))
                    .add(LootItem.lootTableItem(Items.BONE).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.STRING).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Blocks2.SAND).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
            )
        );

        // Keyed by END_CITY_TREASURE, a single pool rolled 2 to 6 times. Its explicit weights add
        // to 82: 40 from the first six entries (5+10+15+2+5+3) and 42 from the fourteen entries of
        // weight 3 that apply EnchantRandomlyFunction with a 20 to 39 range and allowTreasure. The
        // three horse armors take the default. The 20 to 39 range is written inline on each of the
        // fourteen lines, so changing it means editing all fourteen. Carrots lead at 15 picks
        // against 2 for emeralds, and carrots at 2 to 7 a pick can reach 42 over six rolls.
        consumer.accept(LootTableIds.END_CITY_TREASURE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 6.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(15).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SEEDS).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(3))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.DIAMOND_SWORD).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_BOOTS).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_CHESTPLATE).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_LEGGINGS).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HELMET).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.REDSTONE).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.COAL).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_SWORD).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_BOOTS).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_CHESTPLATE).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_LEGGINGS).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_HELMET).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.SADDLE).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
                    .add(LootItem.lootTableItem(Items.IRON_SHOVEL).weight(3).apply(EnchantRandomlyFunction.builder(FloatRange2.of(20.0F, 39.0F)).allowTreasure()))
            )
        );

        // Keyed by IGLOO_CHEST. The first pool rolls 2 to 8 times. Six of its entries carry
        // weights adding to 62, and the emerald takes the default. Apple and rotten flesh lead at
        // 15 each, and the stone axe has 2. Apples at 1 to 3 a pick can reach 24 over eight rolls.
        // The second pool rolls once over a single gold ingot entry with no count function.
        consumer.accept(LootTableIds.IGLOO_CHEST, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.STONE_AXE).weight(2))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(10))
                    .add(LootItem.lootTableItem(Items.EMERALD))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 3.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT))
            )
        );

        // Keyed by JUNGLE_TEMPLE, one pool rolled 2 to 6 times. Eight entries carry weights adding
        // to 84 (3+10+15+15+2+20+16+3), and the three horse armors and the enchanted bread take
        // the default. The bread's EnchantRandomlyFunction gets ConstantInt.of(30), a single fixed
        // value, where END_CITY_TREASURE passes a 20 to 39 range. Bones at weight 20 and 4 to 6 a
        // pick can reach 36 over six rolls.
        consumer.accept(LootTableIds.JUNGLE_TEMPLE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 6.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(15).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BAMBOO).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.BONE).weight(20).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(16).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(3))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.BREAD).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure()))
            )
        );

        // Keyed by JUNGLE_TEMPLE_DISPENSER. The pool holds one entry, so its weight of 30 has
        // nothing to be weighed against and does not change what is picked. Rolls of 1 to 2 at 2
        // to 7 arrows each give between 2 and 14 arrows.
        consumer.accept(LootTableIds.JUNGLE_TEMPLE_DISPENSER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 2.0F))
                    .add(LootItem.lootTableItem(Items.ARROW).weight(30).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
            )
        );

        // Keyed by NETHER_BRIDGE, one pool rolled 2 to 4 times over 12 entries, all weighted,
        // adding to 73 (5+5+15+5+5+5+5+10+8+5+3+2). Carrots lead at 15 in 73 with 1 to 3 a pick.
        // Snowballs have 10, golden horse armor 8 and obsidian blocks 2. Nether wart at 3 to 7 a
        // pick can reach 28 over four rolls.
        consumer.accept(LootTableIds.NETHER_BRIDGE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.COOKIE).weight(5))
                    .add(LootItem.lootTableItem(Items.DRIED_KELP).weight(5))
                    .add(LootItem.lootTableItem(Items.FLINT_AND_STEEL).weight(5))
                    .add(LootItem.lootTableItem(Items.NETHER_WART).weight(5).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(10))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR).weight(8))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR).weight(5))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR).weight(3))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN_BLOCK).weight(2).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
            )
        );

        // Keyed by PILLAGER_OUTPOST, four pools. The first rolls 0 to 1 times over a lone book, so
        // the book may be absent. The second rolls 2 to 3 times with weights 7, 5 and 5 (17 in
        // total). The third has one entry, so each roll gives 2 to 3 dark oak logs, and 1 to 3
        // rolls give 2 to 9 logs in all. The fourth rolls 2 to 3 times over six weighted entries
        // adding to 22 (7+4+4+3+3+1). Experience bottles hold 7 in 22 there and bread only 1.
        consumer.accept(LootTableIds.PILLAGER_OUTPOST, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(0.0F, 1.0F))
                    .add(LootItem.lootTableItem(Items.BOOK))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(7).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.POTATO_ITEM).weight(5).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT_ITEM).weight(5).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 5.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 3.0F))
                    .add(LootItem.lootTableItem(Blocks2.DARK_OAK_LOG).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 3.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.EXPERIENCE_BOTTLE).weight(7))
                    .add(LootItem.lootTableItem(Items.STRING).weight(4).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.ARROW).weight(4).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.TRIPWIRE_HOOK).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(1).apply(LootItemFunctions.explosionDecay()))
            )
        );

        // Keyed by SHIPWRECK_MAP. The first pool rolls once over a single map entry set up by
        // ExplorationMapFunction with destination StructureTags.ON_TREASURE_MAPS, decoration
        // RED_X, zoom (byte) 1 and setSkipKnownStructures(false). The second pool rolls 3 times.
        // Paper, feather and bread carry weights adding to 35, and compass, map and clock take the
        // default. Paper at 1 to 10 a pick reaches 30 if all three rolls land on it.
        consumer.accept(LootTableIds.SHIPWRECK_MAP, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.MAP)
                        .apply(ExplorationMapFunction.makeExplorationMap().setDestination(StructureTags.ON_TREASURE_MAPS).setMapDecoration(MapDecoration.BannerPattern.RED_X).setZoom((byte) 1)
                            .setSkipKnownStructures(false)))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Items.COMPASS))
                    .add(LootItem.lootTableItem(Items.MAP))
                    .add(LootItem.lootTableItem(Items.CLOCK))
                    .add(LootItem.lootTableItem(Items.PAPER).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.FEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
            )
        );

        // Keyed by SHIPWRECK_SUPPLY, one pool rolled 3 to 10 times. Fifteen entries carry weights
        // adding to 76, and the TNT takes the default. The suspicious stew is the heaviest entry
        // at 10. Its SetStewEffectFunction chain adds six effects, each with its own FloatRange2
        // range, such as 10 to 20 for POISON. WHEAT_ITEM gives 8 to 21 a pick, so ten rolls
        // landing on it could give 210. Each of the four leather armor pieces has weight 3 and
        // explosion decay.
        consumer.accept(LootTableIds.SHIPWRECK_SUPPLY, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 10.0F))
                    .add(LootItem.lootTableItem(Items.PAPER).weight(8).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 12.0F))))
                    .add(LootItem.lootTableItem(Items.POTATO_ITEM).weight(7).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.POISONOUS_POTATO).weight(7).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 6.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT_ITEM).weight(7).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(7).apply(SetCountFunction.builder(FloatRange2.of(8.0F, 21.0F))))
                    .add(LootItem.lootTableItem(Items.SUSPICIOUS_STEW).weight(10)
                        .apply(SetStewEffectFunction.stewEffect().withEffect(MobEffects.NIGHT_VISION, FloatRange2.of(7.0F, 10.0F))
                            .withEffect(MobEffects.JUMP, FloatRange2.of(7.0F, 10.0F)).withEffect(MobEffects.WEAKNESS, FloatRange2.of(6.0F, 8.0F))
                            .withEffect(MobEffects.BLINDNESS, FloatRange2.of(5.0F, 7.0F)).withEffect(MobEffects.POISON, FloatRange2.of(10.0F, 20.0F))
                            .withEffect(MobEffects.SATURATION, FloatRange2.of(7.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(6).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(5).apply(SetCountFunction.builder(FloatRange2.of(5.0F, 24.0F))))
                    .add(LootItem.lootTableItem(Blocks2.PUMPKIN).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BAMBOO).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER_ITEM).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Blocks2.TNT).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER_HELMET).weight(3).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LEATHER_CHESTPLATE).weight(3).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LEATHER_LEGGINGS).weight(3).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LEATHER_BOOTS).weight(3).apply(LootItemFunctions.explosionDecay()))
            )
        );

        // Keyed by SHIPWRECK_TREASURE. The first pool rolls 3 to 6 times with weights adding to
        // 150 (90+10+40+5+5), so wheat comes up 3 picks in 5 and emeralds 4 in 15. The second
        // rolls 2 to 5 times with weights adding to 80, and shields take 50 of them, or 5 picks in
        // 8. Any of its three entries at 1 to 10 a pick can reach 50 over five rolls.
        consumer.accept(LootTableIds.SHIPWRECK_TREASURE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 6.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(90).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(40).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(5))
                    .add(LootItem.lootTableItem(Items.EXPERIENCE_BOTTLE).weight(5))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.SHIELD).weight(50).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 10.0F))))
                    .add(LootItem.lootTableItem(Items.PUMPKIN_SEEDS).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 10.0F))))
            )
        );

        // Keyed by SIMPLE_DUNGEON_CHEST, three pools in which every entry is weighted. The first
        // rolls 1 to 3 times over weights adding to 127, the diamond holding 2. The second rolls 1
        // to 4 times over weights adding to 125, and leather and WHEAT_ITEM lead at 20. The third
        // rolls 3 times over four entries of weight 10, 1 in 4 each, and one item at 1 to 8 a pick
        // can reach 24. WOODLAND_MANSION repeats the second and third pools line for line as
        // separate copies, so an edit here does not carry over.
        consumer.accept(LootTableIds.SIMPLE_DUNGEON_CHEST, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(20))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(15))
                    .add(LootItem.lootTableItem(Items.DIAMOND).weight(2))
                    .add(LootItem.lootTableItem(Items.MUSIC_DISC_13).weight(15))
                    .add(LootItem.lootTableItem(Items.MUSIC_DISC_CAT).weight(15))
                    .add(LootItem.lootTableItem(Items.IRON_INGOT).weight(20))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR).weight(10))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR).weight(15))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR).weight(5))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(10).apply(LootItemFunctions.explosionDecay()))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(20))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BUCKET).weight(10))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.MELON_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Items.BONE).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.STRING).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
            )
        );

        // Keyed by SPAWN_BONUS_CHEST, four pools with fixed roll counts. The first two each roll
        // once over two entries, a stone tool at the default weight and a wooden tool at 3, so
        // each roll picks one axe or one pickaxe. The third rolls 3 times over weights 5, 3 and 3
        // (11 in total), apples 5 in 11. The fourth rolls 4 times over weights adding to 38:
        // sticks and oak planks at 10 each and six log types at 3 each. Sticks at 1 to 12 a pick
        // can reach 48.
        consumer.accept(LootTableIds.SPAWN_BONUS_CHEST, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.STONE_AXE))
                    .add(LootItem.lootTableItem(Items.WOODEN_AXE).weight(3))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.STONE_PICKAXE))
                    .add(LootItem.lootTableItem(Items.WOODEN_PICKAXE).weight(3))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.SALMON).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(4))
                    .add(LootItem.lootTableItem(Items.STICK).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 12.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OAK_PLANKS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 12.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OAK_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.SPRUCE_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BIRCH_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.JUNGLE_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.ACACIA_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.DARK_OAK_LOG).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
            )
        );

        // Keyed by STRONGHOLD_CORRIDOR, one pool rolled 2 to 3 times. Thirteen entries carry
        // weights adding to 93, led by leather and apples at 15. The last six, which are the gold
        // ingot, the snowball, the three horse armors and the enchanted bread, take the default.
        // The bread's EnchantRandomlyFunction uses the fixed value 30 with allowTreasure. Potatoes
        // at 4 to 9 a pick can reach 27 over three rolls.
        consumer.accept(LootTableIds.STRONGHOLD_CORRIDOR, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.ENDER_PEARL_ITEM).weight(10))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.SADDLE).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_SWORD).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_CHESTPLATE).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_HELMET).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_LEGGINGS).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_BOOTS).weight(5))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT))
                    .add(LootItem.lootTableItem(Items.SNOWBALL))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.BREAD).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure()))
            )
        );

        // Keyed by STRONGHOLD_CROSSING, one pool rolled 1 to 4 times. Six entries carry weights
        // adding to 60 (10+5+5+10+15+15). The saddle and the bread enchanted at the fixed value 30
        // take the default. Rotten flesh at 3 to 8 a pick can reach 32 over four rolls.
        consumer.accept(LootTableIds.STRONGHOLD_CROSSING, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 9.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(10).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.SADDLE))
                    .add(LootItem.lootTableItem(Items.BREAD).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure()))
            )
        );

        // Keyed by STRONGHOLD_LIBRARY, one pool rolled 2 to 10 times. Bread is listed twice as
        // separate entries: a plain one at weight 20 with 1 to 3 a pick, and an enchanted one at
        // weight 10 with the fixed value 30 and no count function. Paper joins them at 20 for an
        // explicit total of 50, and map and compass take the default. Paper at 2 to 7 a pick can
        // reach 70 over ten rolls.
        consumer.accept(LootTableIds.STRONGHOLD_LIBRARY, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 10.0F))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.PAPER).weight(20).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.MAP))
                    .add(LootItem.lootTableItem(Items.COMPASS))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(10).apply(EnchantRandomlyFunction.builder(ConstantInt.of(30)).allowTreasure()))
            )
        );

        // Keyed by UNDERWATER_RUIN_BIG. The first pool rolls 2 to 8 times: three entries at weight
        // 10 give 30, and the emerald takes the default. The second rolls once over six entries.
        // Bread and fishing rod hold 5 each and the exploration map holds 10, an explicit total of
        // 20, while gold ingot, leather chestplate and golden helmet take the default. The map's
        // ExplorationMapFunction settings match SHIPWRECK_MAP's but are a separate copy.
        consumer.accept(LootTableIds.UNDERWATER_RUIN_BIG, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 3.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(5).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LEATHER_CHESTPLATE))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HELMET))
                    .add(LootItem.lootTableItem(Items.FISHING_ROD).weight(5).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.MAP).weight(10)
                        .apply(ExplorationMapFunction.makeExplorationMap().setDestination(StructureTags.ON_TREASURE_MAPS).setMapDecoration(MapDecoration.BannerPattern.RED_X).setZoom((byte) 1)
                            .setSkipKnownStructures(false)))
            )
        );

        // Keyed by UNDERWATER_RUIN_SMALL. The first pool rolls 2 to 8 times. Four entries carry
        // weights adding to 27 (10+2+5+10), and the emerald takes the default. The second rolls
        // once: fishing rod and exploration map carry 5 each, and the leather chestplate and
        // golden helmet take the default. The map weight here is 5, against 10 in
        // UNDERWATER_RUIN_BIG, and its settings are again an inline copy.
        consumer.accept(LootTableIds.UNDERWATER_RUIN_SMALL, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(2.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.STONE_AXE).weight(2))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(5))
                    .add(LootItem.lootTableItem(Items.EMERALD))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 3.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(1))
                    .add(LootItem.lootTableItem(Items.LEATHER_CHESTPLATE))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HELMET))
                    .add(LootItem.lootTableItem(Items.FISHING_ROD).weight(5).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.MAP).weight(5)
                        .apply(ExplorationMapFunction.makeExplorationMap().setDestination(StructureTags.ON_TREASURE_MAPS).setMapDecoration(MapDecoration.BannerPattern.RED_X).setZoom((byte) 1)
                            .setSkipKnownStructures(false)))
            )
        );

        // Keyed by VILLAGE_WEAPONSMITH, one pool rolled 3 to 8 times over 17 entries. Fourteen are
        // weighted: 48 from the first five (3+10+5+15+15), 40 from eight entries at 5 and 3 from
        // the snowball, 91 in all. The three horse armors take the default. Obsidian blocks and
        // oak saplings at 3 to 7 a pick can reach 56 over eight rolls.
        consumer.accept(LootTableIds.VILLAGE_WEAPONSMITH, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.SADDLE).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_SWORD).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_CHESTPLATE).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_HELMET).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_LEGGINGS).weight(5))
                    .add(LootItem.lootTableItem(Items.IRON_BOOTS).weight(5))
                    .add(LootItem.lootTableItem(Blocks2.OBSIDIAN_BLOCK).weight(5).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OAK_SAPLING).weight(5).apply(SetCountFunction.builder(FloatRange2.of(3.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(3))
                    .add(LootItem.lootTableItem(Items.IRON_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HORSE_ARMOR))
            )
        );

        // Keyed by VILLAGE_TOOLSMITH, one pool rolled 3 to 8 times over eight entries, all
        // weighted, adding to 53 (1+5+1+15+5+1+20+5). Sticks lead at 20 in 53 with 1 to 3 a pick,
        // up to 24 over eight rolls. Gunpowder, carrot and rotten flesh each hold 1 in 53.
        consumer.accept(LootTableIds.VILLAGE_TOOLSMITH, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.SADDLE).weight(5))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.STICK).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.IRON_SHOVEL).weight(5))
            )
        );

        // Keyed by VILLAGE_CARTOGRAPHER, 1 to 5 rolls over five entries, all weighted, adding to
        // 50. The map is 1 pick in 5, paper and leather 3 in 10 each, and compass and stick 1 in
        // 10 each. Paper at 1 to 5 a pick reaches 25 over five rolls.
        consumer.accept(LootTableIds.VILLAGE_CARTOGRAPHER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.MAP).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.PAPER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.COMPASS).weight(5))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.STICK).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
            )
        );

        // Keyed by VILLAGE_MASON, 1 to 5 rolls over eight entries, all weighted, adding to 13.
        // Leather holds 4 in 13 with 1 to 4 a pick, stone and stone bricks hold 2 each, and the
        // other five hold 1 each. Only the clay ball and the leather entries set a count.
        consumer.accept(LootTableIds.VILLAGE_MASON, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.CLAY_BALL).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.FLOWER_POT).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.STONE).weight(2))
                    .add(LootItem.lootTableItem(Blocks2.STONE_BRICKS).weight(2))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(4).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.YELLOW_DYE).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.SMOOTH_STONE).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
            )
        );

        // Keyed by VILLAGE_ARMORER, 1 to 5 rolls over four weighted entries adding to 8. Leather
        // takes half (4 in 8), wheat 2, and the iron helmet and emerald 1 each. Leather at 1 to 4
        // a pick can reach 20 over five rolls.
        consumer.accept(LootTableIds.VILLAGE_ARMORER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(4).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.IRON_HELMET).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
            )
        );

        // Keyed by VILLAGE_SHEPHERD, 1 to 5 rolls over eight weighted entries adding to 23. White
        // wool and WHEAT_ITEM lead at 6 each. White wool at 1 to 8 a pick can reach 40, while the
        // other four wools cap at 3 a pick. The emerald and shears set no count.
        consumer.accept(LootTableIds.VILLAGE_SHEPHERD, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Blocks2.WHITE_WOOL).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BLACK_WOOL).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.GRAY_WOOL).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.BROWN_WOOL).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Blocks2.LIGHT_GRAY_WOOL).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
                    .add(LootItem.lootTableItem(Items.SHEARS).weight(1))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 6.0F))))
            )
        );

        // Keyed by VILLAGE_BUTCHER, 1 to 5 rolls over six weights adding to 28: four entries at 6,
        // rotten flesh at 3 and the emerald at 1. Each entry except the emerald sets a count of 1
        // to 3, so one of them reaches at most 15 over five rolls.
        consumer.accept(LootTableIds.VILLAGE_BUTCHER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
                    .add(LootItem.lootTableItem(Items.PORKCHOP).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.BEEF).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.MUTTON).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
            )
        );

        // Keyed by VILLAGE_FLETCHER, 1 to 5 rolls over six weights adding to 23. Feather, flint
        // and stick hold 6 each, arrow and egg 2, and the emerald 1. The five entries other than
        // the emerald share the 1 to 3 count.
        consumer.accept(LootTableIds.VILLAGE_FLETCHER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
                    .add(LootItem.lootTableItem(Items.ARROW).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.FEATHER).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.EGG).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.FLINT).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.STICK).weight(6).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
            )
        );

        // Keyed by VILLAGE_FISHER, 1 to 5 rolls over seven weights adding to 11. WHEAT_SEEDS_ITEM
        // holds 3, cod and rotten flesh 2 each, and four others 1 each. The water bucket and
        // barrel take the same 1 to 3 count as the fish.
        consumer.accept(LootTableIds.VILLAGE_FISHER, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1))
                    .add(LootItem.lootTableItem(Items.COD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.SALMON).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WATER_BUCKET).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.BARREL).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_SEEDS_ITEM).weight(3).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
            )
        );

        // Keyed by VILLAGE_TANNERY, 1 to 5 rolls over eight weights adding to 16. Leather leads at
        // 5 with 1 to 4 a pick. The four leather armor pieces hold 2 each with no count, and
        // spider eye, snowball and emerald hold 1 each. The emerald here counts 1 to 4.
        consumer.accept(LootTableIds.VILLAGE_TANNERY, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 5.0F))
                    .add(LootItem.lootTableItem(Items.SPIDER_EYE).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER_CHESTPLATE).weight(2))
                    .add(LootItem.lootTableItem(Items.LEATHER_BOOTS).weight(2))
                    .add(LootItem.lootTableItem(Items.LEATHER_HELMET).weight(2))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER_LEGGINGS).weight(2))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
            )
        );

        // Keyed by VILLAGE_TEMPLE, 3 to 8 rolls over six entries adding to 19, each with a 1 to 4
        // count. Leather and ROTTEN_FLESH_ITEM hold 7 each, potato 2, and the other three 1 each.
        // One item can reach 32 if all eight rolls land on it.
        consumer.accept(LootTableIds.VILLAGE_TEMPLE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(7).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(7).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.PUMPKIN_SEEDS).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
            )
        );

        // Keyed by VILLAGE_PLAINS_HOUSE, 3 to 8 rolls over ten weights adding to 43. POTATO_ITEM,
        // leather and apple lead at 10 each. POTATO_ITEM at 1 to 7 a pick can reach 56 over eight
        // rolls. Dandelion, poppy, bread and feather set no count.
        consumer.accept(LootTableIds.VILLAGE_PLAINS_HOUSE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.DANDELION).weight(2))
                    .add(LootItem.lootTableItem(Items.POPPY).weight(1))
                    .add(LootItem.lootTableItem(Items.POTATO_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.APPLE).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(1))
                    .add(LootItem.lootTableItem(Items.FEATHER).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.OAK_SAPLING).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
            )
        );

        // Keyed by VILLAGE_TAIGA_HOUSE, 3 to 8 rolls over twelve weights adding to 54
        // (1+2+2+10+5+10+5+1+2+5+1+10). POTATO_ITEM, leather and the spruce log lead at 10.
        // Shields, at 1 to 5 a pick, carry only weight 1. Sweet berries at 1 to 7 a pick can reach
        // 56 over eight rolls.
        consumer.accept(LootTableIds.VILLAGE_TAIGA_HOUSE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.SHIELD).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.FERN).weight(2))
                    .add(LootItem.lootTableItem(Items.LARGE_FERN).weight(2))
                    .add(LootItem.lootTableItem(Items.POTATO_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.SWEET_BERRIES).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.MELON_SEEDS).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.PUMPKIN_PIE).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.SPRUCE_SAPLING).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.SPRUCE_SIGN).weight(1))
                    .add(LootItem.lootTableItem(Items.SPRUCE_LOG).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
            )
        );

        // Keyed by VILLAGE_SAVANNA_HOUSE, 3 to 8 rolls over ten weights adding to 46. Leather,
        // WHEAT_SEEDS_ITEM and acacia saplings lead at 10, and grass and tall grass hold 5 each.
        // Coal blocks at 1 to 2 a pick hold 1 in 46, as do bowl, snowball and bucket.
        consumer.accept(LootTableIds.VILLAGE_SAVANNA_HOUSE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.GRASS).weight(5))
                    .add(LootItem.lootTableItem(Items.TALL_GRASS).weight(5))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_SEEDS_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Blocks2.ACACIA_SAPLING).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.COAL_BLOCK).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.BUCKET).weight(1))
            )
        );

        // Keyed by VILLAGE_SNOWY_HOUSE, 3 to 8 rolls over ten weights adding to 53. POTATO_ITEM,
        // leather, beetroot seeds and SNOWBALL_ITEM lead at 10. Blue ice, beetroot soup, furnace
        // and emerald hold 1 each. SNOWBALL_ITEM at 1 to 7 a pick can reach 56 over eight rolls.
        consumer.accept(LootTableIds.VILLAGE_SNOWY_HOUSE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Blocks2.BLUE_ICE).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.SNOW_BLOCK).weight(4))
                    .add(LootItem.lootTableItem(Items.POTATO_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 5.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SOUP).weight(1))
                    .add(LootItem.lootTableItem(Items.FURNACE).weight(1))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.SNOWBALL_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
            )
        );

        // Keyed by VILLAGE_DESERT_HOUSE, 3 to 8 rolls over eight weights adding to 36. Cactus,
        // WHEAT_ITEM and leather lead at 10, dead bush holds 2, and clay ball, green dye, bread
        // and emerald hold 1 each. Cactus at 1 to 4 a pick reaches 32 over eight rolls.
        consumer.accept(LootTableIds.VILLAGE_DESERT_HOUSE, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(3.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.CLAY_BALL).weight(1))
                    .add(LootItem.lootTableItem(Items.GREEN_DYE).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.CACTUS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 7.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(1))
                    .add(LootItem.lootTableItem(Blocks2.DEAD_BUSH).weight(2).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
                    .add(LootItem.lootTableItem(Items.EMERALD).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 3.0F))))
            )
        );

        // Keyed by WOODLAND_MANSION, three pools. The first rolls 1 to 3 times over weights adding
        // to 127 (20+15+2+15+15+20+10+15+5+10). That is the same total as SIMPLE_DUNGEON_CHEST's
        // first pool, though four of the entries differ: LEAD_ITEM, chainmail chestplate, diamond
        // hoe and diamond chestplate. The second pool (1 to 4 rolls, 125 in total) and the third
        // (3 rolls, four entries at 10) match SIMPLE_DUNGEON_CHEST's.
        consumer.accept(LootTableIds.WOODLAND_MANSION, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 3.0F))
                    .add(LootItem.lootTableItem(Items.LEAD_ITEM).weight(20))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(15))
                    .add(LootItem.lootTableItem(Items.DIAMOND).weight(2))
                    .add(LootItem.lootTableItem(Items.MUSIC_DISC_13).weight(15))
                    .add(LootItem.lootTableItem(Items.MUSIC_DISC_CAT).weight(15))
                    .add(LootItem.lootTableItem(Items.IRON_INGOT).weight(20))
                    .add(LootItem.lootTableItem(Items.CHAINMAIL_CHESTPLATE).weight(10))
                    .add(LootItem.lootTableItem(Items.DIAMOND_HOE).weight(15))
                    .add(LootItem.lootTableItem(Items.DIAMOND_CHESTPLATE).weight(5))
                    .add(LootItem.lootTableItem(Items.BREAD).weight(10).apply(LootItemFunctions.explosionDecay()))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(1.0F, 4.0F))
                    .add(LootItem.lootTableItem(Items.WHEAT).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.LEATHER).weight(20))
                    .add(LootItem.lootTableItem(Items.WHEAT_ITEM).weight(20).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BUCKET).weight(10))
                    .add(LootItem.lootTableItem(Items.POTATO).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH).weight(15).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.WHEAT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.MELON_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.BEETROOT_SEEDS).weight(10).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 4.0F))))
            )
            .addPool(
                LootPool.lootPool()
                    .rolls(ConstantInt.of(3))
                    .add(LootItem.lootTableItem(Items.BONE).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.GUNPOWDER_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.ROTTEN_FLESH_ITEM).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.STRING).weight(10).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 8.0F))))
            )
        );

        // Keyed by RUINED_PORTAL, the last table handed to the consumer: 4 to 8 rolls over 25
        // entries, all weighted, adding to 398. Five entries hold 40 each (200), eleven hold 15
        // (165), six hold 5 (30), and three hold 1. Each weight-40 entry comes up 40 picks in 398,
        // about 1 in 10, while bell, diamond and gold block each come up 1 in 398. Bowls at 4 to
        // 24 a pick can reach 192 over eight rolls.
        consumer.accept(LootTableIds.RUINED_PORTAL, LootTable.builder()
            .addPool(
                LootPool.lootPool()
                    .rolls(FloatRange2.of(4.0F, 8.0F))
                    .add(LootItem.lootTableItem(Items.OBSIDIAN).weight(40).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
                    .add(LootItem.lootTableItem(Items.FLINT).weight(40).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 4.0F))))
                    .add(LootItem.lootTableItem(Items.SHIELD).weight(40).apply(SetCountFunction.builder(FloatRange2.of(9.0F, 18.0F))))
                    .add(LootItem.lootTableItem(Items.FLINT_AND_STEEL).weight(40))
                    .add(LootItem.lootTableItem(Items.FIRE_CHARGE).weight(40))
                    .add(LootItem.lootTableItem(Items.GOLD_INGOT).weight(15))
                    .add(LootItem.lootTableItem(Items.BOWL).weight(15).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 24.0F))))
                    .add(LootItem.lootTableItem(Items.COOKIE).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.LEAD).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HOE).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLDEN_SHOVEL).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLDEN_PICKAXE).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLDEN_BOOTS).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.DRIED_KELP).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HELMET).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.IRON_NUGGET).weight(15).apply(LootItemFunctions.explosionDecay()))
                    .add(LootItem.lootTableItem(Items.GLISTERING_MELON_SLICE).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 12.0F))))
                    .add(LootItem.lootTableItem(Items.GOLDEN_HORSE_ARMOR).weight(5))
                    .add(LootItem.lootTableItem(Items.LIGHT_WEIGHTED_PRESSURE_PLATE).weight(5))
                    .add(LootItem.lootTableItem(Items.GOLDEN_CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(4.0F, 12.0F))))
                    .add(LootItem.lootTableItem(Items.CLOCK).weight(5))
                    .add(LootItem.lootTableItem(Items.CARROT).weight(5).apply(SetCountFunction.builder(FloatRange2.of(2.0F, 8.0F))))
                    .add(LootItem.lootTableItem(Items.BELL).weight(1))
                    .add(LootItem.lootTableItem(Items.DIAMOND).weight(1))
                    .add(LootItem.lootTableItem(Items.GOLD_BLOCK).weight(1).apply(SetCountFunction.builder(FloatRange2.of(1.0F, 2.0F))))
            )
        );
   }
}
