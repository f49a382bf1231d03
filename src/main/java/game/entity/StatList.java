/*
 * Builds the statistic registries when the class is first initialised. Each stat group is
 * registered by name in the stat-type registry. Each custom statistic is registered by id in the
 * custom-stat registry and then given a number formatter inside the custom group. Static fields
 * are initialised in the order they are written, and registerStat reads custom, so custom must be
 * assigned before the first registerStat call; any new custom statistic belongs below it. The
 * constants serve as the registered keys and as the handles other code uses to name each
 * statistic.
 */
package game.entity;

public class StatList
{
    /**
     * Each group wraps the registry that supplies its keys. Here the keys are blocks; the item
     * groups below are keyed by items and the two kill groups by entity types.
     */
    public static final StatTypeRegistry<Block>                          mined   = createStatGroup("mined", Registry.BLOCK);
    /**
     * crafted, used, broken, pickedUp and dropped all take keys from the item registry. Each is
     * still its own group, registered under its own name.
     */
    public static final StatTypeRegistry<Item>                           crafted = createStatGroup("crafted", Registry.ITEM);
    public static final StatTypeRegistry<Item>                           used    = createStatGroup("used", Registry.ITEM);
    /**
     * An alias for used and the same object. No second stat type is registered, so both names
     * reach one group.
     */
    public static final StatTypeRegistry<Item>                           ITEM_USED = used;
    public static final StatTypeRegistry<Item>                           broken  = createStatGroup("broken", Registry.ITEM);
    public static final StatTypeRegistry<Item>                           pickedUp = createStatGroup("picked_up", Registry.ITEM);
    public static final StatTypeRegistry<Item>                           dropped = createStatGroup("dropped", Registry.ITEM);
    /**
     * killed and killedBy share the entity-type registry but are separate groups under different
     * names, so counts for one never show up in the other.
     */
    public static final StatTypeRegistry<EntityType<?>>                  killed  = createStatGroup("killed", Registry.ENTITY_TYPE);
    public static final StatTypeRegistry<EntityType<?>>                  killedBy = createStatGroup("killed_by", Registry.ENTITY_TYPE);
    /**
     * Unlike the other groups, its keys come from the custom-stat registry that registerStat fills
     * below. Every registerStat field relies on this field already holding its value.
     */
    public static final StatTypeRegistry<ResourceLocation>               custom  = createStatGroup("custom", Registry.CUSTOM_STAT);
    /**
     * Each field from here down registers its id and sets how its value is formatted in a single
     * call. The order of these declarations is also the order in which ids enter the custom-stat
     * registry.
     */
    public static final ResourceLocation                                   leaveGame = registerStat("leave_game", NumberFormatter.PLAIN);
    /**
     * The TIME formatter is shared by this stat and the three after it, ending at sneakTime.
     */
    public static final ResourceLocation                                   playOneMinute = registerStat("play_one_minute", NumberFormatter.TIME);
    public static final ResourceLocation                                   timeSinceDeath = registerStat("time_since_death", NumberFormatter.TIME);
    public static final ResourceLocation                                   timeSinceRest = registerStat("time_since_rest", NumberFormatter.TIME);
    public static final ResourceLocation                                   sneakTime = registerStat("sneak_time", NumberFormatter.TIME);
    /**
     * Every *_one_cm stat from here down to striderOneCm uses the DISTANCE formatter.
     */
    public static final ResourceLocation                                   walkOneCm = registerStat("walk_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   crouchOneCm = registerStat("crouch_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   sprintOneCm = registerStat("sprint_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   walkOnWaterOneCm = registerStat("walk_on_water_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   fallOneCm = registerStat("fall_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   climbOneCm = registerStat("climb_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   flyOneCm = registerStat("fly_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   walkUnderWaterOneCm = registerStat("walk_under_water_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   minecartOneCm = registerStat("minecart_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   boatOneCm = registerStat("boat_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   pigOneCm = registerStat("pig_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   horseOneCm = registerStat("horse_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   aviateOneCm = registerStat("aviate_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   swimOneCm = registerStat("swim_one_cm", NumberFormatter.DISTANCE);
    public static final ResourceLocation                                   striderOneCm = registerStat("strider_one_cm", NumberFormatter.DISTANCE);
    /**
     * jump and drop switch back to PLAIN after the block of distance stats.
     */
    public static final ResourceLocation                                   jump = registerStat("jump", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   drop = registerStat("drop", NumberFormatter.PLAIN);
    /**
     * The seven damage stats, ending at damageResisted, share the DAMAGE formatter.
     */
    public static final ResourceLocation                                   damageDealt = registerStat("damage_dealt", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageDealtAbsorbed = registerStat("damage_dealt_absorbed", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageDealtResisted = registerStat("damage_dealt_resisted", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageTaken = registerStat("damage_taken", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageBlockedByShield = registerStat("damage_blocked_by_shield", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageAbsorbed = registerStat("damage_absorbed", NumberFormatter.DAMAGE);
    public static final ResourceLocation                                   damageResisted = registerStat("damage_resisted", NumberFormatter.DAMAGE);
    /**
     * From deaths to the end of the list every stat uses PLAIN, so only the formatter argument
     * needs to change to display one of them differently.
     */
    public static final ResourceLocation                                   deaths = registerStat("deaths", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   mobKills = registerStat("mob_kills", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   animalsBred = registerStat("animals_bred", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   playerKills = registerStat("player_kills", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   fishCaught = registerStat("fish_caught", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   talkedToVillager = registerStat("talked_to_villager", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   tradedWithVillager = registerStat("traded_with_villager", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   eatCakeSlice = registerStat("eat_cake_slice", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   fillCauldron = registerStat("fill_cauldron", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   useCauldron = registerStat("use_cauldron", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   cleanArmor = registerStat("clean_armor", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   cleanBanner = registerStat("clean_banner", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   cleanShulkerBox = registerStat("clean_shulker_box", NumberFormatter.PLAIN);
    /**
     * Each interaction, inspection and open stat here is its own id. Two fields with the same id
     * would register that id twice, so every id in this list is distinct.
     */
    public static final ResourceLocation                                   interactWithBrewingstand = registerStat("interact_with_brewingstand", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithBeacon = registerStat("interact_with_beacon", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   inspectDropper = registerStat("inspect_dropper", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   inspectHopper = registerStat("inspect_hopper", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   inspectDispenser = registerStat("inspect_dispenser", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   playNoteblock = registerStat("play_noteblock", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   tuneNoteblock = registerStat("tune_noteblock", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   potFlower = registerStat("pot_flower", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   triggerTrappedChest = registerStat("trigger_trapped_chest", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   openEnderchest = registerStat("open_enderchest", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   enchantItem = registerStat("enchant_item", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   playRecord = registerStat("play_record", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithFurnace = registerStat("interact_with_furnace", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithCraftingTable = registerStat("interact_with_crafting_table", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   openChest = registerStat("open_chest", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   sleepInBed = registerStat("sleep_in_bed", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   openShulkerBox = registerStat("open_shulker_box", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   openBarrel = registerStat("open_barrel", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithBlastFurnace = registerStat("interact_with_blast_furnace", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithSmoker = registerStat("interact_with_smoker", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithLectern = registerStat("interact_with_lectern", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithCampfire = registerStat("interact_with_campfire", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithCartographyTable = registerStat("interact_with_cartography_table", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithLoom = registerStat("interact_with_loom", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithStonecutter = registerStat("interact_with_stonecutter", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   bellRing = registerStat("bell_ring", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   raidTrigger = registerStat("raid_trigger", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   raidWin = registerStat("raid_win", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithAnvil = registerStat("interact_with_anvil", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   interactWithGrindstone = registerStat("interact_with_grindstone", NumberFormatter.PLAIN);
    public static final ResourceLocation                                   targetHit = registerStat("target_hit", NumberFormatter.PLAIN);
    /**
     * The last stat declared. One added after it still runs after custom and sees that field
     * already assigned.
     */
    public static final ResourceLocation                                   interactWithSmithingTable = registerStat("interact_with_smithing_table", NumberFormatter.PLAIN);

    /**
     * Generic over the key type, so the returned group has the same type parameter as the registry
     * it wraps, for example StatTypeRegistry<Block> for Registry.BLOCK.
     */
    private static <T> StatTypeRegistry<T> createStatGroup(String name, Registry<T> registry)
    {
        // The field receives whatever Registry.register returns, and that result is handed back
        // directly.
        return Registry.register(Registry.STAT_TYPE, name, new StatTypeRegistry<T>(registry));
    }

    /**
     * Turns a bare id into a ResourceLocation, registers it, attaches a formatter, and returns
     * that same object. The constant and the registry entry therefore share one instance.
     */
    private static ResourceLocation registerStat(String id, NumberFormatter formatter)
    {
        ResourceLocation resourcelocation = new ResourceLocation(id);
        // The registry key is the plain id string, and the value is the location built from it.
        // Registry.register's result is ignored here because the local already holds the object to
        // return.
        Registry.register(Registry.CUSTOM_STAT, id, resourcelocation);
        // Runs after the registration above and attaches the formatter to this location in the
        // custom group. Its return value is discarded because only the side effect matters.
        custom.getOrCreate(resourcelocation, formatter);
        // Returning the local rather than the lookup result means the caller always gets the
        // object built on the first line.
        return resourcelocation;
    }
}
