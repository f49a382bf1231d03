/*
 * Block holding a level from 0 to 3 that works like a cauldron: buckets, bottles and water potions
 * move the level, and some items are cleaned or converted at the cost of one level. Entities
 * standing low enough in it lower the level, a placement-time roll can raise it in warmer biomes,
 * and comparators read the level directly. Every change goes through setLayers, which clamps the
 * value and notifies neighbours.
 */
package game.entity;

public class LayeredSnowBlock extends Block {
   protected static final VoxelShape layerShape;
   public static final IntegerProperty layersProperty;
   private static final VoxelShape coreShape;

   @Override
   public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
      // The top threshold is y + (6 + 3 * level) / 16, so level 2 gives y + 0.75 and level 3 gives
      // y + 0.9375.
      int snowhieght = state.getValue(layersProperty);
      float f = (float)pos.getY() + (6.0F + 3 * snowhieght) / 16.0F;

      // Server only: an entity on the ground at or below that height has its fall distance reset
      // and takes off one level. It can do so again on each later call while it stays low enough.
      if (!level.isClientSide && entity.isOnGround() && snowhieght > 0 && entity.getY() <= (double) f) {
        entity.resetFallDistance();
        this.setLayers(level, pos, state, snowhieght - 1);
      }

   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return layerShape;
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(layersProperty);
   }

   @Override
   public VoxelShape getInteractionShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return coreShape;
   }

   public LayeredSnowBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(layersProperty, 0));
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType pathComputationType) {
      return false;
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase level, BlockPos pos) {
      // Comparator output equals the level, from 0 to 3.
      return state.getValue(layersProperty);
   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   @Override
   public void onBlockAdded(WorldBase level, BlockPos pos) {
      // Runs with a chance of 1 in 20 and only where the temperature is at least 0.15. The guard
      // below keeps cycle from acting at level 3.
      if (level.random.nextInt(20) == 1) {
         float warmth = level.getBiome(pos).getTemperature(pos);
         if (!(warmth < 0.15F)) {
            BlockStateImpl blockState = level.getBlockState(pos);
            int snowHeight = blockState.getValue(layersProperty).intValue();
            if (snowHeight < 3) {
               level.setBlockDefault(pos, blockState.cycle(layersProperty), 2);
            }

         }
      }
   }

   public void setLayers(WorldBase level, BlockPos pos, BlockStateImpl state, int layerCount) {
      // Clamping keeps the value within 0 to 3, so -1 becomes 0 and 5 becomes 3. The neighbour
      // notice lets comparator readers see the change.
      level.setBlockDefault(pos, state.setValue(layersProperty, MathHelper.clamp(layerCount, 0, 3)), 2);
      level.notifyNeighborsAround(pos, this);
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hitResult) {
      ItemStack itemStack = player.getItemInHand(hand);
      // Branches run in order and the first matching item decides the result; an empty hand
      // passes.
      if (!itemStack.isEmpty3()) {
         int layerCount = state.getValue(layersProperty);
         Item item = itemStack.getItem();
         if (item == Items.WATER_BUCKET) {
            // Fills to 3 from any lower level. Instabuild players keep their water bucket, and the
            // same stat and sound play either way.
            if (layerCount < 3 && !level.isClientSide) {
               if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                  player.setItemInHand(hand, new ItemStack(Items.BUCKET));
               }

               player.awardStat(StatList.fillCauldron);
               this.setLayers(level, pos, state, 3);
               level.playSound((Animal)null, pos, SoundEvents.ITEM_BUCKET_EMPTY_POWDER_SNOW, Context.BLOCKS, 1.0F, 1.0F);
            }

            return InteractionResult.fromBoolean(level.isClientSide);
         }

         if (item == Items.BUCKET) {
            // Only a full level 3 can be taken. The held stack shrinks by one and is replaced by a
            // water bucket when it empties; otherwise the bucket goes to the inventory in
            // playerFields[21], or is dropped if that add fails.
            if (layerCount == 3 && !level.isClientSide) {
               if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                  itemStack.shrink(1);
                  if (itemStack.isEmpty3()) {
                     player.setItemInHand(hand, new ItemStack(Items.WATER_BUCKET));
                  } else if (!((DataHolder) player.playerFields[21]).add(new ItemStack(Items.WATER_BUCKET))) {
                     player.drop(new ItemStack(Items.WATER_BUCKET), false);
                  }
               }

               player.awardStat(StatList.useCauldron);
               this.setLayers(level, pos, state, 0);
               level.playSound((Animal)null, pos, SoundEvents.ITEM_BUCKET_FILL_POWDER_SNOW, Context.BLOCKS, 1.0F, 1.0F);
            }

            return InteractionResult.fromBoolean(level.isClientSide);
         }

         if (item == Items.GLASS_BOTTLE) {
            // Takes one level for a water potion. The stat is awarded only to non-instabuild
            // players, while the sound and the level change apply to all.
            if (layerCount > 0 && !level.isClientSide) {
               if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                  ItemStack itemStack2 = ItemUtils.withPotion(new ItemStack(Items.POTION), Potions.WATER);
                  player.awardStat(StatList.useCauldron);
                  itemStack.shrink(1);
                  if (itemStack.isEmpty3()) {
                     player.setItemInHand(hand, itemStack2);
                  } else if (!((DataHolder) player.playerFields[21]).add(itemStack2)) {
                     player.drop(itemStack2, false);
                  } else if (player instanceof Animal) {
                     player.broadcastInventory((PlayerInventoryMenu) player.playerFields[22]);
                  }
               }

               level.playSound((Animal)null, pos, SoundEvents.ITEM_BOTTLE_FILL, Context.BLOCKS, 1.0F, 1.0F);
               this.setLayers(level, pos, state, layerCount - 1);
            }

            return InteractionResult.fromBoolean(level.isClientSide);
         }

         if (item == Items.POTION && ItemUtils.getPotion(itemStack) == Potions.WATER) {
            // Adds one level below 3 and hands back an empty glass bottle unless the player is
            // instabuild.
            if (layerCount < 3 && !level.isClientSide) {
               if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                  ItemStack itemStack2 = new ItemStack(Items.GLASS_BOTTLE);
                  player.awardStat(StatList.useCauldron);
                  player.setItemInHand(hand, itemStack2);
                  if (player instanceof Animal) {
                     player.broadcastInventory((PlayerInventoryMenu) player.playerFields[22]);
                  }
               }

               level.playSound((Animal)null, pos, SoundEvents.ITEM_BOTTLE_EMPTY, Context.BLOCKS, 1.0F, 1.0F);
               this.setLayers(level, pos, state, layerCount + 1);
            }

            return InteractionResult.fromBoolean(level.isClientSide);
         }

         if (layerCount > 0 && item instanceof Renderable) {
            Renderable dyeableLeatherItem = (Renderable)item;
            // If the item cannot be filled, or on the client, control falls through to the later
            // checks instead of returning.
            if (dyeableLeatherItem.canFill(itemStack) && !level.isClientSide) {
               dyeableLeatherItem.fill(itemStack);
               this.setLayers(level, pos, state, layerCount - 1);
               player.awardStat(StatList.cleanArmor);
               return InteractionResult.SUCCESS;
            }
         }

         if (layerCount > 0 && item instanceof BannerItem) {
            // Only banners with patterns qualify. A one-item copy loses its last pattern, and here
            // the level drops only for non-instabuild players.
            if (BannerBlockEntity.getPatternCount(itemStack) > 0 && !level.isClientSide) {
               ItemStack itemStack3 = itemStack.copy();
               itemStack3.setCount(1);
               BannerBlockEntity.removeLastPattern(itemStack3);
               player.awardStat(StatList.cleanBanner);
               if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                  itemStack.shrink(1);
                  this.setLayers(level, pos, state, layerCount - 1);
               }

               if (itemStack.isEmpty3()) {
                  player.setItemInHand(hand, itemStack3);
               } else if (!((DataHolder) player.playerFields[21]).add(itemStack3)) {
                  player.drop(itemStack3, false);
               } else if (player instanceof Animal) {
                  player.broadcastInventory((PlayerInventoryMenu) player.playerFields[22]);
               }
            }

            return InteractionResult.fromBoolean(level.isClientSide);
         }

         if (layerCount > 0 && item instanceof BlockItem) {
            // The held stack is replaced by one plain shulker box carrying a copy of the item's
            // tag. Any other block item, or the client side, yields CONSUME.
            if (((BlockItem)item).getBlock() instanceof ShulkerBoxBlock && !level.isClientSideLevel()) {
               ItemStack itemStack3 = new ItemStack(Blocks.SHULKER_BOX, 1);
               if (itemStack.hasTag()) {
                  itemStack3.setTag(itemStack.getTag().copy());
               }
               player.setItemInHand(hand, itemStack3);
               this.setLayers(level, pos, state, layerCount - 1);
               player.awardStat(StatList.cleanShulkerBox);
               return InteractionResult.SUCCESS;
            }

            return InteractionResult.CONSUME;
         }

         return InteractionResult.PASS;
      } else {
         return InteractionResult.PASS;
      }
   }

   static {
	      layersProperty = BlockProperties.LEVEL_3;
	      coreShape = box(2.0, 4.0, 2.0, 14.0, 16.0, 14.0);
	      // full cube with the inner parts cut out
	      layerShape = VoxelShapes.combine(VoxelShapes.getFullShape()
	    		  						 ,VoxelShapes.joinAll(box(0.0, 0.0, 4.0, 16.0, 3.0, 12.0),
                                                                box(4.0, 0.0, 0.0, 12.0, 3.0, 16.0),
                                                                 box(2.0, 0.0, 2.0, 14.0, 3.0, 14.0), coreShape)
                               ,BooleanOperator.DIFFERENCE);
   }

}
