/*
 * A sheep entity whose wool colour and sheared state share one synced byte under woolData: the low
 * four bits hold the colour index and bit 0x10 marks it sheared. Using shears on the server shears
 * a ready sheep and drops one to three wool blocks of its colour. The eating animation runs on
 * eatAnimTick: on the server it is copied from the eat-grass goal's timer each AI step, while on
 * the client event 10 sets it to 40 and each update counts it down, and getEatAnimProgress and
 * getHeadAngle turn it into pose values. A baby's colour comes from a crafting-recipe lookup on
 * both parents' dyes, falling back to a random parent's colour. The byte is saved and loaded as
 * the "Sheared" and "Color" tags.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

public class WoolSheep extends BreedableAnimal implements Acceptor {
   /**
    * Sixteen entries, each dye colour mapped to its wool block; process uses it to pick the
    * dropped item.
    */
   private static final Map<DyeColor, PropertiesSupplier> colorToWoolBlock = ArrayUtil.make(Maps.newEnumMap(DyeColor.class), (map) -> {
      map.put(DyeColor.WHITE, Blocks2.whiteWool);
      map.put(DyeColor.ORANGE, Blocks2.orangeWool);
      map.put(DyeColor.MAGENTA, Blocks2.magentaWool);
      map.put(DyeColor.LIGHT_BLUE, Blocks2.lightBlueWool);
      map.put(DyeColor.YELLOW, Blocks2.yellowWool);
      map.put(DyeColor.LIME, Blocks2.limeWool);
      map.put(DyeColor.PINK, Blocks2.pinkWool);
      map.put(DyeColor.GRAY, Blocks2.grayWool);
      map.put(DyeColor.LIGHT_GRAY, Blocks2.lightGrayWool);
      map.put(DyeColor.CYAN, Blocks2.cyanWool);
      map.put(DyeColor.PURPLE, Blocks2.purpleWool);
      map.put(DyeColor.BLUE, Blocks2.blueWool);
      map.put(DyeColor.BROWN, Blocks2.brownWool);
      map.put(DyeColor.GREEN, Blocks2.greenWool);
      map.put(DyeColor.RED, Blocks2.redWool);
      map.put(DyeColor.BLACK, Blocks2.blackWool);
   });
   /**
    * Built once at class load by running computeRgb over every DyeColor; getRgb reads from it.
    */
   private static final Map<DyeColor, float[]> colorToRgb = Maps.newEnumMap(Arrays.stream(DyeColor.values()).collect(Collectors.<DyeColor, DyeColor, float[]>toMap((dyeColor) -> {
      return dyeColor;
   }, WoolSheep::computeRgb)));
   private static final EntityDataKey<Byte> woolData = SynchedEntityData.defineId(WoolSheep.class, PacketCodecs.byteValue);
   /**
    * Kept in a field because customServerAiStep reads its timer every server step.
    */
   private BlockInteractGoal eatGrassGoal;
   /**
    * Zero when not eating; counts down from 40 on the client.
    */
   private int eatAnimTick;

   /**
    * Bit flags:
    * 0x10: sheared
    * 0xF: color
    */
   public void setColor(DyeColor dyeColor) {
      // Masking with 240 keeps the sheared bit and the other upper bits and replaces only the low
      // four; for example, b = 0x10 with colour index 14 gives 0x1E.
      byte b = ((SynchedEntityData)this.fields[9]).getValue(woolData);
      ((SynchedEntityData)this.fields[9]).setValue(woolData, (byte)(b & 240 | dyeColor.getIndex() & 15));
   }

   @Override
   protected void initBehavior() {
      this.eatGrassGoal = new BlockInteractGoal(this);
      this.goalSelector.addGoal(0, new JumpGoal(this));
      this.goalSelector.addGoal(1, new MoveToWaterGoal(this, 1.25D));
      this.goalSelector.addGoal(2, new FollowTargetGoal(this, 1.0D));
      this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(Items.temptFood), false));
      this.goalSelector.addGoal(4, new AttackNearestGoal(this, 1.1D));
      this.goalSelector.addGoal(5, this.eatGrassGoal);
      this.goalSelector.addGoal(6, new ChanceRandomTickable(this, 1.0D));
      this.goalSelector.addGoal(7, new TargetNearbyGoal(this, Animal.class, 6.0F));
      this.goalSelector.addGoal(8, new RandomWanderGoal(this));
   }

   /**
    * Shearing is allowed only for a living, unsheared adult; interactWith checks this before
    * calling process.
    */
   @Override
   public boolean isReady() {
      return this.isAlive() && !this.isSheared() && !this.isBaby();
   }

   @Override
   public Marker4 finalizeSpawn(WorldView worldAccess, DifficultyInstance difficulty, SpawnType spawnReason, Marker4 entityData, CompoundTag entityNbt) {
      // The colour is rolled before the parent's spawn handling runs.
      this.setColor(WoolSheep.randomColor(worldAccess.getRandom()));
      return super.finalizeSpawn(worldAccess, difficulty, spawnReason, entityData, entityNbt);
   }

   public static AttributeSupplier.AttributeBuilder getAttackRange() {
      // Eight maximum health and 0.23 movement speed on top of the base attributes.
      return LivingEntity4.createBaseAttributes().add(Attributes.MAX_HEALTH, 8.0D).add(Attributes.MOVEMENT_SPEED, (double)0.23F);
   }

   @Override
   public ResourceLocation createLootTable() {
      // A sheared sheep uses the type's default table; otherwise each colour has its own, and the
      // default label shares the WHITE case.
      if (this.isSheared()) {
         return this.getType().getDefaultLootTable();
      } else {
         switch (this.getColor()) {
            default:
            case WHITE:
               return LootTableIds.sheepWhite;
            case ORANGE:
               return LootTableIds.sheepOrange;
            case MAGENTA:
               return LootTableIds.sheepMagenta;
            case LIGHT_BLUE:
               return LootTableIds.sheepLightBlue;
            case YELLOW:
               return LootTableIds.sheepYellow;
            case LIME:
               return LootTableIds.sheepLime;
            case PINK:
               return LootTableIds.sheepPink;
            case GRAY:
               return LootTableIds.sheepGray;
            case LIGHT_GRAY:
               return LootTableIds.sheepLightGray;
            case CYAN:
               return LootTableIds.sheepCyan;
            case PURPLE:
               return LootTableIds.sheepPurple;
            case BLUE:
               return LootTableIds.sheepBlue;
            case BROWN:
               return LootTableIds.sheepBrown;
            case GREEN:
               return LootTableIds.sheepGreen;
            case RED:
               return LootTableIds.sheepRed;
            case BLACK:
               return LootTableIds.sheepBlack;
         }
      }
   }

   @Override
   public void registerGoals() {
      // Clears only the sheared bit, and for a baby also calls ageUp(60).
      this.setSheared(false);
      if (this.isBaby()) {
         this.ageUp(60);
      }

   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource damageSource) {
      return SoundEvents.sheepHurt;
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData)this.fields[9]).define(woolData, (byte)0);
   }

   @Override
   protected void playStepSound(BlockPos blockPos, BlockState blockState) {
      this.playSound(SoundEvents.sheepStep, 0.15F, 1.0F);
   }

   /**
    * Returns 0 when idle and 1 for ticks 4 to 36, ramping linearly at each end; tick 2 with
    * progress 0.5 gives 0.375, and tick 38 with progress 0.5 gives -((38-40)-0.5)/4 = 0.625.
    */
   public float getEatAnimProgress(float progress) {
      if (this.eatAnimTick <= 0) {
         return 0.0F;
      } else if (this.eatAnimTick >= 4 && this.eatAnimTick <= 36) {
         return 1.0F;
      } else {
         return this.eatAnimTick < 4 ? ((float)this.eatAnimTick - progress) / 4.0F : -((float)(this.eatAnimTick - 40) - progress) / 4.0F;
      }
   }

   @Override
   public void process(Context shearedSource) {
      ((WorldBase)this.fields[26]).playSoundForEntity((Animal)null, this, SoundEvents.sheepShear, shearedSource, 1.0F, 1.0F);
      this.setSheared(true);
      // Drops 1 to 3 items, since nextInt(3) yields 0 to 2.
      int i = 1 + ((Random)this.fields[14]).nextInt(3);

      for(int j = 0; j < i; ++j) {
         ItemEntity itemEntity = this.dropItem(colorToWoolBlock.get(this.getColor()), 1);
         // dropItem can give null, and then no push is applied.
         if (itemEntity != null) {
            // Random push of up to ±0.1 on each horizontal axis and 0 to 0.05 upward.
            itemEntity.setDeltaMovement(itemEntity.getDeltaMovement().add((((Random)this.fields[14]).nextFloat() - ((Random)this.fields[14]).nextFloat()) * 0.1F, ((Random)this.fields[14]).nextFloat() * 0.05F, (((Random)this.fields[14]).nextFloat() - ((Random)this.fields[14]).nextFloat()) * 0.1F));
         }
      }

   }

   /**
    * White has its own fixed value; every other colour is its dye components scaled by 0.75.
    */
   private static float[] computeRgb(DyeColor dyeColor) {
      if (dyeColor == DyeColor.WHITE) {
         return new float[]{0.9019608F, 0.9019608F, 0.9019608F};
      } else {
         float[] afloat = dyeColor.getColorComponents();
         float f = 0.75F;
         return new float[]{afloat[0] * 0.75F, afloat[1] * 0.75F, afloat[2] * 0.75F};
      }
   }

   @Override
   public void readExtraData(CompoundTag compoundTag) {
      super.readExtraData(compoundTag);
      this.setSheared(compoundTag.getBoolean("Sheared"));
      // Each setter changes only its own bits, so the order of these two calls doesn't matter.
      this.setColor(DyeColor.byIdSafe(compoundTag.getByte("Color")));
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return SoundEvents.sheepAmbient;
   }

   /**
    * From i in 0 to 99: 0–4 black, 5–9 gray, 10–14 light gray, 15–17 brown (so i = 16 gives
    * brown); the other 82% are white, except for a 1-in-500 chance of pink, about 0.16% in all.
    */
   public static DyeColor randomColor(Random random) {
      int i = random.nextInt(100);
      if (i < 5) {
         return DyeColor.BLACK;
      } else if (i < 10) {
         return DyeColor.GRAY;
      } else if (i < 15) {
         return DyeColor.LIGHT_GRAY;
      } else if (i < 18) {
         return DyeColor.BROWN;
      } else {
         return random.nextInt(500) == 0 ? DyeColor.PINK : DyeColor.WHITE;
      }
   }

   /**
    * A 2-by-1 crafting grid holding the first parent's dye in slot 0 and the second's in slot 1,
    * used only to look up a recipe; its menu's stillValid always returns false.
    */
   private static CraftingContainer createBreedingInventory(DyeColor dyeColor1, DyeColor dyeColor2) {
      CraftingContainer container = new CraftingContainer(new ContainerMenu2((MenuType)null, -1) {
         @Override
         public boolean stillValid(Animal player) {
            return false;
         }
      }, 2, 1);
      container.setItem(0, new ItemStack(DyeItem.byColor(dyeColor1)));
      container.setItem(1, new ItemStack(DyeItem.byColor(dyeColor2)));
      return container;
   }

   @Override
   public void handleEntityEvent(byte b) {
      // Event 10 starts the eating animation on the receiving side.
      if (b == 10) {
         this.eatAnimTick = 40;
      } else {
         super.handleEntityEvent(b);
      }

   }

   @Override
   public void updateLootingPickup() {
      if (((WorldBase)this.fields[26]).isClientSide) {
         // Counts down only on the client and never goes below 0.
         this.eatAnimTick = Math.max(0, this.eatAnimTick - 1);
      }

      super.updateLootingPickup();
   }

   public void setSheared(boolean sheared) {
      byte b = ((SynchedEntityData)this.fields[9]).getValue(woolData);
      if (sheared) {
         ((SynchedEntityData)this.fields[9]).setValue(woolData, (byte)(b | 16));
      } else {
         ((SynchedEntityData)this.fields[9]).setValue(woolData, (byte)(b & -17));
      }

   }

   /**
    * Both parents must be WoolSheep because of the casts; if a recipe result is a DyeItem its
    * colour is used, otherwise one parent's colour is picked by a coin flip.
    */
   private DyeColor getOffspringColor(BreedableAnimal parent1, BreedableAnimal parent2) {
      DyeColor dyeColor1 = ((WoolSheep)parent1).getColor();
      DyeColor dyeColor2 = ((WoolSheep)parent2).getColor();
      CraftingContainer container = createBreedingInventory(dyeColor1, dyeColor2);
      return ((WorldBase)this.fields[26]).getDimensionData().getRecipeFor(RecipeType.crafting, container, (WorldBase)this.fields[26]).map((recipe) -> {
         return recipe.assemble(container);
      }).map(ItemStack::getItem).filter(DyeItem.class::isInstance).map(DyeItem.class::cast).map(DyeItem::getDyeColor).orElseGet(() -> {
         return ((WorldBase)this.fields[26]).random.nextBoolean() ? dyeColor1 : dyeColor2;
      });
   }

   /**
    * Ticks 5 to 36 swing around π/5 with amplitude 0.2199115, where f runs from 0 to 1 (tick 20
    * with delta 0 gives f = 0.5); the other eating ticks hold π/5, and when not eating the float
    * in fields[68] is converted from degrees to radians.
    */
   public float getHeadAngle(float delta) {
      if (this.eatAnimTick > 4 && this.eatAnimTick <= 36) {
         float f = ((float)(this.eatAnimTick - 4) - delta) / 32.0F;
         return ((float)Math.PI / 5F) + 0.2199115F * MathHelper.sin(f * 28.7F);
      } else {
         return this.eatAnimTick > 0 ? ((float)Math.PI / 5F) : ((Float)this.fields[68]).floatValue() * ((float)Math.PI / 180F);
      }
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld serverWorld, AgeableMob ageableMob) {
      return this.createChild(serverWorld, ageableMob);
   }

   public WoolSheep(EntityType<? extends WoolSheep> entityType, WorldBase level) {
      super(entityType, level);
   }

   public static float[] getRgb(DyeColor dyeColor) {
      return colorToRgb.get(dyeColor);
   }

   public WoolSheep createChild(ServerWorld serverLevel, AgeableMob ageableMob) {
      WoolSheep sheep = (WoolSheep)ageableMob;
      // The child's colour comes from this sheep and its partner through getOffspringColor.
      WoolSheep sheep1 = EntityType.SHEEP.create2(serverLevel);
      sheep1.setColor(this.getOffspringColor(this, sheep));
      return sheep1;
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.sheepDeath;
   }

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions entityDimensions) {
      // Eye height is 95% of the current dimensions' height.
      return 0.95F * entityDimensions.height;
   }

   @Override
   public void writeExtraData(CompoundTag compoundTag) {
      super.writeExtraData(compoundTag);
      // isSheared reads bit 0x10, which is the sheared bit written by setSheared.
      compoundTag.putBoolean("Sheared", this.isSheared());
      // The colour is stored as its index and read back through byIdSafe.
      compoundTag.putByte("Color", (byte)this.getColor().getIndex());
   }

   @Override
   protected void customServerAiStep() {
      // The server's eatAnimTick tracks the goal's timer here; the client gets its value only
      // through event 10.
      this.eatAnimTick = this.eatGrassGoal.getTimer();
      super.customServerAiStep();
   }

   public boolean isSheared() {
      return (((SynchedEntityData)this.fields[9]).getValue(woolData) & 16) != 0;
   }

   /**
    * With shears: on the server, a ready sheep is sheared, the shears take 1 damage and the result
    * is SUCCESS; on the client or when not ready, the result is CONSUME. Any other item goes to
    * the parent.
    */
   @Override
   public InteractionResult interactWith(Animal player, Hand interactionHand) {
      ItemStack itemStack = player.getItemInHand(interactionHand);
      if (itemStack.getItem() == Items.shears) {
         if (!((WorldBase)this.fields[26]).isClientSide && this.isReady()) {
            this.process(Context.PLAYERS);
            itemStack.hurtAndBreakWith(1, player, (animal) -> {
               animal.broadcastBreakEvent(interactionHand);
            });
            return InteractionResult.SUCCESS;
         } else {
            return InteractionResult.CONSUME;
         }
      } else {
         return super.interactWith(player, interactionHand);
      }
   }

   public DyeColor getColor() {
      // Only the low four bits are read, so the sheared bit never affects the colour.
      return DyeColor.byIdSafe(((SynchedEntityData)this.fields[9]).getValue(woolData) & 15);
   }

   /** Each sheep's own start in the colour cycle, so that sheep of one name don't change in step: its entity id. */
   public int getRainbowOffset() {
      return this.getId();
   }
}
