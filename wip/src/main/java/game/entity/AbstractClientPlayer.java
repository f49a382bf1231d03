package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * A player as the client sees it: the one this client controls and the others in its level. It
 * keeps the cape that a download hands over; without one it wears none, and its skin is the
 * default one.
 */
public abstract class AbstractClientPlayer extends Player2 {
   private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/steve.png");
   /** The entity array under the names that the player's renderers use for it. */
   public final Object[] currentValues = fields, smoothedValues = fields, previousValues = fields, rotationValues = fields,
         extraState = fields, floatState = fields, prevAnimationValues = fields, current = fields, previous = fields, numbers = fields;
   /** The player array under the names that the player's renderers use for it. */
   public final Object[] animationState = playerFields, shoulderEntities = playerFields;
   private ResourceLocation capeLocation;
   private boolean capeIsElytra;

   protected AbstractClientPlayer(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
      super(EntityType.PLAYER, level, profile);
   }

   /** Takes the cape texture that a download has made. */
   public void updateLocation(ResourceLocation location) {
      this.capeLocation = location;
   }

   /** Whether the downloaded cape also serves as the elytra's texture. */
   public void updateChanged(boolean elytra) {
      this.capeIsElytra = elytra;
   }

   public ResourceLocation getCloakTexture() {
      return this.capeLocation;
   }

   public ResourceLocation getCloakTextureLocation() {
      return this.getCloakTexture();
   }

   public ResourceLocation getCloakLocation() {
      return this.getCloakTexture();
   }

   public boolean isCapeLoaded() {
      return this.capeLocation != null;
   }

   public boolean isCloakLoaded() {
      return this.isCapeLoaded();
   }

   public boolean isCapeReady() {
      return this.isCapeLoaded();
   }

   public boolean hasCloak() {
      return this.isCapeLoaded();
   }

   public boolean isCapeVisible() {
      return this.isCapeLoaded();
   }

   public boolean isElytraLoaded() {
      return this.capeIsElytra && this.capeLocation != null;
   }

   public ResourceLocation getElytraTexture() {
      return this.isElytraLoaded() ? this.capeLocation : null;
   }

   public ResourceLocation getSkinTexture() {
      return DEFAULT_SKIN;
   }

   public ResourceLocation getSkinLocation() {
      return this.getSkinTexture();
   }

   public ResourceLocation getModelKey() {
      return this.getSkinTexture();
   }

   /** The model that the default skin is drawn on. */
   public String getModelName() {
      return "default";
   }
}
