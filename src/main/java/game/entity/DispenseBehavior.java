/*
 * Registers a dispenser behaviour for each supported item, block or item group by calling
 * DispenserBlock.registerBehavior from registerBehavior, and also supplies the NOOP behaviour and
 * the centerEntityOnBlock placement helper. Each behaviour gets the dispenser through an
 * EntityAccessor and reads the FACING value from its container to find the target block one step
 * ahead. It then spawns an entity, changes that block, acts on entities standing in it, or falls
 * back to its base class's doDispense. Projectile items use AbstractThrowableItem subclasses that
 * only supply the entity and, for bottles and potions, scaled speed and size values. Behaviours
 * built on ToggleableRenderer report each attempt's outcome through setEnabled.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public interface DispenseBehavior {
   /**
    * Returns the given stack untouched, so dispensing with it spawns nothing and uses no item.
    */
   DispenseBehavior NOOP = (source, stack) -> {
      return stack;
   };

   /**
    * Returns the stack that results from dispensing. The behaviours below either shrink the input
    * by one and return it, or return a new stack such as an empty bucket or a filled bottle.
    */
   ItemStack dispense(EntityAccessor source, ItemStack stack);

   /**
    * Registrations happen only when this method is called. Each call to
    * DispenserBlock.registerBehavior pairs one item or block with one behaviour instance, and some
    * instances are shared by many items.
    */
   static void registerBehavior() {
      DispenserBlock.registerBehavior(Items.ARROW, new AbstractThrowableItem() {
         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            // Spawns the projectile at the dispense position with pickup ALLOWED, so the fired
            // arrow can be collected again.
            PotionCloud abstractarrowentity = new PotionCloud(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX());
            abstractarrowentity.pickup = AbstractArrow.PickupStatus.ALLOWED;
            return abstractarrowentity;
         }
      });
      DispenserBlock.registerBehavior(Items.TIPPED_ARROW, new AbstractThrowableItem() {
         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            PotionCloud abstractarrowentity = new PotionCloud(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX());
            // Unlike the plain arrow, this copies the stack's data onto the projectile through
            // applyItem before it is fired.
            abstractarrowentity.applyItem(stack);
            abstractarrowentity.pickup = AbstractArrow.PickupStatus.ALLOWED;
            return abstractarrowentity;
         }
      });
      DispenserBlock.registerBehavior(Items.SPECTRAL_ARROW, new AbstractThrowableItem() {
         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            AbstractArrow abstractarrowentity = new TimedEntity(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX());
            abstractarrowentity.pickup = AbstractArrow.PickupStatus.ALLOWED;
            return abstractarrowentity;
         }
      });
      DispenserBlock.registerBehavior(Items.EGG, new AbstractThrowableItem() {
         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            // ArrayUtil.apply runs the lambda on the new entity, so the projectile carries the
            // dispensed stack through setItem when it is returned.
            return ArrayUtil.apply(new ThrownEggEntity(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX()), (projectile) -> {
               projectile.setItem(stack);
            });
         }
      });
      DispenserBlock.registerBehavior(Items.SNOWBALL, new AbstractThrowableItem() {
         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            return ArrayUtil.apply(new ThrownItemEntity(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX()), (projectile) -> {
               projectile.setItem(stack);
            });
         }
      });
      DispenserBlock.registerBehavior(Items.EXPERIENCE_BOTTLE, new AbstractThrowableItem() {
         protected float getVelocity() {
            // Halves whatever speed the base class gives, so a bottle travels at half the default
            // throw speed.
            return super.getVelocity() * 0.5F;
         }

         protected float getShadowSize() {
            // Scales the base class's value by 1.25; for example, a base of 4.0 becomes 5.0.
            return super.getShadowSize() * 1.25F;
         }

         protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
            return ArrayUtil.apply(new XpMinecart(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX()), (projectile) -> {
               projectile.setItem(stack);
            });
         }
      });
      // Builds a new AbstractThrowableItem on every call and hands it the same source and stack,
      // so the result is whatever that throw returns. Speed is halved and size is scaled by 1.25,
      // as for the experience bottle.
      DispenserBlock.registerBehavior(Items.SPLASH_POTION, new DispenseBehavior() {
         public ItemStack dispense(EntityAccessor source, ItemStack stack) {
            return (new AbstractThrowableItem() {
               protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
                  return ArrayUtil.apply(new SplashPotionEntity(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX()), (projectile) -> {
                     projectile.setItem(stack);
                  });
               }

               protected float getShadowSize() {
                  return super.getShadowSize() * 1.25F;
               }

               protected float getVelocity() {
                  return super.getVelocity() * 0.5F;
               }
            }).dispense(source, stack);
         }
      });
      // Same construction as the splash potion, with the same halved speed and 1.25 size factor,
      // and the stack copied onto the thrown entity.
      DispenserBlock.registerBehavior(Items.LINGERING_POTION, new DispenseBehavior() {
         public ItemStack dispense(EntityAccessor source, ItemStack stack) {
            return (new AbstractThrowableItem() {
               protected float getVelocity() {
                  return super.getVelocity() * 0.5F;
               }

               protected float getShadowSize() {
                  return super.getShadowSize() * 1.25F;
               }

               protected OwnedProjectile createProjectile(WorldBase world, Offsets position, ItemStack stack) {
                  return ArrayUtil.apply(new SplashPotionEntity(world, position.getOffsetY(), position.getOffsetZ(), position.getOffsetX()), (projectile) -> {
                     projectile.setItem(stack);
                  });
               }
            }).dispense(source, stack);
         }
      });
      // Shared by every spawn egg. It casts the item to SpawnEggItem, so it may only be registered
      // for such items, which the loop below ensures.
      ProjectileDispenseBehavior behaviordefaultdispenseitembehavior2 = new ProjectileDispenseBehavior() {
         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            // getType takes the stack's tag, so the entity type is resolved for each stack rather
            // than once per item.
            EntityType<?> entitytype = ((SpawnEggItem)stack.getItem()).getType(stack.getTag());
            // Spawns in the block in front of the dispenser; the boolean passed is false only when
            // the dispenser faces UP.
            entitytype.spawnFromItemStack(source.getWorld(), stack, (Animal)null, source.getPosition().offset(direction), SpawnType.DISPENSER, direction != Direction2.UP, false);
            // One egg is used for each spawn.
            stack.shrink(1);
            return stack;
         }
      };

      for(SpawnEggItem spawneggitem : SpawnEggItem.getEggs()) {
         DispenserBlock.registerBehavior(spawneggitem, behaviordefaultdispenseitembehavior2);
      }

      DispenserBlock.registerBehavior(Items.EXPERIENCE_BOTTLE_ARMOR_STAND, new ProjectileDispenseBehavior() {
         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            BlockPos blockpos = source.getPosition().offset(direction);
            WorldBase world = source.getWorld();
            // Centres the entity horizontally in the target block at its base height; a target at
            // (10, 64, -3) gives (10.5, 64, -2.5).
            Entity entity = new ArmorStand(world, blockpos.getX() + 0.5D, blockpos.getY(), blockpos.getZ() + 0.5D);
            // The stack's tag is applied before the entity is added, so its data is in place when
            // it joins the world.
            EntityType.applyCustomEntityTag(world, (Animal)null, entity, stack.getTag());
            // The facing's Y rotation is written into the entity's data before the entity is
            // added.
            Float f = direction.getYRot();
            entity.entityData[69] = f;
            world.addFreshEntity(entity);
            stack.shrink(1);
            return stack;
         }
      });
      // Searches the target block's box for Tickable entities that are active but not ready. Only
      // the first one in the list is ticked and one item used; with no match the base class
      // handles the stack.
      DispenserBlock.registerBehavior(Items.ARMOR_STAND, new ToggleableRenderer() {
         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            BlockPos blockpos = source.getPosition().offset(direction);
            List<Entity2> list = source.getWorld().getEntitiesOfClass(Entity2.class, new AxisAlignedBox(blockpos), (entity) -> {
               if (!(entity instanceof Tickable)) {
                  return false;
               } else {
                  Tickable configuredstructureentity = (Tickable)entity;
                  return !configuredstructureentity.isReady() && configuredstructureentity.isActive();
               }
            });
            if (!list.isEmpty()) {
               ((Tickable)list.get(0)).onTick(Context.BLOCKS);
               stack.shrink(1);
               this.setEnabled(true);
               return stack;
            } else {
               // No qualifying entity was found in the box, so the base class's doDispense takes
               // over.
               return super.doDispense(source, stack);
            }
         }
      });
      // One instance is shared by ARMOR_1 to ARMOR_20. The box query keeps living entities that
      // can be saddled, and the loop checks isValidSaddle, hasNoChest being false and isSaddled on
      // each.
      ToggleableRenderer behaviorarmor = new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            List<AbstractTameableRideable> list = source.getWorld().getEntitiesOfClass(AbstractTameableRideable.class, new AxisAlignedBox(blockpos), (horse) -> {
               return horse.isAlive() && horse.canSaddle();
            });

            for(AbstractTameableRideable abstracthorseentity : list) {
               if (abstracthorseentity.isValidSaddle(stack) && !abstracthorseentity.hasNoChest() && abstracthorseentity.isSaddled()) {
                  // split(1) takes one item off the stack and places it in slot 401, leaving the
                  // rest in the dispenser. The loop returns after the first entity that passes.
                  abstracthorseentity.setSlotItem(401, stack.split(1));
                  this.setEnabled(true);
                  return stack;
               }
            }

            // No entity passed every check, so the item is handled by the base class.
            return super.doDispense(source, stack);
         }
      };
      DispenserBlock.registerBehavior(Items.ARMOR_1, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_2, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_3, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_4, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_5, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_6, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_7, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_8, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_9, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_10, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_11, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_12, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_13, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_14, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_15, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_16, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_17, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_18, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_19, behaviorarmor);
      DispenserBlock.registerBehavior(Items.ARMOR_20, behaviorarmor);
      DispenserBlock.registerBehavior(Items.CHEST, new ToggleableRenderer() {
         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            List<AbstractChestedHorse> list = source.getWorld().getEntitiesOfClass(AbstractChestedHorse.class, new AxisAlignedBox(blockpos), (horse) -> {
               // Keeps only living entities for which getAttackRange is false.
               return horse.isAlive() && !horse.getAttackRange();
            });

            for(AbstractChestedHorse abstractchestedhorseentity : list) {
               // Because && short-circuits, setSlotItem is tried only on saddled entities, and the
               // stack shrinks only when it reports success.
               if (abstractchestedhorseentity.isSaddled() && abstractchestedhorseentity.setSlotItem(499, stack)) {
                  stack.shrink(1);
                  this.setEnabled(true);
                  return stack;
               }
            }

            return super.doDispense(source, stack);
         }
      });
      DispenserBlock.registerBehavior(Items.FIREWORK_ROCKET, new ProjectileDispenseBehavior() {
         protected void playFailSound(EntityAccessor source) {
            // Replaces the base class's failure feedback with a level event at the dispenser
            // position.
            source.getWorld().levelEvent(1004, source.getPosition(), 0);
         }

         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            FireworkEntity fireworkrocketentity = new FireworkEntity(source.getWorld(), stack, source.getOffsetY(), source.getOffsetZ(), source.getOffsetY(), true);
            // The rocket is built at the source's offsets and then moved by centerEntityOnBlock,
            // so it starts at the dispenser's face before being shot.
            DispenseBehavior.centerEntityOnBlock(source, fireworkrocketentity, direction);
            // The facing's steps give the direction; steps (0, 1, 0) fire straight along the
            // vertical axis.
            fireworkrocketentity.shoot((double)direction.getStepX(), (double)direction.getStepY(), (double)direction.getStepZ(), 0.5F, 1.0F);
            source.getWorld().addFreshEntity(fireworkrocketentity);
            stack.shrink(1);
            return stack;
         }
      });
      DispenserBlock.registerBehavior(Items.FIRE_CHARGE, new ProjectileDispenseBehavior() {
         protected void playFailSound(EntityAccessor source) {
            source.getWorld().levelEvent(1018, source.getPosition(), 0);
         }

         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            Offsets ipositionimpl = DispenserBlock.getDispensePosition(source);
            // The spawn point sits 0.3 blocks ahead along the facing; with steps (1, 0, 0) only
            // the first coordinate moves, by 0.3.
            double d0 = ipositionimpl.getOffsetY() + (double)((float)direction.getStepX() * 0.3F);
            double d1 = ipositionimpl.getOffsetZ() + (double)((float)direction.getStepY() * 0.3F);
            double d2 = ipositionimpl.getOffsetX() + (double)((float)direction.getStepZ() * 0.3F);
            WorldBase world = source.getWorld();
            Random random = world.random;
            // Each velocity component is the facing step plus Gaussian noise with standard
            // deviation 0.05, so steps (1, 0, 0) give roughly (1, 0, 0) with a small random
            // spread.
            double d3 = random.nextGaussian() * 0.05D + (double)direction.getStepX();
            double d4 = random.nextGaussian() * 0.05D + (double)direction.getStepY();
            double d5 = random.nextGaussian() * 0.05D + (double)direction.getStepZ();
            // The lambda copies the dispensed stack onto the new entity before it is added to the
            // world.
            world.addFreshEntity(ArrayUtil.apply(new RideableEntity(world, d0, d1, d2, d3, d4, d5), (fireball) -> {
               fireball.setItem(stack);
            }));
            stack.shrink(1);
            return stack;
         }
      });
      // Each boat item gets its own behaviour instance carrying the matching wood type.
      DispenserBlock.registerBehavior(Items.OAK_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.OAK));
      DispenserBlock.registerBehavior(Items.SPRUCE_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.SPRUCE));
      DispenserBlock.registerBehavior(Items.BIRCH_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.BIRCH));
      DispenserBlock.registerBehavior(Items.JUNGLE_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.JUNGLE));
      DispenserBlock.registerBehavior(Items.DARK_OAK_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.DARK_OAK));
      DispenserBlock.registerBehavior(Items.ACACIA_BOAT, new FluidBucketDispenseBehavior(BoatEntity.WoodType.ACACIA));
      // Shared by the lava, water and four fluid bucket items. It casts the item to
      // BucketFillBehavior, so every item registered with it must implement that type.
      ProjectileDispenseBehavior behaviordefaultdispenseitembehavior = new ProjectileDispenseBehavior() {
         // Used when no fluid could be placed, so the full bucket is dispensed as a plain item
         // instead.
         private final ProjectileDispenseBehavior fallbackBehavior = new ProjectileDispenseBehavior();

         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            BucketFillBehavior bucketbehavior = (BucketFillBehavior)stack.getItem();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            ServerWorld world = source.getWorld();
            if (bucketbehavior.tryFillFluid((Animal)null, world, blockpos, (BlockCacheResult)null)) {
               bucketbehavior.onFluidFilled(world, stack, blockpos);
               // On success a new empty bucket is returned in place of the full one; the input
               // stack is not shrunk.
               return new ItemStack(Items.BUCKET);
            } else {
               return this.fallbackBehavior.dispense(source, stack);
            }
         }
      };
      DispenserBlock.registerBehavior(Items.LAVA_BUCKET, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.WATER_BUCKET, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.FLUID_BUCKET_1, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.FLUID_BUCKET_2, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.FLUID_BUCKET_3, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.FLUID_BUCKET_4, behaviordefaultdispenseitembehavior);
      DispenserBlock.registerBehavior(Items.BUCKET, new ProjectileDispenseBehavior() {
         private final ProjectileDispenseBehavior fallbackBehavior = new ProjectileDispenseBehavior();

         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            WorldView world = source.getWorld();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            BlockStateImpl blockstate = world.getBlockState(blockpos);
            Block block = blockstate.getBlock();
            // Only a BlockResolver block can give up fluid. Any other block, or a picked fluid
            // that is not a FlowingFluid, falls back to the base class.
            if (block instanceof BlockResolver) {
               Widget fluid = ((BlockResolver)block).getPickedFluid(world, blockpos, blockstate);
               if (!(fluid instanceof FlowingFluid)) {
                  return super.doDispense(source, stack);
               } else {
                  Item item = fluid.getKind();
                  // One empty bucket is used before the filled one is produced.
                  stack.shrink(1);
                  // If that was the last bucket, the filled bucket replaces the stack. Otherwise
                  // it goes into the dispenser's inventory, and a negative addItem result
                  // dispenses it instead; three empty buckets leave two plus the filled one.
                  if (stack.isEmpty3()) {
                     return new ItemStack(item);
                  } else {
                     if (((DispenserBlockEntity)source.getComponent()).addItem(new ItemStack(item)) < 0) {
                        this.fallbackBehavior.dispense(source, new ItemStack(item));
                     }

                     return stack;
                  }
               }
            } else {
               return super.doDispense(source, stack);
            }
         }
      });
      DispenserBlock.registerBehavior(Items.FLINT_AND_STEEL, new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            WorldBase world = source.getWorld();
            // Starts as a success; only the final else branch clears it.
            this.setEnabled(true);
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            BlockPos blockpos = source.getPosition().offset(direction);
            BlockStateImpl blockstate = world.getBlockState(blockpos);
            // Branches are tried in order: lighting fire in the target, then setting LIT on a
            // state that passes SignalFireBlock.isSpawnSafe, then removing an ExperienceDropBlock.
            if (BaseFireBlock.canCatchFire(world, blockpos, direction)) {
               world.setBlockAndUpdate(blockpos, BaseFireBlock.getFireBlockState(world, blockpos));
            } else if (SignalFireBlock.isSpawnSafe(blockstate)) {
               world.setBlockAndUpdate(blockpos, blockstate.withValue(BlockProperties.LIT, Boolean.valueOf(true)));
            } else if (blockstate.getBlock() instanceof ExperienceDropBlock) {
               // Experience is dropped while the block is still present, then the block is
               // removed.
               ExperienceDropBlock.dropExperience(world, blockpos);
               world.removeBlock(blockpos, false);
            } else {
               this.setEnabled(false);
            }

            // Durability is spent only when one branch acted. When hurtAndBreak returns true the
            // count is set to 0, which empties the stack.
            if (this.isEnabled() && stack.hurtAndBreak(1, world.random, (ServerPlayer)null)) {
               stack.setCount(0);
            }

            return stack;
         }
      });
      DispenserBlock.registerBehavior(Items.BONE_MEAL, new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            this.setEnabled(true);
            WorldBase world = source.getWorld();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            // tryGrowGround runs only if tryGrowPlant fails. If both fail the flag is cleared and
            // no level event is sent.
            if (!BoneMealItem.tryGrowPlant(stack, world, blockpos) && !BoneMealItem.tryGrowGround(stack, world, blockpos, (Direction2)null)) {
               this.setEnabled(false);
            } else if (!world.isClientSide) {
               world.levelEvent(2005, blockpos, 0);
            }

            return stack;
         }
      });
      DispenserBlock.registerBehavior(Blocks2.TNT, new ProjectileDispenseBehavior() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            WorldBase world = source.getWorld();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            // Places primed TNT at the horizontal centre of the target block with no igniting
            // entity; block (2, 70, 5) gives (2.5, 70, 5.5).
            PrimedTntEntity tntentity = new PrimedTntEntity(world, (double)blockpos.getX() + 0.5D, (double)blockpos.getY(), (double)blockpos.getZ() + 0.5D, (Entity2)null);
            world.addFreshEntity(tntentity);
            // The sound plays at the new entity's position rather than the dispenser's.
            world.playSoundAt((Animal)null, tntentity.getX(), tntentity.getY(), tntentity.getZ(), SoundEvents.PRIMED_TNT, Context.BLOCKS, 1.0F, 1.0F);
            stack.shrink(1);
            return stack;
         }
      });
      // Shared by ARMOR_21 to ARMOR_25. The stack is returned as is, and the flag takes the result
      // of tryEquipArmor.
      ToggleableRenderer behaviordispensearmor = new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            this.setEnabled(AbstractHolder.tryEquipArmor(source, stack));
            return stack;
         }
      };
      DispenserBlock.registerBehavior(Items.ARMOR_21, behaviordispensearmor);
      DispenserBlock.registerBehavior(Items.ARMOR_22, behaviordispensearmor);
      DispenserBlock.registerBehavior(Items.ARMOR_23, behaviordispensearmor);
      DispenserBlock.registerBehavior(Items.ARMOR_24, behaviordispensearmor);
      DispenserBlock.registerBehavior(Items.ARMOR_25, behaviordispensearmor);
      DispenserBlock.registerBehavior(Items.WITHER_SKELETON_SKULL, new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            WorldBase world = source.getWorld();
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            BlockPos blockpos = source.getPosition().offset(direction);
            // The skull is placed only when the target is empty and canSpawnWither agrees.
            // Otherwise the item is offered as equipment through tryEquipArmor.
            if (world.isBlockEmpty(blockpos) && WitherSkullBlock.canSpawnWither(world, blockpos, stack)) {
               // The model value is 0 for facings on the Y axis; otherwise it is the opposite
               // direction's 2D value times 4, so a 2D value of 3 gives 12.
               world.setBlockDefault(blockpos, Blocks2.WITHER_SKELETON_SKULL.getDefaultState().withValue(SkullBlock.SKULL_MODEL_KEY, Integer.valueOf(direction.getAxis() == Direction2.Axis.Y ? 0 : direction.getOpposite().get2DDataValue() * 4)), 3);
               BlockEntity tileentity = world.getTileEntity(blockpos);
               // The wither spawn is tried only when the placed block has a SkullBlockEntity.
               if (tileentity instanceof SkullBlockEntity) {
                  WitherSkullBlock.trySpawnWither(world, blockpos, (SkullBlockEntity)tileentity);
               }

               stack.shrink(1);
               this.setEnabled(true);
            } else {
               this.setEnabled(AbstractHolder.tryEquipArmor(source, stack));
            }

            return stack;
         }
      });
      DispenserBlock.registerBehavior(Blocks2.CARVED_PUMPKIN, new ToggleableRenderer() {
         protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            WorldBase world = source.getWorld();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            CarvedPumpkinBlock carvedpumpkinblock = (CarvedPumpkinBlock)Blocks2.CARVED_PUMPKIN;
            if (world.isBlockEmpty(blockpos) && carvedpumpkinblock.canSpawnGolem(world, blockpos)) {
               // The block is placed only when the world is not client side, but the stack shrinks
               // and the flag is set in either case.
               if (!world.isClientSide) {
                  world.setBlockDefault(blockpos, carvedpumpkinblock.getDefaultState(), 3);
               }

               stack.shrink(1);
               this.setEnabled(true);
            } else {
               this.setEnabled(AbstractHolder.tryEquipArmor(source, stack));
            }

            return stack;
         }
      });
      // The base shulker box and each DyeColor variant get their own PassThroughDispenseBehavior
      // instance.
      DispenserBlock.registerBehavior(Blocks2.SHULKER_BOX.getProperties(), new PassThroughDispenseBehavior());

      for(DyeColor dyecolor : DyeColor.values()) {
         DispenserBlock.registerBehavior(ShulkerBoxBlock.colorToBlock(dyecolor).getProperties(), new PassThroughDispenseBehavior());
      }

      DispenserBlock.registerBehavior(Items.GLASS_BOTTLE.getProperties(), new ToggleableRenderer() {
         private final ProjectileDispenseBehavior fallbackBehavior = new ProjectileDispenseBehavior();

         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            // Starts as a failure; each branch that fills the bottle sets it back to true.
            this.setEnabled(false);
            ServerWorld serverworld = source.getWorld();
            BlockPos blockpos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
            BlockState blockstate = serverworld.getBlockState(blockpos);
            // The hive branch needs a block in the BEEHIVES tag that has HONEY_LEVEL, with a level
            // of at least 5. It is checked before water, so a qualifying hive takes precedence.
            if (blockstate.isIn(BlockTags.BEEHIVES, (properties) -> {
               return properties.contains(BeehiveBlock.HONEY_LEVEL);
            }) && blockstate.getValue(BeehiveBlock.HONEY_LEVEL) >= 5) {
               ((BeehiveBlock)blockstate.getBlock()).releaseBees(serverworld, blockstate, blockpos, (Animal)null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED);
               this.setEnabled(true);
               // Bees are released first, then one empty bottle turns into a honey bottle.
               return this.dispenseResult(source, stack, new ItemStack(Items.HONEY_BOTTLE));
            } else if (serverworld.getFluidState(blockpos).is(FluidTags.WATER)) {
               this.setEnabled(true);
               // Applies when the fluid state at the target is in the WATER tag; the result is a
               // potion stack set to Potions.WATER.
               return this.dispenseResult(source, stack, ItemUtils.withPotion(new ItemStack(Items.POTION), Potions.WATER));
            } else {
               return super.doDispense(source, stack);
            }
         }

         // Uses one empty bottle and places the result the same way the bucket does: it replaces
         // an emptied stack, otherwise it goes into the inventory or is dispensed when addItem is
         // negative.
         private ItemStack dispenseResult(EntityAccessor source, ItemStack stack, ItemStack result) {
            stack.shrink(1);
            if (stack.isEmpty3()) {
               // The result is copied at each use, so no returned, stored or dispensed stack is
               // the same object as result.
               return result.copy();
            } else {
               if (((DispenserBlockEntity)source.getComponent()).addItem(result.copy()) < 0) {
                  this.fallbackBehavior.dispense(source, result.copy());
               }

               return stack;
            }
         }
      });
      DispenserBlock.registerBehavior(Items.CAULDRON_FILL_ITEM, new ToggleableRenderer() {
         public ItemStack doDispense(EntityAccessor source, ItemStack stack) {
            this.setEnabled(true);
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            BlockPos blockpos = source.getPosition().offset(direction);
            WorldBase world = source.getWorld();
            BlockState blockstate = world.getBlockState(blockpos);
            // Acts only on the CAULDRON block; any other block goes to the base class.
            if (blockstate.isSameBlock(Blocks2.CAULDRON)) {
               // At AGE 4 nothing grows, no item is used and the flag is cleared. Any other AGE
               // grows the cauldron and uses one item.
               if (blockstate.getValue(LevelledCauldronBlock.AGE) != 4) {
                  LevelledCauldronBlock.grow(world, blockpos, blockstate);
                  stack.shrink(1);
               } else {
                  this.setEnabled(false);
               }

               return stack;
            } else {
               return super.doDispense(source, stack);
            }
         }
      });
      // Bee bottles use their own BeeNestBottleBehavior instance.
      DispenserBlock.registerBehavior(Items.BEE_BOTTLE.getProperties(), new BeeNestBottleBehavior());
   }

   /**
    * Places the entity at the dispenser's face along the facing, offset by just over half a block
    * minus half its box. With steps (1, 0, 0) and width 0.25, the first coordinate moves by
    * 0.50001 - 0.125 ≈ 0.375. The vertical coordinate is always lowered by half the entity's
    * height.
    */
   static void centerEntityOnBlock(EntityAccessor source, Entity entity, Direction2 direction) {
      entity.setPos(source.getOffsetY() + (double)direction.getStepX() * (0.5000099999997474D - (double)entity.getBbWidth() / 2.0D), source.getOffsetZ() + (double)direction.getStepY() * (0.5000099999997474D - (double)entity.getBbHeight() / 2.0D) - (double)entity.getBbHeight() / 2.0D, source.getOffsetX() + (double)direction.getStepZ() * (0.5000099999997474D - (double)entity.getBbWidth() / 2.0D));
   }
}
