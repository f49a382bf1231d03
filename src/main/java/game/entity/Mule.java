/*
 * Defines the mule: fixed mule sounds, a mule as breeding offspring, base attributes of 15 health
 * and 0.2 speed, and jump strength from randomSpeed. mobInteract passes on any unsaddled mule
 * first. Then a baby defers to the parent, secondary use opens the inventory, and a tamed mule
 * defers to the parent. With an item in hand, sugar opens the inventory while the mule is not
 * ready, and any other item gets its own use. When nothing accepts the interaction, it calls
 * transferRideState.
 */
package game.entity;

public class Mule extends Entity4 {
   @Override
   public Mode getMode() {
      return Mode.FALLBACK;
   }

   /**
    * The parent method is still called, but its result is discarded for the mule ambient sound.
    * The death and hurt sound methods below do the same.
    */
   @Override
protected SoundEvent getLootTable() {
      super.getLootTable();
      return SoundEvents.MULE_AMBIENT;
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob mate) {
      return EntityType.MULE.create2(world);
   }

   public Mule(EntityType<? extends Mule> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected void resetCooldownTimer() {
      // Jump strength, not speed, receives the randomSpeed value.
      this.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(this.randomSpeed());
   }

   /**
    * Adds no swim goal.
    */
   @Override
   protected void addSwimGoal() {
   }

   @Override
public InteractionResult mobInteract(Animal player, Hand hand) {
      ItemStack itemstack = player.getItemInHand(hand);
      // An unsaddled mule passes every interaction, whatever its age or the held item.
      if (!this.isSaddled()) {
         return InteractionResult.PASS;
      } else if (this.isBaby()) {
         return super.mobInteract(player, hand);
      } else if (player.isSecondaryUseActive()) {
         this.tryOpenInventoryFor(player);
         return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
      } else if (this.isTamed()) {
         return super.mobInteract(player, hand);
      } else if (!itemstack.isEmpty3()) {
         if (itemstack.getItem() == Items.SUGAR && !this.isReady()) {
            this.tryOpenInventoryFor(player);
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
         } else {
            // An item use that is not accepted falls through to transferRideState.
            InteractionResult interactionresult = itemstack.use(player, this, hand);
            if (interactionresult.isAccepted()) {
               return interactionresult;
            }
         }
      }

      this.transferRideState(player);
      return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
   }

   public static AttributeSupplier.Builder createBaseMuleAttributes() {
      // Max health 15 and movement speed 0.2, set on top of createAttributes6.
      return createAttributes6().add(Attributes.MAX_HEALTH, 15.0D).add(Attributes.MOVEMENT_SPEED, (double)0.2F);
   }

   @Override
protected SoundEvent getDeathSound() {
      super.getDeathSound();
      return SoundEvents.MULE_DEATH;
   }

   @Override
protected SoundEvent onHurtStand(DamageSource source) {
      super.onHurtStand(source);
      return SoundEvents.MULE_HURT;
   }
}
