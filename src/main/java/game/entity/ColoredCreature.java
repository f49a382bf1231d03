/*
 * A cow whose colour, red or brown, is kept as a synced string under colorKey and turned back into
 * a Variant by name on each read. A bowl gives mushroom stew, or suspicious stew once a flower
 * effect is stored. Shears replace the mob with a plain cow and drop mushroom blocks, and a brown
 * one fed an effect-plant flower stores that flower's effect and duration. Lightning swaps the
 * colour once per bolt UUID. Breeding mixes the parents' colours, and colour and effect are saved
 * under "Type", "EffectId" and "EffectDuration".
 */
package game.entity;

import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang3.tuple.Pair;

public class ColoredCreature extends Cow implements Acceptor {
   private static final EntityDataKey<String> colorKey = SynchedEntityData.defineId(ColoredCreature.class, PacketCodecs.string);
   /**
    * effect and effectDuration are set together by feeding a flower and cleared together when the
    * effect is put into suspicious stew. They are saved only while effect is non-null.
    */
   private ItemIcon effect;
   private int effectDuration;
   /**
    * UUID of the last bolt that swapped the colour; a later call with the same bolt leaves the
    * colour unchanged.
    */
   private UUID lastUuid;

   /**
    * Only block items whose block is an EffectPlantBlock give an effect. The pair is that block's config
    * and cooldown ticks, later stored as effect and duration.
    */
   private Optional<Pair<ItemIcon, Integer>> findEffectSource(ItemStack stack) {
      Item item = stack.getItem();
      if (item instanceof BlockItem && ((BlockItem)item).getBlock() instanceof EffectPlantBlock block) {
         return Optional.of(Pair.of(block.getConfig(), block.getCooldownTicks()));
      }

      return Optional.empty();
   }

   @Override
   public void onSyncData(ServerWorld world, LightningEntity lightning) {
      UUID uuid = lightning.getUuid();
      if (!uuid.equals(this.lastUuid)) {
         // getColor only yields RED or BROWN, so this flips RED to BROWN and BROWN to RED.
         this.setColor(this.getColor() == ColoredCreature.Variant.RED ? ColoredCreature.Variant.BROWN : ColoredCreature.Variant.RED);
         this.lastUuid = uuid;
         this.playSound(SoundEvents.COLOR_CHANGE, 2.0F, 1.0F);
      }

   }

   public enum Variant {
      RED("red", Blocks2.redMushroomBlock.getDefaultState()),
      BROWN("brown", Blocks2.brownMushroomBlock.getDefaultState());

      final BlockStateImpl baseBlock;
      final String name;

      /**
       * Linear search by name; any name that matches no variant gives RED, so a bad or missing
       * saved value never fails.
       */
      static ColoredCreature.Variant fromName(String name) {
         ColoredCreature.Variant[] variants = values();
         int count = variants.length;

         for(int index = 0; index < count; ++index) {
            ColoredCreature.Variant variant = variants[index];
            if (variant.name.equals(name)) {
               return variant;
            }
         }

         return RED;
      }

      private Variant(String name, BlockStateImpl baseBlock) {
         this.name = name;
         this.baseBlock = baseBlock;
      }

      /** The mushroom block that grows on a cow of this variant. */
      public BlockStateImpl getBlockState() {
         return this.getBaseBlock();
      }

      public BlockStateImpl getBaseBlock() {
         return this.baseBlock;
      }
   }

   public ColoredCreature(EntityType<? extends ColoredCreature> type, WorldBase world) {
      super(type, world);
   }

   @Override
   public Cow createChild2(ServerWorld world, AgeableMob partner) {
      return this.createChild(world, partner);
   }

   public ColoredCreature createChild(ServerWorld world, AgeableMob partner) {
      // The child is created from the MOOSHROOM entity type and gets its colour from mixColor,
      // which casts the partner to ColoredCreature.
      ColoredCreature child = EntityType.MOOSHROOM.create2(world);
      child.setColor(this.mixColor((ColoredCreature)partner));
      return child;
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData)this.data[9]).define(colorKey, ColoredCreature.Variant.RED.name);
   }

   // Parents of the same color very rarely produce the other color.
   private ColoredCreature.Variant mixColor(ColoredCreature partner) {
      ColoredCreature.Variant own = this.getColor();
      ColoredCreature.Variant other = partner.getColor();
      ColoredCreature.Variant result;
      // Parents of one colour give the other colour with a 1 in 1024 chance. Otherwise a coin flip
      // picks one parent's colour: two brown parents give brown unless that rare roll hits, and
      // mixed parents give either colour at even odds.
      if (own == other && ((Random)this.data[14]).nextInt(1024) == 0) {
         result = own == ColoredCreature.Variant.BROWN ? ColoredCreature.Variant.RED : ColoredCreature.Variant.BROWN;
      } else {
         result = ((Random)this.data[14]).nextBoolean() ? own : other;
      }

      return result;
   }

   @Override
   public void process(Context category) {
      ((WorldBase)this.data[26]).playSoundForEntity((Animal)null, this, SoundEvents.SHEAR, category, 1.0F, 1.0F);
      // The sound plays on both sides, but the swap itself is server-only: this mob is removed and
      // a cow spawns at the same position, rotation and head rotation, with values[64],
      // persistence and invulnerability copied, and health and age copied only when
      // shouldCopyState holds.
      if (!((WorldBase)this.data[26]).isClientSideLevel()) {
         ((ServerWorld)(WorldBase)this.data[26]).sendParticles(CodecHolder.EXPLOSION, this.getX(), this.getY(0.5), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
         this.discard();
         Cow cow = EntityType.COW.create2((WorldBase)this.data[26]);
         cow.moveTo(this.getX(), this.getY(), this.getZ(), ((Float)this.data[69]).floatValue(), ((Float)this.data[68]).floatValue());
         cow.setYHeadRot(this.getYHeadRot());
         Float value = (Float)this.values[64];
         cow.values[64] = value;
         if (this.shouldCopyState()) {
            cow.setHealth(this.getHealth());
            cow.setAge(this.getAge());
         }

         if (this.isPersistent()) {
            cow.setPersistent();
         }

         cow.setInvulnerable(this.isInvulnerable());
         ((WorldBase)this.data[26]).addFreshEntity(cow);

         // Drops five single items of the current variant's mushroom block at the top of the mob's
         // height.
         for(int i = 0; i < 5; ++i) {
            ((WorldBase)this.data[26]).addFreshEntity(new ItemEntity((WorldBase)this.data[26], this.getX(), this.getY(1.0D), this.getZ(), new ItemStack(this.getColor().baseBlock.getBlock())));
         }
      }

   }

   @Override
   public boolean isReady() {
      // Shears only work on an active adult.
      return this.isActive() && !this.isBaby();
   }

   public static boolean canSpawnHere(EntityType<ColoredCreature> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      // Spawns only on mycelium with light level above 8 at the spawn position.
      return level.getBlockState(pos.down()).isSameBlock(Blocks2.MYCELIUM) && level.getLightAt(pos, 0) > 8;
   }

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      this.setColor(ColoredCreature.Variant.fromName(tag.getString("Type")));
      // Each field is read only when the tag holds it with the expected type (1 is byte, 3 is
      // int); otherwise the field keeps its current value.
      if (tag.contains("EffectId", 1)) {
         this.effect = ItemIcon.fromId(tag.getByte("EffectId"));
      }

      if (tag.contains("EffectDuration", 3)) {
         this.effectDuration = tag.getInt("EffectDuration");
      }

   }

   @Override
   public InteractionResult mobInteract(Animal player, Hand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // The bowl path needs an adult. A stored effect is used up into suspicious stew; with none,
      // plain mushroom stew is given.
      if (stack.getItem() == Items.BOWL && !this.isBaby()) {
         boolean withEffect = false;
         ItemStack stew;
         if (this.effect != null) {
            withEffect = true;
            stew = new ItemStack(Items.SUSPICIOUS_STEW);
            StewEffects.addEffect(stew, this.effect, this.effectDuration);
            this.effect = null;
            this.effectDuration = 0;
         } else {
            stew = new ItemStack(Items.MUSHROOM_STEW);
         }

         // interactWithSlot decides what stays in the hand, and its result replaces the held
         // stack.
         player.setItemInHand(hand, ItemInteractionHelper.interactWithSlot(stack, player, stew, false));
         ResourceHolder sound;
         if (withEffect) {
            sound = SoundEvents.FILL_BOWL_WITH_EFFECT;
         } else {
            sound = SoundEvents.FILL_BOWL;
         }

         this.playSound(sound, 1.0F, 1.0F);
         return InteractionResult.fromBoolean(((WorldBase)this.data[26]).isClientSide);
      } else if (stack.getItem() == Items.SHEARS && this.isReady()) {
         // process handles the conversion, then the shears lose one durability on the server only,
         // and the break callback broadcasts the breaking for that hand.
         this.process(Context.PLAYERS);
         if (!((WorldBase)this.data[26]).isClientSide) {
            stack.hurtAndBreakWith(1, player, (owner) -> {
               owner.broadcastBreakEvent(hand);
            });
         }

         return InteractionResult.fromBoolean(((WorldBase)this.data[26]).isClientSide);
      } else if (this.getColor() == ColoredCreature.Variant.BROWN && stack.getItem().isIn(ItemTags.SMALL_FLOWERS)) {
         if (this.effect != null) {
            for(int i = 0; i < 2; ++i) {
               ((WorldBase)this.data[26]).addAlwaysVisibleParticle(CodecHolder.EFFECT_PARTICLE, this.getX() + ((Random)this.data[14]).nextDouble() / 2.0D, this.getY(0.5D), this.getZ() + ((Random)this.data[14]).nextDouble() / 2.0D, 0.0D, ((Random)this.data[14]).nextDouble() / 5.0D, 0.0D);
            }
         } else {
            Optional source = this.findEffectSource(stack);
            if (!source.isPresent()) {
               return InteractionResult.PASS;
            }

            Pair pair = (Pair)source.get();
            // Players without instabuild lose one flower; in instabuild the stack is untouched.
            if (!((ChangeInfo)player.extra[5]).instabuild) {
               stack.shrink(1);
            }

            for(int i = 0; i < 4; ++i) {
               ((WorldBase)this.data[26]).addAlwaysVisibleParticle(CodecHolder.ENCHANT_PARTICLE, this.getX() + ((Random)this.data[14]).nextDouble() / 2.0D, this.getY(0.5D), this.getZ() + ((Random)this.data[14]).nextDouble() / 2.0D, 0.0D, ((Random)this.data[14]).nextDouble() / 5.0D, 0.0D);
            }

            this.effect = (ItemIcon)pair.getLeft();
            this.effectDuration = (Integer)pair.getRight();
            this.playSound(SoundEvents.EAT_FLOWER, 2.0F, 1.0F);
         }

         return InteractionResult.fromBoolean(((WorldBase)this.data[26]).isClientSide);
      } else {
         return super.mobInteract(player, hand);
      }
   }

   @Override
   public float getMoveSpeed(BlockPos pos, RegionView region) {
      // Pathing weight: 10 on mycelium, otherwise brightness minus 0.5, so darker spots score
      // lower.
      return region.getBlockState(pos.down()).isSameBlock(Blocks2.MYCELIUM) ? 10.0F : region.getBrightness(pos) - 0.5F;
   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      // The colour is saved by name and read back through Variant.fromName. The effect pair is
      // written only when present, matching the type-checked reads on load.
      tag.putString("Type", this.getColor().name);
      if (this.effect != null) {
         tag.putByte("EffectId", (byte)ItemIcon.getId(this.effect));
         tag.putInt("EffectDuration", this.effectDuration);
      }

   }

   private void setColor(ColoredCreature.Variant variant) {
      ((SynchedEntityData)this.data[9]).set(colorKey, variant.name);
   }

   public ColoredCreature.Variant getColor() {
      return ColoredCreature.Variant.fromName(((SynchedEntityData)this.data[9]).get(colorKey));
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob partner) {
      // createChild2 and this method both delegate to createChild.
      return this.createChild(world, partner);
   }
}
