/*
 * Registers every block entity type under a string key while the class initialises. Each type
 * pairs a factory with the set of blocks that may host it and a data-fixer type looked up by the
 * same key. Builder.of collects the blocks and build attaches the data type. register then logs a
 * warning if the block set is empty and stores the result in the registry. At run time a type
 * creates new block entities, tests whether a block may host it, and fetches a block entity from
 * the world only when that entity reports this same type.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.types.Type;

import java.util.Set;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BlockEntityType<T extends BlockEntity> {
   /**
    * Static fields start in the order they are written. LOGGER comes before the constants so that
    * register can already log while they are being built.
    */
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Each constant is registered while the class initialises. The key string is used both for the
    * data-type lookup and as the registry name, which getKey later returns.
    */
   public static final BlockEntityType<FurnaceMenu> FURNACE = register("furnace", BlockEntityType.Builder.of(FurnaceMenu::new, Blocks.furnace));
   public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", BlockEntityType.Builder.of(ChestBlockEntity::new, Blocks.chest));
   public static final BlockEntityType<ConfigurableEntity> TRAPPED_CHEST = register("trapped_chest", BlockEntityType.Builder.of(ConfigurableEntity::new, Blocks.trappedChest));
   public static final BlockEntityType<AnimatedChestTileEntity> ENDER_CHEST = register("ender_chest", BlockEntityType.Builder.of(AnimatedChestTileEntity::new, Blocks.enderChest));
   public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = register("jukebox", BlockEntityType.Builder.of(JukeboxBlockEntity::new, Blocks.jukebox));
   public static final BlockEntityType<DispenserBlockEntity> DISPENSER = register("dispenser", BlockEntityType.Builder.of(DispenserBlockEntity::new, Blocks.dispenser));
   public static final BlockEntityType<DropperBlockEntity> DROPPER = register("dropper", BlockEntityType.Builder.of(DropperBlockEntity::new, Blocks.dropper));
   /**
    * A single type can serve many blocks. isValid accepts any block in this list, so adding a
    * block here lets it host this block entity.
    */
   public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", BlockEntityType.Builder.of(SignBlockEntity::new, Blocks.oakSign, Blocks.sign2, Blocks.sign3, Blocks.sign4, Blocks.sign5, Blocks.sign6, Blocks.sign7, Blocks.sign8, Blocks.sign9, Blocks.sign10, Blocks.jungleWallSign, Blocks.sign11, Blocks.sign12, Blocks.crimsonWallSign, Blocks.sign13, Blocks.sign14));
   public static final BlockEntityType<SpawnerBlockEntity> MOB_SPAWNER = register("mob_spawner", BlockEntityType.Builder.of(SpawnerBlockEntity::new, Blocks.unused4));
   public static final BlockEntityType<MovingPistonEntity> PISTON = register("piston", BlockEntityType.Builder.of(MovingPistonEntity::new, Blocks.movingPiston));
   public static final BlockEntityType<BrewingStandBlockEntity> BREWING_STAND = register("brewing_stand", BlockEntityType.Builder.of(BrewingStandBlockEntity::new, Blocks.brewingStand));
   public static final BlockEntityType<EnchantingTableTileEntity> ENCHANTING_TABLE = register("enchanting_table", BlockEntityType.Builder.of(EnchantingTableTileEntity::new, Blocks.enchantingTable));
   public static final BlockEntityType<FlyingMob> END_PORTAL = register("end_portal", BlockEntityType.Builder.of(FlyingMob::new, Blocks.endPortal));
   public static final BlockEntityType<Beacon> BEACON = register("beacon", BlockEntityType.Builder.of(Beacon::new, Blocks.beacon));
   public static final BlockEntityType<SkullBlockEntity> SKULL = register("skull", BlockEntityType.Builder.of(SkullBlockEntity::new, Blocks.skull1, Blocks.skull2, Blocks.skull3, Blocks.skull4, Blocks.skull5, Blocks.dragonWallHead, Blocks.skull7, Blocks.zombieWallHead, Blocks.skull9, Blocks.skull10, Blocks.skull11, Blocks.skull12));
   public static final BlockEntityType<TickingEntity> DAYLIGHT_DETECTOR = register("daylight_detector", BlockEntityType.Builder.of(TickingEntity::new, Blocks.daylightDetector));
   public static final BlockEntityType<HopperEntity> HOPPER = register("hopper", BlockEntityType.Builder.of(HopperEntity::new, Blocks.hopper));
   public static final BlockEntityType<SignalBlockEntity> COMPARATOR = register("comparator", BlockEntityType.Builder.of(SignalBlockEntity::new, Blocks.comparator));
   public static final BlockEntityType<BannerBlockEntity> BANNER = register("banner", BlockEntityType.Builder.of(BannerBlockEntity::new, Blocks.whiteBanner, Blocks.banner2, Blocks.banner3, Blocks.banner4, Blocks.yellowBanner, Blocks.banner6, Blocks.banner7, Blocks.banner8, Blocks.banner9, Blocks.banner10, Blocks.banner11, Blocks.banner12, Blocks.banner13, Blocks.banner14, Blocks.banner15, Blocks.banner16, Blocks.banner17, Blocks.banner18, Blocks.banner19, Blocks.unused5, Blocks.yellowWallBanner, Blocks.banner22, Blocks.pinkWallBanner, Blocks.banner24, Blocks.banner25, Blocks.banner26, Blocks.purpleWallBanner, Blocks.blueWallBanner, Blocks.banner29, Blocks.banner30, Blocks.banner31, Blocks.blackWallBanner));
   public static final BlockEntityType<StructureBlockEntity> STRUCTURE_BLOCK = register("structure_block", BlockEntityType.Builder.of(StructureBlockEntity::new, Blocks.structureBlock));
   public static final BlockEntityType<EndGatewayBlockEntity> END_GATEWAY = register("end_gateway", BlockEntityType.Builder.of(EndGatewayBlockEntity::new, Blocks.endGateway));
   public static final BlockEntityType<CommandBlockEntity> COMMAND_BLOCK = register("command_block", BlockEntityType.Builder.of(CommandBlockEntity::new, Blocks.commandBlock1, Blocks.commandBlock2, Blocks.commandBlock3));
   public static final BlockEntityType<ShulkerBoxBlockEntity> SHULKER_BOX = register("shulker_box", BlockEntityType.Builder.of(ShulkerBoxBlockEntity::new, Blocks.shulkerBox1, Blocks.shulkerBox2, Blocks.shulkerBox3, Blocks.shulkerBox4, Blocks.shulkerBox5, Blocks.shulkerBox6, Blocks.shulkerBox7, Blocks.shulkerBox8, Blocks.shulkerBox9, Blocks.shulkerBox10, Blocks.shulkerBox11, Blocks.shulkerBox12, Blocks.pinkShulkerBox, Blocks.shulkerBox14, Blocks.shulkerBox15, Blocks.shulkerBox16, Blocks.shulkerBox17));
   public static final BlockEntityType<CachedContainer> BED = register("bed", BlockEntityType.Builder.of(CachedContainer::new, Blocks.bed1, Blocks.bed2, Blocks.bed3, Blocks.bed4, Blocks.bed5, Blocks.bed6, Blocks.bed7, Blocks.bed8, Blocks.lightGrayBed, Blocks.limeBed, Blocks.bed11, Blocks.bed12, Blocks.bed13, Blocks.bed14, Blocks.bed15, Blocks.bed16));
   public static final BlockEntityType<HostileSentinel> CONDUIT = register("conduit", BlockEntityType.Builder.of(HostileSentinel::new, Blocks.conduit));
   public static final BlockEntityType<BarrelBlockEntity> BARREL = register("barrel", BlockEntityType.Builder.of(BarrelBlockEntity::new, Blocks.barrel));
   public static final BlockEntityType<SmokerBlock> SMOKER = register("smoker", BlockEntityType.Builder.of(SmokerBlock::new, Blocks.smoker));
   public static final BlockEntityType<BlastFurnaceMenu> BLAST_FURNACE = register("blast_furnace", BlockEntityType.Builder.of(BlastFurnaceMenu::new, Blocks.blastFurnace));
   public static final BlockEntityType<LecternBlockEntity> LECTERN = register("lectern", BlockEntityType.Builder.of(LecternBlockEntity::new, Blocks.lectern));
   public static final BlockEntityType<NearbyEffectEmitter> BELL = register("bell", BlockEntityType.Builder.of(NearbyEffectEmitter::new, Blocks.bell));
   public static final BlockEntityType<JigsawBlockEntity> JIGSAW = register("jigsaw", BlockEntityType.Builder.of(JigsawBlockEntity::new, Blocks.jigsaw));
   public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire", BlockEntityType.Builder.of(CampfireBlockEntity::new, Blocks.campfire1, Blocks.campfire2));
   public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = register("beehive", BlockEntityType.Builder.of(BeehiveBlockEntity::new, Blocks.beehive1, Blocks.beehive2));
   /**
    * Called once for each create(). For every constant here it is a constructor reference, so each
    * call builds a fresh block entity.
    */
   private final Supplier<? extends T> factory;
   /**
    * Builder.of fills this with an immutable copy. The public constructor stores whatever set it
    * is given, without copying it.
    */
   private final Set<Block> validBlocks;
   /**
    * The data-fixer type that register looked up for this type's key.
    */
   private final Type<?> dataType;

   /**
    * The steps are: check the block set, look up the data type by key, build the type, then store
    * it under the same key. The constant gets whatever Registry3.register returns.
    */
   private static <T extends BlockEntity> BlockEntityType<T> register(String pKey, BlockEntityType.Builder<T> pBuilder) {
      // This only warns. The type is still registered, and with an empty set isValid returns false
      // for every block.
      if (pBuilder.validBlocks.isEmpty())
         LOGGER.warn("Block entity type {} requires at least one valid block to be defined!", pKey);
      Type<?> type = ArrayUtil.getDataType(TypeReferences.BLOCK_ENTITY, pKey);
      return Registry3.register(Registry3.BLOCK_ENTITY_TYPE, pKey, pBuilder.build(type));
   }

   /**
    * Gives a new block entity that is not placed anywhere yet. Where it goes and its position are
    * set by the caller.
    */
   public T create() {
      return this.factory.get();
   }

   public BlockEntityType(Supplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
      this.factory = factory;
      this.validBlocks = validBlocks;
      this.dataType = dataType;
   }

   /**
    * Looks up the registry by type to get back the key it was registered under, for example
    * "chest" for CHEST.
    */
   public static ResourceLocation getKey(BlockEntityType<?> pBlockEntityType) {
      return Registry3.BLOCK_ENTITY_TYPE.getKey(pBlockEntityType);
   }

   /**
    * Checks membership in the set of blocks given to Builder.of. Any block not listed there,
    * including null, gives false.
    */
   public boolean isValid(Block state) {
      return this.validBlocks.contains(state);
   }

   /**
    * Returns null when there is no block entity at pos, or when the one there belongs to another
    * type. Callers must check for null before using the result.
    */
   public T getBlockEntity(BlockCollisionView worldIn, BlockPos pos) {
      BlockEntity tileentity = worldIn.getTileEntity(pos);
      // getType() is compared by reference, so only this exact registered instance counts as a
      // match. The cast to T is unchecked and depends on that match.
      return (T)(tileentity != null && tileentity.getType() == this ? tileentity : null);
   }

   /**
    * Holds the factory and blocks until register supplies the data type through build.
    */
   public static final class Builder<T extends BlockEntity> {
      private final Supplier<? extends T> factory;
      /**
       * Package-private so that register can read it and warn when it is empty before building.
       */
      final Set<Block> validBlocks;

      /**
       * The varargs array is copied into an ImmutableSet, so repeated blocks become one entry.
       * Calling it with no blocks gives an empty set, which register reports.
       */
      public static <T extends BlockEntity> BlockEntityType.Builder<T> of(Supplier<? extends T> pFactory, Block... pValidBlocks) {
         return new BlockEntityType.Builder<>(pFactory, ImmutableSet.copyOf(pValidBlocks));
      }

      /**
       * Each call makes a new type that shares this builder's factory and block set.
       */
      public BlockEntityType<T> build(Type<?> pDataType) {
         return new BlockEntityType<>(factory, validBlocks, pDataType);
      }

      /**
       * Private, so of is the only way to make a builder, and the block set is always an immutable
       * copy.
       */
      private Builder(Supplier<? extends T> factory, Set<Block> validBlocks) {
         this.factory = factory;
         this.validBlocks = validBlocks;
      }
   }
}
