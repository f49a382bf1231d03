/*
 * Client-side player that keeps a downloaded cape texture and serves the default skin for every
 * skin query. The cloak and cape getters are all aliases that read capeLocation, and the elytra
 * ones also need the capeIsElytra flag. Each paired method further down forwards one name to the
 * other, and that one to super. An override of either name therefore takes effect, but an override
 * that calls its partner again would recurse without end.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/**
 * A player as the client sees it: the one this client controls and the others in its level. It
 * keeps the cape that a download hands over; without one it wears none, and its skin is the
 * default one.
 */
public abstract class AbstractClientPlayer extends Player2 {
   /**
    * Returned by every skin query, whatever the player's profile.
    */
   private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/default_skin.png");
   /** The entity array under the names that the player's renderers use for it. */
   public final Object[] currentValues = fields, smoothedValues = fields, previousValues = fields, rotationValues = fields,
         extraState = fields, floatState = fields, prevAnimationValues = fields, current = fields, previous = fields, numbers = fields;
   /** The player array under the names that the player's renderers use for it. */
   public final Object[] animationState = playerFields, shoulderEntities = playerFields;
   private ResourceLocation capeLocation;
   private boolean capeIsElytra;
   private boolean skinVisible;

   protected AbstractClientPlayer(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
      super(EntityType.PLAYER, level, profile);
   }

   /** Takes the cape texture that a download has made. */
   public void updateLocation(ResourceLocation location) {
      // Passing null marks the cape as not loaded for every cape and elytra query.
      this.capeLocation = location;
   }

   /** Whether the downloaded cape also serves as the elytra's texture. */
   public void updateChanged(boolean elytra) {
      // Matters only while a cape is loaded: isElytraLoaded needs both the flag and a location.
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

   // The other players' code calls parts of the entity under names of its own. Each pair below is
   // one thing under two names, so that an override of either one applies.

   /** One tick of the player. */
   public void update() {
      // Must call super.tick rather than tick, since tick forwards here; calling tick would loop
      // forever.
      super.tick();
   }

   @Override
   public void tick() {
      this.update();
   }

   public void handleChatMessage(TextComponent message, UUID sender) {
      super.sendMessage(message, sender);
   }

   @Override
   public void sendMessage(TextComponent message, UUID sender) {
      this.handleChatMessage(message, sender);
   }

   public boolean isInRenderRange(double distanceSq) {
      return super.shouldRenderAtSqrDistance(distanceSq);
   }

   @Override
   public boolean shouldRenderAtSqrDistance(double distanceSq) {
      return this.isInRenderRange(distanceSq);
   }

   public void moveTo(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      super.lerpPosition(x, y, z, yaw, pitch, steps, teleport);
   }

   @Override
   public void lerpPosition(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      this.moveTo(x, y, z, yaw, pitch, steps, teleport);
   }

   public void updateLootingPickup() {
      // Runs the whole super.aiStep. aiStep is protected while this alias is public, so outside
      // callers can drive an AI step through it.
      super.aiStep();
   }

   @Override
   protected void aiStep() {
      this.updateLootingPickup();
   }

   public void setPositionSafe(double x, double y, double z) {
      this.setPos(x, y, z);
   }

   public void setRotation(float yaw, float pitch) {
      this.setRot(yaw, pitch);
   }

   /** The way the player moves, per tick. */
   public Vec3 getLookVector() {
      // Returns the movement delta, so it is zero for a player standing still and has nothing to
      // do with where the player faces.
      return this.getDeltaMovement();
   }

   /** Scale of the distance within which the player is drawn. */
   public double getScale() {
      // A static value shared by all entities, not one of this player's own.
      return Entity.getViewScale();
   }

   /** Pushes the entities that the player walks into. */
   public void updateAnimations() {
      this.pushEntities();
   }

   /** Whether this client moves the player itself, so that the position it holds is its own. */
   public boolean isSynced() {
      return this.isLocalPlayer();
   }

   /** Whether the player's own skin, not the default one, is to be shown. */
   public void setSkinVisible(boolean visible) {
      this.skinVisible = visible;
   }

   // The walk and swing animations and the pose state only feed what the renderer draws, and the
   // renderer is a stand-in that draws nothing: this client keeps none of that state.

   public void setEntityFlag(Entity entity, boolean includeHeight) {
   }

   public void updateRenderState() {
   }

   public void resetState() {
   }

   /** The player's clan: the scoreboard team of the player's name, as the player list shows it; null when none. */
   public Team getClan() {
      // Makes a new PlayerSkinCache from the game profile on every call and asks it for the team.
      return new PlayerSkinCache(this.getGameProfile()).getTeam();
   }

   /** How many armour pieces the player wears; 0 when the player wears none. */
   public int getHeldType() {
      // Counts the non-empty stacks from getArmorItems: a helmet and boots give 2.
      int worn = 0;
      for (ItemStack stack : this.getArmorItems()) {
         if (!stack.isEmpty()) {
            ++worn;
         }
      }
      return worn;
   }
}
