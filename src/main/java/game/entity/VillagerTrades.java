/*
 * Holds static tables that map a level number, or a LevelType and then a level number, to arrays
 * of Trade factories. Each factory turns its fixed counts, prices, experience and use limits into
 * a new MerchantOffer when createOffer(supplier, random) is called. Some factories roll
 * enchantments, prices or dye colours from the given Random. ExplorerMapTrade and
 * VillagerTypeTrade read the supplier entity and return null when it lacks what they need, so
 * callers must handle null. Both tables are built once at class initialization, when
 * VillagerTypeTrade checks Registry3.VILLAGER_TYPE, so that registry must be filled before this
 * class is first used.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Holds only static state and nested types. The two public maps are the entry points, and every
 * nested class implements the nested Trade interface with final fields set at construction. One
 * trade instance can therefore serve any number of createOffer calls without carrying anything
 * from one call to the next.
 */
public class VillagerTrades {
    /**
     * Level-keyed table with entries for levels 1 and 2 only; get on any other level returns the
     * fastutil default return value, which is null unless changed. Every entry uses a
     * five-argument ItemForEmeraldsTrade constructor, whose arguments read emeralds, item count,
     * experience, maxUses, with multiplier 0.05. For example SEA_PICKLE, 2, 1, 5, 1 gives 2
     * emeralds for 1 sea pickle with experience 5 and maxUses 1, and SAND, 1, 8, 8, 1 gives 8 sand
     * for 1 emerald. The Trade arrays are handed out as they are, so writing into one changes
     * every later lookup.
     */
    public static final Int2ObjectMap<VillagerTrades.Trade[]> tradesByLevel = toLevelMap(ImmutableMap.of(
            1,
            new VillagerTrades.Trade[]{
                    new VillagerTrades.ItemForEmeraldsTrade(Items.SEA_PICKLE, 2, 1, 5, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.SLIME_BALL, 4, 1, 5, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.GLOWSTONE, 2, 1, 5, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.NAUTILUS_SHELL, 5, 1, 5, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.FERN, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.SUGAR_CANE, 1, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PUMPKIN, 1, 1, 4, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.KELP, 3, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.CACTUS, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.DANDELION, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.POPPY, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BLUE_ORCHID, 1, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.ALLIUM, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.AZURE_BLUET, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.RED_TULIP, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.ORANGE_TULIP, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.WHITE_TULIP, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PINK_TULIP, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.OXEYE_DAISY, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.CORNFLOWER, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.LILY_OF_THE_VALLEY, 1, 1, 7, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.WHEAT_SEEDS, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BEETROOT_SEEDS, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PUMPKIN_SEEDS, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.MELON_SEEDS, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.ACACIA_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BIRCH_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.DARK_OAK_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.JUNGLE_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.OAK_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.SPRUCE_SAPLING, 5, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.RED_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.WHITE_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BLUE_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PINK_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BLACK_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.GREEN_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_GRAY_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.MAGENTA_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.YELLOW_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.GRAY_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PURPLE_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_BLUE_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.LIME_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.ORANGE_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BROWN_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.CYAN_DYE, 1, 3, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BRAIN_CORAL_BLOCK, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BUBBLE_CORAL_BLOCK, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.FIRE_CORAL_BLOCK, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.HORN_CORAL_BLOCK, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.TUBE_CORAL_BLOCK, 3, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.VINE, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BROWN_MUSHROOM, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.RED_MUSHROOM, 1, 1, 12, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.LILY_PAD, 1, 2, 5, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.SAND, 1, 8, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.RED_SAND, 1, 4, 6, 1)
            },
            2,
            new VillagerTrades.Trade[]{
                    new VillagerTrades.ItemForEmeraldsTrade(Items.TROPICAL_FISH_BUCKET, 5, 1, 4, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PUFFERFISH_BUCKET, 5, 1, 4, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PACKED_ICE, 3, 1, 6, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.BLUE_ICE, 6, 1, 6, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.GUNPOWDER, 1, 1, 8, 1),
                    new VillagerTrades.ItemForEmeraldsTrade(Items.PODZOL, 3, 3, 6, 1)
            }
    ));
    /**
     * The lambda puts one level map per LevelType into the map it fills, 13 professions in all,
     * each with levels 1 through 5. A LevelType that is never put gets no entry, and putting the
     * same LevelType twice would keep only the later map. ImmutableMap.of and
     * ImmutableMap.Builder.build reject duplicate keys with IllegalArgumentException, so a
     * repeated level number inside one profession makes class initialization fail instead of
     * overwriting. Any exception thrown while this initializer runs reaches the first user of the
     * class as ExceptionInInitializerError.
     */
    public static final Map<LevelType, Int2ObjectMap<VillagerTrades.Trade[]>> tradesByProfession = ArrayUtil.make(
            Maps.newHashMap(),
            map -> {
                // Farmer levels. SimpleItemTrade arguments read item, item count, maxUses,
                // experience, so WHEAT, 20, 16, 2 puts 20 wheat against one emerald with maxUses
                // 16 and experience 2. The four-argument ItemForEmeraldsTrade fills experience
                // with 12, so PUMPKIN_PIE, 1, 4, 5 means 1 emerald, 4 pies, experience 12 and
                // maxUses 5. The five-argument APPLE, 1, 4, 16, 5 sets experience 16 itself. The
                // level 4 stews take effect, duration and experience, and their offers pass a
                // fixed 12 ahead of that experience.
                map.put(
                        LevelType.FARMER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.WHEAT, 20, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.POTATO, 26, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.CARROT, 22, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.BEETROOT, 15, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BREAD, 1, 6, 16, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Blocks2.pumpkin, 6, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.PUMPKIN_PIE, 1, 4, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.APPLE, 1, 4, 16, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.COOKIE, 3, 18, 10),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.melon, 4, 12, 20)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cake, 1, 1, 12, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.NIGHT_VISION, 100, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.JUMP_BOOST, 160, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.WEAKNESS, 140, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.BLINDNESS, 120, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.POISON, 280, 15),
                                                new VillagerTrades.SuspiciousStewTrade(MobEffects.SATURATION, 7, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GOLDEN_CARROT, 3, 3, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GLISTERING_MELON_SLICE, 4, 3, 30)
                                        }
                                )
                        )
                );
                // Fisherman levels. TwoItemTrade(COD, 6, COOKED_COD, 6, 16, 1) uses the
                // constructor that sets one emerald, so its offer lists one emerald, 6 cod and 6
                // cooked cod, with experience 16 and maxUses 1. FISHING_ROD, 3, 3, 10, 0.2F asks
                // basePrice 3 plus a rolled level of 5 to 19, which is 8 to 22 emeralds. The level
                // 5 boat trade is constructed right here, so its registry check runs during class
                // initialization. Any villager type missing from its map aborts the whole static
                // initializer.
                map.put(
                        LevelType.FISHERMAN,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.STRING, 20, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.COAL, 10, 16, 2),
                                                new VillagerTrades.TwoItemTrade(Items.COD, 6, Items.COOKED_COD, 6, 16, 1),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.COD_BUCKET, 3, 1, 16, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COD, 15, 16, 10),
                                                new VillagerTrades.TwoItemTrade(Items.SALMON, 6, Items.COOKED_SALMON, 6, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.CAMPFIRE, 2, 1, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.SALMON, 13, 16, 20),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.FISHING_ROD, 3, 3, 10, 0.2F)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{new VillagerTrades.SimpleItemTrade(Items.TROPICAL_FISH, 6, 12, 30)},
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.PUFFERFISH, 4, 12, 30),
                                                new VillagerTrades.VillagerTypeTrade(
                                                        1,
                                                        12,
                                                        30,
                                                        ImmutableMap.<VillagerType, Item>builder()
                                                                .put(VillagerType.PLAINS, Items.OAK_BOAT)
                                                                .put(VillagerType.TAIGA, Items.SPRUCE_BOAT)
                                                                .put(VillagerType.SNOW, Items.SPRUCE_BOAT)
                                                                .put(VillagerType.DESERT, Items.JUNGLE_BOAT)
                                                                .put(VillagerType.JUNGLE, Items.JUNGLE_BOAT)
                                                                .put(VillagerType.SAVANNA, Items.ACACIA_BOAT)
                                                                .put(VillagerType.SWAMP, Items.DARK_OAK_BOAT)
                                                                .build()
                                                )
                                        }
                                )
                        )
                );
                // Shepherd levels. The four-argument ItemForEmeraldsTrade(SHEARS, 2, 1, 1) gives 2
                // emeralds for 1 shears with experience 12 and maxUses 1, and PAINTING, 2, 3, 30
                // gives 3 paintings for 2 emeralds with experience 12 and maxUses 30. The colour
                // lists use the five-argument form: a bed at 3, 1, 12, 10 costs 3 emeralds for one
                // bed with experience 12 and maxUses 10. Entries keep their array order and
                // nothing sorts or deduplicates them. As a result, whiteWool appears both as a
                // SimpleItemTrade at level 1 and as a sale at level 2.
                map.put(
                        LevelType.SHEPHERD,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Blocks2.whiteWool, 18, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.brownWool, 18, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.blackWool, 18, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.grayWool, 18, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.SHEARS, 2, 1, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.WHITE_DYE, 12, 16, 10),
                                                new VillagerTrades.SimpleItemTrade(Items.GRAY_DYE, 12, 16, 10),
                                                new VillagerTrades.SimpleItemTrade(Items.BLACK_DYE, 12, 16, 10),
                                                new VillagerTrades.SimpleItemTrade(Items.LIGHT_BLUE_DYE, 12, 16, 10),
                                                new VillagerTrades.SimpleItemTrade(Items.LIME_DYE, 12, 16, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.whiteWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.orangeWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.magentaWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightBlueWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.yellowWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.limeWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.pinkWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.grayWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightGrayWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cyanWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.purpleWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blueWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.brownWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.greenWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.redWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blackWool, 1, 1, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.whiteCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.orangeCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.magentaCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightBlueCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.yellowCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.limeCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.pinkCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.grayCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightGrayCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cyanCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.purpleCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blueCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.brownCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.greenCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.redCarpet, 1, 4, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blackCarpet, 1, 4, 16, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.YELLOW_DYE, 12, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.LIGHT_GRAY_DYE, 12, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.ORANGE_DYE, 12, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.RED_DYE, 12, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.PINK_DYE, 12, 16, 20),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.whiteBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.yellowBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.redBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blackBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blueBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.brownBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cyanBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.grayBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.greenBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightBlueBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightGrayBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.limeBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.magentaBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.orangeBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.pinkBed, 3, 1, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.purpleBed, 3, 1, 12, 10)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.BROWN_DYE, 12, 16, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.PURPLE_DYE, 12, 16, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.BLUE_DYE, 12, 16, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.GREEN_DYE, 12, 16, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.MAGENTA_DYE, 12, 16, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.CYAN_DYE, 12, 16, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.WHITE_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BLUE_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_BLUE_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.RED_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.PINK_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GREEN_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIME_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GRAY_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BLACK_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.PURPLE_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.MAGENTA_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.CYAN_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BROWN_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.YELLOW_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.ORANGE_BANNER, 3, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_GRAY_BANNER, 3, 1, 12, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{new VillagerTrades.ItemForEmeraldsTrade(Items.PAINTING, 2, 3, 30)}
                                )
                        )
                );
                // Fletcher levels. ARROW, 1, 16, 1 uses the four-argument constructor: 1 emerald,
                // 16 arrows, experience 12, maxUses 1. The gravel entry is a TwoItemTrade with one
                // emerald, 10 gravel and 10 flint, experience 12 and maxUses 1. At level 5 the
                // EnchantedBookForItemTrade arguments read item ARROW, item count 5, currency
                // TIPPED_ARROW, minLevel 5, emeralds 2, maxUses 12 and experience 30. Its result
                // therefore starts as a stack of 5 tipped arrows.
                map.put(
                        LevelType.FLETCHER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.STICK, 32, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.ARROW, 1, 16, 1),
                                                new VillagerTrades.TwoItemTrade(Blocks2.gravel, 10, Items.FLINT, 10, 12, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.FLINT, 26, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BOW, 2, 1, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.STRING, 14, 16, 20),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.CROSSBOW, 3, 1, 10)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.FEATHER, 24, 16, 30),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.BOW, 2, 3, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.TRIPWIRE_HOOK, 8, 12, 30),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.CROSSBOW, 3, 3, 15),
                                                new VillagerTrades.EnchantedBookForItemTrade(Items.ARROW, 5, Items.TIPPED_ARROW, 5, 2, 12, 30)
                                        }
                                )
                        )
                );
                // Librarian levels, built with ImmutableMap.builder rather than of(); the result
                // is the same kind of integer-keyed map, and build() also rejects duplicate keys.
                // Each EnchantedBookTrade takes only its experience value (1, 5, 10, 15), while
                // price, enchantment and level are rolled per offer. The bookshelf entry is 9
                // emeralds for one bookshelf with experience 12 and maxUses 1. NAME_TAG, 20, 1, 30
                // is 20 emeralds for one name tag with experience 12 and maxUses 30.
                map.put(
                        LevelType.LIBRARIAN,
                        toLevelMap(
                                ImmutableMap.<Integer, Trade[]>builder()
                                        .put(
                                                1,
                                                new VillagerTrades.Trade[]{
                                                        new VillagerTrades.SimpleItemTrade(Items.PAPER, 24, 16, 2),
                                                        new VillagerTrades.EnchantedBookTrade(1),
                                                        new VillagerTrades.ItemForEmeraldsTrade(Blocks2.bookshelf, 9, 1, 12, 1)
                                                }
                                        )
                                        .put(
                                                2,
                                                new VillagerTrades.Trade[]{
                                                        new VillagerTrades.SimpleItemTrade(Items.BOOK, 4, 12, 10),
                                                        new VillagerTrades.EnchantedBookTrade(5),
                                                        new VillagerTrades.ItemForEmeraldsTrade(Items.LANTERN, 1, 1, 5)
                                                }
                                        )
                                        .put(
                                                3,
                                                new VillagerTrades.Trade[]{
                                                        new VillagerTrades.SimpleItemTrade(Items.INK_SAC, 5, 12, 20),
                                                        new VillagerTrades.EnchantedBookTrade(10),
                                                        new VillagerTrades.ItemForEmeraldsTrade(Items.GLASS, 1, 4, 10)
                                                }
                                        )
                                        .put(
                                                4,
                                                new VillagerTrades.Trade[]{
                                                        new VillagerTrades.SimpleItemTrade(Items.WRITABLE_BOOK, 2, 12, 30),
                                                        new VillagerTrades.EnchantedBookTrade(15),
                                                        new VillagerTrades.ItemForEmeraldsTrade(Items.CLOCK, 5, 1, 15),
                                                        new VillagerTrades.ItemForEmeraldsTrade(Items.COMPASS, 4, 1, 15)
                                                }
                                        )
                                        .put(5, new VillagerTrades.Trade[]{new VillagerTrades.ItemForEmeraldsTrade(Items.NAME_TAG, 20, 1, 30)})
                                        .build()
                        )
                );
                // Cartographer levels. MAP, 7, 1, 1 means 7 emeralds for one map, experience 12,
                // maxUses 1. ExplorerMapTrade arguments read emeralds, structure, decoration type,
                // experience, maxUses. The monument map asks 13 emeralds with experience 12 and
                // maxUses 5, and the mansion map asks 14 emeralds with maxUses 10. Both map
                // entries return null when the supplier's world is not a ServerWorld or no
                // structure is found, so these entries may yield no offer at all.
                map.put(
                        LevelType.CARTOGRAPHER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.PAPER, 24, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.MAP, 7, 1, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.GLASS_PANE, 11, 16, 10),
                                                new VillagerTrades.ExplorerMapTrade(13, StructureFeature.MONUMENT, MapDecoration.BannerPattern.MONUMENT, 12, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COMPASS, 1, 12, 20),
                                                new VillagerTrades.ExplorerMapTrade(14, StructureFeature.MANSION, MapDecoration.BannerPattern.MANSION, 12, 10)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.ITEM_FRAME, 7, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.WHITE_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BLUE_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_BLUE_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.RED_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.PINK_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GREEN_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIME_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.GRAY_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BLACK_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.PURPLE_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.MAGENTA_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.CYAN_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BROWN_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.YELLOW_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.ORANGE_BANNER, 3, 1, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LIGHT_GRAY_BANNER, 3, 1, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{new VillagerTrades.ItemForEmeraldsTrade(Items.GLOBE_BANNER_PATTERN, 8, 1, 30)}
                                )
                        )
                );
                // Cleric levels. REDSTONE, 1, 2, 1 gives 2 redstone for 1 emerald with experience
                // 12 and maxUses 1. The glowstone sale uses the five-argument form: 4 emeralds for
                // one block, experience 12, maxUses 10. SimpleItemTrade(SCUTE, 4, 12, 30) takes 4
                // scutes against one emerald, with maxUses 12 and experience 30.
                map.put(
                        LevelType.CLERIC,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.ROTTEN_FLESH, 32, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.REDSTONE, 1, 2, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.GOLD_INGOT, 3, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.LAPIS_LAZULI, 1, 1, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.RABBIT_FOOT, 2, 12, 20),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.glowstone, 4, 1, 12, 10)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.SCUTE, 4, 12, 30),
                                                new VillagerTrades.SimpleItemTrade(Items.GLASS_BOTTLE, 9, 12, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.ENDER_PEARL, 5, 1, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.NETHER_WART, 22, 12, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.EXPERIENCE_BOTTLE, 3, 1, 30)
                                        }
                                )
                        )
                );
                // Armorer levels. The six-argument ItemStack constructor sets the multiplier
                // directly: IRON_LEGGINGS at 7, 1, 12, 1, 0.2F is 7 emeralds for one piece,
                // experience 12, maxUses 1, multiplier 0.2. Only the item of the passed stack is
                // read when the offer is built, so any count or data on that stack is not used.
                // The diamond pieces are RandomEnchantedItemTrade entries priced at base plus a
                // rolled level of 5 to 19. For example, 16 plus 5 to 19 gives 21 to 35 emeralds
                // for the chestplate.
                map.put(
                        LevelType.ARMORER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COAL, 15, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.IRON_LEGGINGS), 7, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.IRON_BOOTS), 4, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.IRON_HELMET), 5, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.IRON_CHESTPLATE), 9, 1, 12, 1, 0.2F)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.IRON_INGOT, 4, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.BELL), 36, 1, 12, 5, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.CHAINMAIL_BOOTS), 1, 1, 12, 5, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.CHAINMAIL_LEGGINGS), 3, 1, 12, 5, 0.2F)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.LAVA_BUCKET, 1, 12, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.DIAMOND, 1, 12, 20),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.CHAINMAIL_HELMET), 1, 1, 12, 10, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.CHAINMAIL_CHESTPLATE), 4, 1, 12, 10, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.SHIELD), 5, 1, 12, 10, 0.2F)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_LEGGINGS, 14, 3, 15, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_BOOTS, 8, 3, 15, 0.2F)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_HELMET, 8, 3, 30, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_CHESTPLATE, 16, 3, 30, 0.2F)
                                        }
                                )
                        )
                );
                // Weaponsmith levels. RandomEnchantedItemTrade(IRON_SWORD, 2, 3, 1) uses the
                // four-argument constructor and so the 0.05 multiplier: base 2, experience 3,
                // maxUses 1, and a price of 7 to 21 emeralds. The bell sale asks 36 emeralds for
                // one bell with experience 12, maxUses 5 and multiplier 0.2. The same bell
                // arguments appear in the armorer and toolsmith tables as separate instances.
                map.put(
                        LevelType.WEAPONSMITH,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COAL, 15, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.IRON_AXE), 3, 1, 12, 1, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.IRON_SWORD, 2, 3, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.IRON_INGOT, 4, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.BELL), 36, 1, 12, 5, 0.2F)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{new VillagerTrades.SimpleItemTrade(Items.FLINT, 24, 12, 20)},
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.DIAMOND, 1, 12, 30),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_AXE, 12, 3, 15, 0.2F)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_SWORD, 8, 3, 30, 0.2F)}
                                )
                        )
                );
                // Toolsmith levels. Each stone tool costs 1 emerald with experience 12, maxUses 1
                // and multiplier 0.2. DIAMOND_HOE, 4, 1, 3, 10, 0.2F gives experience 3 and
                // maxUses 10. The enchanted IRON_AXE rolls 1 plus 5 to 19, which is 6 to 20
                // emeralds, and DIAMOND_PICKAXE rolls 13 plus 5 to 19, which is 18 to 32.
                map.put(
                        LevelType.TOOLSMITH,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COAL, 15, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.STONE_AXE), 1, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.STONE_SHOVEL), 1, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.STONE_PICKAXE), 1, 1, 12, 1, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.STONE_HOE), 1, 1, 12, 1, 0.2F)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.IRON_INGOT, 4, 12, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.BELL), 36, 1, 12, 5, 0.2F)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.FLINT, 30, 12, 20),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.IRON_AXE, 1, 3, 10, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.IRON_SHOVEL, 2, 3, 10, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.IRON_PICKAXE, 3, 3, 10, 0.2F),
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.DIAMOND_HOE), 4, 1, 3, 10, 0.2F)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.DIAMOND, 1, 12, 30),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_AXE, 12, 3, 15, 0.2F),
                                                new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_SHOVEL, 5, 3, 15, 0.2F)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{new VillagerTrades.RandomEnchantedItemTrade(Items.DIAMOND_PICKAXE, 13, 3, 30, 0.2F)}
                                )
                        )
                );
                // Butcher levels. RABBIT_STEW, 1, 1, 1 uses the four-argument form: 1 emerald, one
                // stew, experience 12, maxUses 1. COOKED_PORKCHOP, 1, 5, 16, 5 gives 5 porkchops
                // for 1 emerald with experience 16 and maxUses 5. The level 2 COAL entry is its
                // own SimpleItemTrade instance with experience 2, the same value as the level 1
                // entries.
                map.put(
                        LevelType.BUTCHER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.CHICKEN, 14, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.PORKCHOP, 7, 16, 2),
                                                new VillagerTrades.SimpleItemTrade(Items.RABBIT, 4, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.RABBIT_STEW, 1, 1, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.COAL, 15, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.COOKED_PORKCHOP, 1, 5, 16, 5),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.COOKED_CHICKEN, 1, 8, 16, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.MUTTON, 7, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Items.BEEF, 10, 16, 20)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{new VillagerTrades.SimpleItemTrade(Items.DRIED_KELP_BLOCK, 10, 12, 30)},
                                        5,
                                        new VillagerTrades.Trade[]{new VillagerTrades.SimpleItemTrade(Items.SWEET_BERRIES, 10, 12, 30)}
                                )
                        )
                );
                // Leatherworker levels. RandomizedItemTrade(LEATHER_LEGGINGS, 3) uses the
                // two-argument constructor, so it gets maxUses 12 and experience 1.
                // LEATHER_HELMET, 5, 12, 5 sets maxUses 12 and experience 5 explicitly. Colours
                // are added only when the item is a SimpleRenderer, so offers from one entry can
                // differ from call to call. LEATHER_CHESTPLATE appears at levels 1 and 3 as two
                // separate instances with the same arguments.
                map.put(
                        LevelType.LEATHERWORKER,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.LEATHER, 6, 16, 2),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_LEGGINGS, 3),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_CHESTPLATE, 7)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.FLINT, 26, 12, 10),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_HELMET, 5, 12, 5),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_BOOTS, 4, 12, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.RABBIT_HIDE, 9, 12, 20),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_CHESTPLATE, 7)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.SCUTE, 4, 12, 30),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_HORSE_ARMOR, 6, 12, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(new ItemStack(Items.SADDLE), 6, 1, 12, 30, 0.2F),
                                                new VillagerTrades.RandomizedItemTrade(Items.LEATHER_HELMET, 5, 12, 30)
                                        }
                                )
                        )
                );
                // Mason levels. BRICK, 1, 10, 16, 1 gives 10 bricks for 1 emerald with experience
                // 16 and maxUses 1. Each terracotta and quartz sale at 1, 1, 12, 15 or 1, 1, 12,
                // 30 is one block for one emerald, with experience 12 and maxUses 15 or 30. The
                // SimpleItemTrade stone entries take 20 stone, or 16 granite, andesite or diorite,
                // against one emerald.
                map.put(
                        LevelType.MASON,
                        toLevelMap(
                                ImmutableMap.of(
                                        1,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.FIRE_CLAY, 10, 16, 2),
                                                new VillagerTrades.ItemForEmeraldsTrade(Items.BRICK, 1, 10, 16, 1)
                                        },
                                        2,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Blocks2.stone, 20, 16, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.chiseledStoneBricks, 1, 4, 16, 5)
                                        },
                                        3,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Blocks2.granite, 16, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.andesite, 16, 16, 20),
                                                new VillagerTrades.SimpleItemTrade(Blocks2.diorite, 16, 16, 20),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.polishedAndesite, 1, 4, 16, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.polishedDiorite, 1, 4, 16, 10),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.polishedGranite, 1, 4, 16, 10)
                                        },
                                        4,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.SimpleItemTrade(Items.QUARTZ, 12, 12, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.orangeTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.whiteTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blueTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightBlueTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.grayTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightGrayTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blackTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.redTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.pinkTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.magentaTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.limeTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.greenTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cyanTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.purpleTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.yellowTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.brownTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.orangeGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.whiteGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blueGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightBlueGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.grayGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.lightGrayGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.blackGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.redGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.pinkGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.magentaGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.limeGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.greenGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.cyanGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.purpleGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.yellowGlazedTerracotta, 1, 1, 12, 15),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.brownGlazedTerracotta, 1, 1, 12, 15)
                                        },
                                        5,
                                        new VillagerTrades.Trade[]{
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.quartzPillar, 1, 1, 12, 30),
                                                new VillagerTrades.ItemForEmeraldsTrade(Blocks2.quartzBlock, 1, 1, 12, 30)
                                        }
                                )
                        )
                );
            }
    );

    /**
     * Copies a Guava immutable map into a fastutil map keyed by primitive int, so lookups by an
     * int level need no boxing. The copy holds the same Trade array objects as the source. The
     * returned map is mutable, so a put or remove on either public table changes it for every
     * reader. The hash map's iteration order is not tied to the insertion order of the source map.
     */
    private static Int2ObjectMap<VillagerTrades.Trade[]> toLevelMap(ImmutableMap<Integer, VillagerTrades.Trade[]> trades) {
        // An empty source gives an empty map. A get on a level the source did not contain returns
        // the default return value, which is null unless someone changes it.
        return new Int2ObjectOpenHashMap<>(trades);
    }

    /**
     * Offer whose first two stacks are emeralds and a stack of item, and whose result is a stack
     * of the currency item passed through ItemUtils.enchantWithEntry. The entry used comes from a
     * random pick among Registry3.COMPONENT_LIST. The multiplier is fixed at 0.05.
     */
    static class EnchantedBookForItemTrade implements VillagerTrades.Trade {
        private final float priceMultiplier;
        private final int experience;
        private final int maxUses;
        private final Item item;
        /**
         * Only this stack's item is read later; the result's count comes from minLevel, not from
         * this stack.
         */
        private final ItemStack currency;
        private final int emeraldCount;
        /**
         * Used as the count of the result stack before enchantWithEntry, so minLevel 5 starts the
         * result as 5 items.
         */
        private final int minLevel;
        private final int itemCount;

        /**
         * The argument order differs from the field order: item, itemCount, currencyItem,
         * minLevel, emeraldCount, maxUses, experience. The fletcher call ARROW, 5, TIPPED_ARROW,
         * 5, 2, 12, 30 therefore yields 2 emeralds, 5 arrows, a 5-item tipped arrow result,
         * maxUses 12 and experience 30.
         */
        public EnchantedBookForItemTrade(Item item, int itemCount, Item currencyItem, int minLevel, int emeraldCount, int maxUses, int experience) {
            this.currency = new ItemStack(currencyItem);
            this.emeraldCount = emeraldCount;
            this.maxUses = maxUses;
            this.experience = experience;
            this.item = item;
            this.itemCount = itemCount;
            this.minLevel = minLevel;
            // The constructor takes no multiplier; 0.05 is fixed here.
            this.priceMultiplier = 0.05F;
        }

        /**
         * Builds the candidate list anew on each call by streaming the whole registry, so the pick
         * follows whatever the registry holds at call time. Random.nextInt(0) throws
         * IllegalArgumentException. If no entry is non-empty and accepted by
         * BrewingRecipes.isBrewingItem, this method therefore throws instead of returning an
         * offer.
         */
        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            ItemStack emeralds = new ItemStack(Items.EMERALD, this.emeraldCount);
            // Keeps only entries whose entry list is not empty and that
            // BrewingRecipes.isBrewingItem accepts; both tests must pass.
            List<ComponentList> entries = Registry3.COMPONENT_LIST
                    .stream()
                    .filter(candidate -> !candidate.getEntries().isEmpty() && BrewingRecipes.isBrewingItem(candidate))
                    .collect(Collectors.toList());
            // Uniform pick over the filtered list: with four candidates, nextInt(4) returns 0 to 3
            // and each entry is equally likely.
            ComponentList entry = entries.get(random.nextInt(entries.size()));
            // A fresh stack of the currency item with count minLevel goes to enchantWithEntry, so
            // the stored currency stack itself is never passed on.
            ItemStack result = ItemUtils.enchantWithEntry(new ItemStack(this.currency.getItem(), this.minLevel), entry);
            // Arguments go emeralds, item stack, result, then maxUses before experience, then the
            // 0.05 multiplier.
            return new MerchantOffer(emeralds, new ItemStack(this.item, this.itemCount), result, this.maxUses, this.experience, this.priceMultiplier);
        }
    }

    /**
     * Sells one randomly chosen discoverable enchantment at a rolled level as a book. Emeralds and
     * a plain book form the cost stacks, and the stored experience is the only value set per
     * instance.
     */
    static class EnchantedBookTrade implements VillagerTrades.Trade {
        private final int experience;

        public EnchantedBookTrade(int experience) {
            this.experience = experience;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // Rebuilds the filtered list on every call. If no registered enchantment is
            // discoverable, the list is empty and the nextInt(0) below throws
            // IllegalArgumentException.
            List<Enchantment> enchantments = Registry3.ENCHANTMENT.stream().filter(Enchantment::isDiscoverable).collect(Collectors.toList());
            Enchantment enchantment = enchantments.get(random.nextInt(enchantments.size()));
            // The level comes from MathHelper.nextInt between the enchantment's minimum and
            // maximum, and the cost below grows with it.
            int level = MathHelper.nextInt(random, enchantment.getMinLevel(), enchantment.getMaxLevel());
            ItemStack book = EnchantedBookFunction.createEnchantedBook(new ContainerDataSlot(enchantment, level));
            // Cost is 2, plus a random part below 5 + 10 × level, plus 3 × level. Level 1 gives 2
            // + (0 to 14) + 3, which is 5 to 19. Level 3 gives 2 + (0 to 34) + 9, which is 11 to
            // 45.
            int cost = 2 + random.nextInt(5 + level * 10) + 3 * level;
            // Treasure enchantments double the whole rolled cost before the cap, so a level 3 roll
            // of 45 becomes 90 here.
            if (enchantment.isTreasure()) {
                cost *= 2;
            }

            // The clamp comes after doubling, so the emerald count never exceeds 64; the 90 from
            // the example ends as 64. Without doubling, the highest cost is 6 + 13 × level, which
            // passes 64 only from level 5 upward (71 at level 5).
            if (cost > 64) {
                cost = 64;
            }

            // The three stacks are emeralds, a plain book and the enchanted book, followed by a
            // fixed 12, the configured experience and multiplier 0.2.
            return new MerchantOffer(
                    new ItemStack(Items.EMERALD, cost), new ItemStack(Items.BOOK), book, 12, this.experience, 0.2F
            );
        }
    }

    /**
     * Sells a map pointing at the nearest structure of destinationType, marked with mapType, for
     * emeralds plus a compass. The result depends on the supplier entity's world and position, and
     * the method returns null when either the world check or the structure search fails.
     */
    static class ExplorerMapTrade implements VillagerTrades.Trade {
        private final int experience;
        private final MapDecoration.BannerPattern mapType;
        private final StructureFeature<?> destinationType;
        private final int maxUses;
        private final int emeraldCount;

        /**
         * Argument order is emeraldCount, destinationType, mapType, experience, maxUses. The
         * monument entry 13, MONUMENT, MONUMENT, 12, 5 yields 13 emeralds, experience 12 and
         * maxUses 5.
         */
        public ExplorerMapTrade(int emeraldCount, StructureFeature<?> destinationType, MapDecoration.BannerPattern mapType, int experience, int maxUses) {
            this.emeraldCount = emeraldCount;
            this.destinationType = destinationType;
            this.mapType = mapType;
            this.experience = experience;
            this.maxUses = maxUses;
        }

        /**
         * Reads the world from the supplier on every call and searches from
         * supplier.blockPosition(), so the same entry gives different maps to entities in
         * different places. The cast to WorldBase is applied before instanceof. A null slot fails
         * the instanceof test and returns null, while a value that is not a WorldBase throws
         * ClassCastException.
         */
        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // slot 26 of the entity's field table holds its world
            if (!((WorldBase)supplier.fields[26] instanceof ServerWorld)) {
                // Without a server world there is no offer; callers get null here rather than an
                // exception.
                return null;
            } else {
                // Reads the same slot again, now known to hold a ServerWorld.
                ServerWorld world = (ServerWorld)supplier.fields[26];
                // The search result may be null, which is handled below; the 100 and true are
                // passed through as they are.
                BlockPos pos = world.findNearestMapFeature(this.destinationType, supplier.blockPosition(), 100, true);
                // A null position means no structure was found, and the method returns null below
                // without creating a map.
                if (pos != null) {
                    // The map is created from the structure's x and z only; the y coordinate of
                    // pos is not used.
                    ItemStack map = ItemMap.createNewMap(world, pos.getX(), pos.getZ(), (byte)2, true, true);
                    ItemMap.initializeMapData(world, map);
                    MapData.addTargetDecoration(map, pos, "+", this.mapType);
                    map.setHoverName(new TranslatableText("filled_map." + this.destinationType.getName().toLowerCase(Locale.ROOT)));
                    // The cost stacks are emeralds and one compass, and experience comes before
                    // maxUses, with multiplier 0.2.
                    return new MerchantOffer(new ItemStack(Items.EMERALD, this.emeraldCount), new ItemStack(Items.COMPASS), map, this.experience, this.maxUses, 0.2F);
                } else {
                    // No structure found means no offer; this is the same null result as the world
                    // check above.
                    return null;
                }
            }
        }
    }

    /**
     * Sells a fixed stack of an item for emeralds. The other constructors all end in the
     * six-argument one. The defaults are experience 12 when only four numbers are given, and
     * multiplier 0.05 when no multiplier is given.
     */
    static class ItemForEmeraldsTrade implements VillagerTrades.Trade {
        private final float priceMultiplier;
        /**
         * Only the item of this stack is read; each offer replaces its count with itemCount.
         */
        private final ItemStack item;
        private final int maxUses;
        private final int itemCount;
        private final int emeraldCount;
        private final int experience;

        /**
         * Full constructor with argument order item, emeraldCount, itemCount, experience, maxUses,
         * priceMultiplier. The armorer's IRON_LEGGINGS, 7, 1, 12, 1, 0.2F lands here directly.
         */
        public ItemForEmeraldsTrade(ItemStack item, int emeraldCount, int itemCount, int experience, int maxUses, float priceMultiplier) {
            this.item = item;
            this.emeraldCount = emeraldCount;
            this.itemCount = itemCount;
            this.experience = experience;
            this.maxUses = maxUses;
            this.priceMultiplier = priceMultiplier;
        }

        /**
         * Wraps the item in a stack and passes through the five-argument stack constructor, which
         * sets multiplier 0.05.
         */
        public ItemForEmeraldsTrade(Item item, int emeraldCount, int itemCount, int experience, int maxUses) {
            this(new ItemStack(item), emeraldCount, itemCount, experience, maxUses);
        }

        /**
         * With four numbers, experience is fixed at 12 and the last number becomes maxUses. So
         * ARROW, 1, 16, 1 means 1 emerald, 16 arrows, experience 12, maxUses 1.
         */
        public ItemForEmeraldsTrade(Item item, int emeraldCount, int itemCount, int maxUses) {
            this(new ItemStack(item), emeraldCount, itemCount, 12, maxUses);
        }

        /**
         * Same as the five-argument Item overload, but the stack is built from a Block.
         */
        public ItemForEmeraldsTrade(Block block, int emeraldCount, int itemCount, int experience, int maxUses) {
            this(new ItemStack(block), emeraldCount, itemCount, experience, maxUses);
        }

        /**
         * Sets the multiplier to 0.05; every overload without a multiplier argument ends here.
         */
        public ItemForEmeraldsTrade(ItemStack item, int emeraldCount, int itemCount, int experience, int maxUses) {
            this(item, emeraldCount, itemCount, experience, maxUses, 0.05F);
        }

        /**
         * Builds new stacks on every call, so no offer shares a stack object with this trade or
         * with another offer. No randomness is used, and neither supplier nor random is read.
         */
        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            ItemStack emeralds = new ItemStack(Items.EMERALD, this.emeraldCount);
            ItemStack result = new ItemStack(this.item.getItem(), this.itemCount);
            // Arguments go emeralds, item, then experience before maxUses, then the multiplier.
            return new MerchantOffer(emeralds, result, this.experience, this.maxUses, this.priceMultiplier);
        }
    }

    /**
     * Factory for one merchant offer. ExplorerMapTrade and VillagerTypeTrade can return null, and
     * the enchanting and colouring trades draw values from random. Callers must therefore check
     * for null and should expect different offers from repeated calls.
     */
    public interface Trade {
        /**
         * supplier is read only by ExplorerMapTrade and VillagerTypeTrade. random is read only by
         * EnchantedBookForItemTrade, EnchantedBookTrade, RandomEnchantedItemTrade and
         * RandomizedItemTrade.
         */
        MerchantOffer createOffer(Entity supplier, Random random);
    }

    /**
     * Sells the item enchanted at a random enchanting level, priced at basePrice plus that level
     * and capped at 64 emeralds.
     */
    static class RandomEnchantedItemTrade implements VillagerTrades.Trade {
        private final int experience;
        /**
         * Added to the rolled level; the entries in this file use bases from 1 to 16.
         */
        private final int basePrice;
        private final float priceMultiplier;
        private final int maxUses;
        private final ItemStack item;

        /**
         * Sets the multiplier to 0.05; argument order is item, basePrice, experience, maxUses.
         */
        public RandomEnchantedItemTrade(Item item, int basePrice, int experience, int maxUses) {
            this(item, basePrice, experience, maxUses, 0.05F);
        }

        public RandomEnchantedItemTrade(Item item, int basePrice, int experience, int maxUses, float priceMultiplier) {
            this.item = new ItemStack(item);
            this.basePrice = basePrice;
            this.experience = experience;
            this.maxUses = maxUses;
            this.priceMultiplier = priceMultiplier;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // nextInt(15) returns 0 to 14, so the level is 5 to 19.
            int level = 5 + random.nextInt(15);
            // A new stack of the item is passed, so the stored stack itself never receives
            // enchantments; the false flag is passed through as it is.
            ItemStack enchanted = EnchantmentHelper.enchantItem(random, new ItemStack(this.item.getItem()), level, false);
            // The price tracks the rolled level: base 8 with level 12 gives 20. With bases of at
            // most 16 in this file, the highest price is 16 + 19 = 35, so the 64 cap matters only
            // for larger bases.
            int price = Math.min(this.basePrice + level, 64);
            ItemStack emeralds = new ItemStack(Items.EMERALD, price);
            // Arguments go emeralds, enchanted item, then experience before maxUses, then the
            // multiplier.
            return new MerchantOffer(emeralds, enchanted, this.experience, this.maxUses, this.priceMultiplier);
        }
    }

    /**
     * Sells a fixed item for emeralds. When the item is a SimpleRenderer, the offer adds one to
     * three random colour entries to the stack.
     */
    static class RandomizedItemTrade implements VillagerTrades.Trade {
        private final int emeraldCount;
        private final Item item;
        private final int experience;
        private final int maxUses;

        /**
         * Short form that sets maxUses 12 and experience 1.
         */
        public RandomizedItemTrade(Item item, int emeraldCount) {
            this(item, emeraldCount, 12, 1);
        }

        /**
         * Argument order is item, emeraldCount, maxUses, experience. LEATHER_HELMET, 5, 12, 5
         * means 5 emeralds, maxUses 12 and experience 5.
         */
        public RandomizedItemTrade(Item item, int emeraldCount, int maxUses, int experience) {
            this.item = item;
            this.emeraldCount = emeraldCount;
            this.maxUses = maxUses;
            this.experience = experience;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            ItemStack emeralds = new ItemStack(Items.EMERALD, this.emeraldCount);
            ItemStack result = new ItemStack(this.item);
            // Items that are not a SimpleRenderer skip all colour rolls and draw nothing from
            // random.
            if (this.item instanceof SimpleRenderer) {
                // One colour is added unconditionally, so the list holds 1 to 3 entries, and the
                // same colour can be drawn more than once.
                List<ColorEntry> colors = Lists.newArrayList();
                colors.add(randomItem(random));
                // nextFloat() lies in [0, 1), so this test passes about 30 percent of the time,
                // independently of the next roll.
                if (random.nextFloat() > 0.7F) {
                    colors.add(randomItem(random));
                }

                // Passes about 20 percent of the time; both extra colours appear together about 6
                // percent of the time (0.3 × 0.2).
                if (random.nextFloat() > 0.8F) {
                    colors.add(randomItem(random));
                }

                // result is replaced by the stack that addColorEntries returns, so the colours
                // reach the offer only through that returned stack.
                result = Renderable.addColorEntries(result, colors);
            }

            // Arguments go emeralds, item, then maxUses before experience, with a fixed 0.2
            // multiplier.
            return new MerchantOffer(emeralds, result, this.maxUses, this.experience, 0.2F);
        }

        /**
         * nextInt(16) yields ids 0 to 15, which go to DyeColor.byIdSafe.
         */
        private static ColorEntry randomItem(Random random) {
            return ColorEntry.ofColor(DyeColor.byIdSafe(random.nextInt(16)));
        }
    }

    /**
     * Takes itemCount of an item in exchange for one emerald. The item stack sits in the first
     * slot, and a single emerald sits where the sale trades put their item.
     */
    static class SimpleItemTrade implements VillagerTrades.Trade {
        private final int maxUses;
        private final int itemCount;
        private final float priceMultiplier;
        private final Item item;
        private final int experience;

        /**
         * Argument order is item, itemCount, maxUses, experience; the multiplier is fixed at 0.05.
         */
        public SimpleItemTrade(PropertiesSupplier itemLike, int itemCount, int maxUses, int experience) {
            // Resolves the supplier to an Item once, at construction, so the Item is fixed when
            // the static tables are built.
            this.item = itemLike.getProperties();
            this.itemCount = itemCount;
            this.maxUses = maxUses;
            this.experience = experience;
            this.priceMultiplier = 0.05F;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // Builds a new stack on every call; WHEAT with count 20 gives a 20-wheat first stack.
            ItemStack cost = new ItemStack(this.item, this.itemCount);
            // Arguments go item stack, one emerald, then maxUses before experience, then the
            // multiplier.
            return new MerchantOffer(cost, new ItemStack(Items.EMERALD), this.maxUses, this.experience, this.priceMultiplier);
        }
    }

    /**
     * Sells one suspicious stew carrying a single effect for one emerald.
     */
    static class SuspiciousStewTrade implements VillagerTrades.Trade {
        /**
         * Package-private but final, so other classes in this package can read these values but
         * never change them after construction.
         */
        final ItemIcon effect;
        final int duration;
        final int experience;
        private final float priceMultiplier;

        /**
         * Argument order is effect, duration, experience. NIGHT_VISION, 100, 15 means duration 100
         * and experience 15.
         */
        public SuspiciousStewTrade(ItemIcon effect, int duration, int experience) {
            this.effect = effect;
            this.duration = duration;
            this.experience = experience;
            this.priceMultiplier = 0.05F;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            ItemStack stew = new ItemStack(Items.SUSPICIOUS_STEW, 1);
            // The effect is written onto the new stew stack before the stack goes into the offer.
            StewEffects.addEffect(stew, this.effect, this.duration);
            // Arguments go one emerald, the stew, a fixed 12, the experience value, then
            // multiplier 0.05.
            return new MerchantOffer(new ItemStack(Items.EMERALD, 1), stew, 12, this.experience, this.priceMultiplier);
        }
    }

    /**
     * Offer with three stacks: emeralds, a stack of the first item and a stack of the second item,
     * all with counts fixed at construction.
     */
    static class TwoItemTrade implements VillagerTrades.Trade {
        private final float priceMultiplier;
        private final ItemStack secondItem;
        private final int maxUses;
        private final int firstItemCount;
        private final int secondItemCount;
        private final ItemStack firstItem;
        private final int experience;
        private final int emeraldCount;

        /**
         * Shorter form that sets emeraldCount to 1; argument order is firstItem, firstItemCount,
         * secondItem, secondItemCount, experience, maxUses.
         */
        public TwoItemTrade(PropertiesSupplier firstItem, int firstItemCount, Item secondItem, int secondItemCount, int experience, int maxUses) {
            this(firstItem, firstItemCount, 1, secondItem, secondItemCount, experience, maxUses);
        }

        /**
         * The emerald count sits third, between the first item's count and the second item.
         */
        public TwoItemTrade(PropertiesSupplier firstItem, int firstItemCount, int emeraldCount, Item secondItem, int secondItemCount, int experience, int maxUses) {
            // These stacks are kept only for their items; the counts live in the separate count
            // fields.
            this.firstItem = new ItemStack(firstItem);
            this.firstItemCount = firstItemCount;
            this.emeraldCount = emeraldCount;
            this.secondItem = new ItemStack(secondItem);
            this.secondItemCount = secondItemCount;
            this.experience = experience;
            this.maxUses = maxUses;
            this.priceMultiplier = 0.05F;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // Builds new stacks on every call, passing experience before maxUses, then multiplier
            // 0.05. COD, 6, COOKED_COD, 6, 16, 1 gives one emerald, 6 cod and 6 cooked cod, with
            // experience 16 and maxUses 1.
            return new MerchantOffer(
                    new ItemStack(Items.EMERALD, this.emeraldCount),
                    new ItemStack(this.firstItem.getItem(), this.firstItemCount),
                    new ItemStack(this.secondItem.getItem(), this.secondItemCount),
                    this.experience,
                    this.maxUses,
                    this.priceMultiplier
            );
        }
    }

    /**
     * Takes a stack whose item depends on the supplier's villager type and gives one emerald for
     * it.
     */
    static class VillagerTypeTrade implements VillagerTrades.Trade {
        private final int experience;
        private final int maxUses;
        private final int itemCount;
        /**
         * Holds a key for every villager type registered when the constructor ran, as the
         * constructor checks.
         */
        private final Map<VillagerType, Item> itemsByVillagerType;

        /**
         * Argument order is itemCount, experience, maxUses, map. The fisherman entry 1, 12, 30
         * means count 1, experience 12 and maxUses 30.
         */
        public VillagerTypeTrade(int itemCount, int experience, int maxUses, Map<VillagerType, Item> itemsByVillagerType) {
            // Streams the registry and throws IllegalStateException naming whichever missing type
            // findAny returns. The check covers only types registered when the constructor runs,
            // which for this file's static tables is class initialization. Keys in the map that
            // are not in the registry are allowed.
            Registry3.VILLAGER_TYPE.stream().filter(type -> !itemsByVillagerType.containsKey(type)).findAny().ifPresent(type -> {
                throw new IllegalStateException("Missing trade for villager type: " + Registry3.VILLAGER_TYPE.getKey(type));
            });
            // The map is stored as passed; the call in this file passes an ImmutableMap.
            this.itemsByVillagerType = itemsByVillagerType;
            this.itemCount = itemCount;
            this.experience = experience;
            this.maxUses = maxUses;
        }

        @Override
        public MerchantOffer createOffer(Entity supplier, Random random) {
            // Only Holder suppliers carry a villager type; any other entity gets null.
            if (supplier instanceof Holder) {
                // The holder's villager type is read on every call, so the item follows the type
                // the supplier has at offer time.
                ItemStack cost = new ItemStack(
                        this.itemsByVillagerType.get(((Holder)supplier).getInventory().getVillagerType()), this.itemCount
                );
                // Arguments go the cost stack, one emerald, then experience before maxUses, then
                // multiplier 0.05.
                return new MerchantOffer(cost, new ItemStack(Items.EMERALD), this.experience, this.maxUses, 0.05F);
            } else {
                return null;
            }
        }
    }
}
