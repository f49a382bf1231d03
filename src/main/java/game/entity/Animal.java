/*
 * Implements a player on top of LivingEntity. The constructor fills the player slots with
 * abilities, the inventory and the inventory menu, and most other methods are do-nothing defaults
 * that subclasses override. All the public array fields name one 50-element array, so a write
 * through any name is seen through every other. setPlayerSlot also mirrors each write into the
 * entity's own fields array, except for the CONNECTION slot. Hand equipment is routed to the
 * inventory, tick drives the item cooldowns and the spin countdown, and each game-mode change
 * pushes the new mode's abilities into the abilities slot.
 */
package game.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;

import java.util.UUID;

/**
 * A player, on either side. Its own state sits in a second indexed array (5 abilities, 11 open
 * menu, 14 connection, 21 inventory, 23 pickup delay, 43 the client's connection), visible under each name its callers use;
 * the slots that do not clash with the entity array are mirrored there too.
 */
public abstract class Animal extends LivingEntity {
   /**
    * Indices into playerFields; INVENTORY_MENU (22) holds the player's own menu, and
    * CONTAINER_MENU starts out as that same object.
    */
   protected static final int ABILITIES = 5, CONTAINER_MENU = 11, CONNECTION = 14, INVENTORY = 21, INVENTORY_MENU = 22, TAKE_XP_DELAY = 23;
   /**
    * The array has 50 slots. Any index given to setPlayerSlot must be below 50, and it must also
    * be a valid index of fields unless it is CONNECTION.
    */
   public final Object[] playerFields = new Object[50];
   /**
    * Every name here refers to the same array object, so changing an element through inventory
    * also changes it through connection, flags and all the rest.
    */
   public final Object[] playerFieldValues = playerFields, playerData = playerFields, playerSlots = playerFields, playerValues = playerFields,
         playerState = playerFields, playerInfo = playerFields, extraFields = playerFields, extra = playerFields, flags = playerFields,
         abilities = playerFields, animalSlots = playerFields, handles = playerFields, containerMenu = playerFields, dataTracker = playerFields,
         objectFields = playerFields, containers = playerFields, menuData = playerFields, connectionData = playerFields, connection = playerFields,
         serverPlayerFields = playerFields, connections = playerFields, children = playerFields,
         dataCache = playerFields, netData = playerFields, networkData = playerFields, menuSlots = playerFields, dataArray = playerFields, changes = playerFields,
         animalFields = playerFields, inventory = playerFields, equipment = playerFields;
   /**
    * Two more references to the same playerFields array.
    */
   public final Object[] clientSlots = playerFields;
   public final Object[] holders = playerFields;
   private final GameProfile gameProfile;
   /**
    * Starts as survival; the constructor hands this mode the abilities once the abilities slot
    * exists.
    */
   private GameMode gameMode = GameMode.SURVIVAL;
   private final CooldownTracker cooldowns = new CooldownTracker();
   private final FoodData foodData = new FoodData();

   protected Animal(EntityType<?> type, WorldBase level, GameProfile profile) {
      super(type, level);
      this.gameProfile = profile;
      // The entity's UUID follows the profile id, so whoever builds the profile decides it.
      this.setUUID(profile.getId());
      // Slots are filled in dependency order: the abilities before the game mode writes to them,
      // and the inventory before the menu that wraps it.
      this.setPlayerSlot(TAKE_XP_DELAY, 0);
      this.setPlayerSlot(ABILITIES, new Abilities());
      this.setPlayerSlot(INVENTORY, new PlayerInventory(this));
      // The player's own menu, window 0, is the open one until a container opens.
      this.setPlayerSlot(INVENTORY_MENU, new PlayerInventoryMenu((DataHolder)this.playerFields[INVENTORY], level != null && !level.isClientSide, this));
      // Both slots hold one menu object. The flag argument passed to the menu above is true only
      // with a non-null level that is not client-side.
      this.setPlayerSlot(CONTAINER_MENU, this.playerFields[INVENTORY_MENU]);
      // Needs the abilities slot set above; otherwise getAbilities would hand the game mode null.
      this.gameMode.setAbilities(this.getAbilities());
   }

   protected Animal(EntityType<?> type, WorldBase level) {
      // Without a profile, each player gets a fresh random UUID and the name Player.
      this(type, level, new GameProfile(UUID.randomUUID(), "Player"));
   }

   /** Puts a player slot in both arrays, where the entity array leaves that slot free. */
   protected void setPlayerSlot(int index, Object value) {
      this.playerFields[index] = value;
      // CONNECTION is kept only in playerFields, so fields[14] keeps whatever the entity itself
      // stores there.
      if (index != CONNECTION) {
         this.fields[index] = value;
      }
   }

   /** A player's hands are the inventory's selected slot and its off-hand slot. */
   @Override
   public ItemStack getItemBySlot(EquipmentSlot2 slot) {
      DataHolder inventory = (DataHolder) this.playerFields[INVENTORY];
      // The main hand reads the inventory's selected item and the off hand reads offhand[0]; every
      // other slot falls back to LivingEntity's storage.
      return slot == EquipmentSlot2.MAINHAND ? inventory.getSelected() : slot == EquipmentSlot2.OFFHAND ? inventory.offhand[0] : super.getItemBySlot(slot);
   }

   @Override
   public void setItemSlot(EquipmentSlot2 slot, ItemStack stack) {
      DataHolder inventory = (DataHolder) this.playerFields[INVENTORY];
      if (slot == EquipmentSlot2.MAINHAND) {
         inventory.items[inventory.selected] = stack;
      } else if (slot == EquipmentSlot2.OFFHAND) {
         inventory.offhand[0] = stack;
      } else {
         super.setItemSlot(slot, stack);
      }
   }

   public static UUID getOfflineUuid(String name) {
      // nameUUIDFromBytes builds a type 3 (MD5) UUID from "OfflinePlayer:" plus the name in UTF-8,
      // so the same name always gives the same UUID.
      return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
   }

   public GameProfile getGameProfile() {
      return this.gameProfile;
   }

   public GameProfile getProfile() {
      return this.gameProfile;
   }

   public String getNameString() {
      return this.gameProfile.getName();
   }

   public String getScoreboardName() {
      return this.gameProfile.getName();
   }

   public GameMode getGameMode() {
      return this.gameMode;
   }

   public void setGameMode(GameMode gameMode) {
      this.gameMode = gameMode;
      // Each change hands the shared abilities object to the new mode's setAbilities.
      gameMode.setAbilities(this.getAbilities());
   }

   /** The player's item cooldowns, counted down each tick. */
   /** The skin parts the player shows, one bit each; all are shown unless the player hides some. */
   private int shownModelParts = -1;

   public boolean isModelPartShown(PlayerModelPart part) {
      // With the starting value -1 every bit is set, so every part reports as shown.
      return (this.shownModelParts & part.getMask()) != 0;
   }

   public FoodData getHungerManager() {
      return this.foodData;
   }

   public FoodData getFoodData() {
      return this.foodData;
   }

   public CooldownTracker getCooldowns() {
      return this.cooldowns;
   }

   @Override
   public void tick() {
      super.tick();
      // Cooldowns advance once per tick, after the living-entity tick. The spin countdown stops at
      // zero and never goes negative.
      this.cooldowns.tick();
      if (this.autoSpinAttackTicks > 0) {
         --this.autoSpinAttackTicks;
      }
   }

   public ChangeInfo getAbilities() {
      // Reads slot 5, which the constructor fills before the game mode first uses it.
      return (ChangeInfo) this.playerFields[ABILITIES];
   }

   public boolean isCreative() {
      // Checks only the stored mode; isCreativeMode below is a separate default that always
      // returns false.
      return this.gameMode == GameMode.CREATIVE;
   }

   public boolean isSpectator() {
      return this.gameMode == GameMode.SPECTATOR;
   }

   public boolean isLocalPlayer() {
      return false;
   }

   /** A player is moved by its own client alone: the server's moves for it are not applied there. */
   @Override
   public boolean isControlledLocally() {
      // This is false here because isLocalPlayer is; a subclass that overrides isLocalPlayer turns
      // it on.
      return this.isLocalPlayer();
   }

   public float getLuck() {
      return (float) this.getAttributeValue(Attributes.LUCK);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void addEntityToTracking(Entity arg0) {
   }

   /** Puts the stack into the player's inventory as far as there is room; whether all of it went in. */
   public boolean addItem(ItemStack stack) {
      // The literal 21 is the INVENTORY slot; the result is whatever the inventory's add returns.
      return ((DataHolder)this.playerFields[21]).add(stack);
   }

   public void addStat(ResourceLocation arg0) {
   }

   public void awardRecipes(java.util.List<SlotSource<?>> arg0) {
   }

   public void awardStat(Object arg0) {
   }

   public void incrementStat(StatDefinition<?> stat, int amount) {
      // Passes through awardStat(stat, amount) to awardStat(Object), so these defaults drop the
      // amount.
      this.awardStat(stat, amount);
   }

   public void awardStat(StatDefinition<?> stat, int amount) {
      this.awardStat(stat);
   }

   public void awardStat(ResourceLocation arg0, int arg1) {
   }

   public void broadcastHandBreakEvent(Hand arg0) {
   }

   public void broadcastInventory(PlayerInventoryMenu arg0) {
   }

   public boolean canEat(boolean arg0) {
      return false;
   }

   public boolean canHarvest(BlockStateImpl arg0) {
      return false;
   }

   /** What sits on each shoulder, as the saved data of that entity; empty while nothing does. */
   private final CompoundTag leftShoulder = new CompoundTag();
   private final CompoundTag rightShoulder = new CompoundTag();

   public CompoundTag getLeftShoulder() {
      return this.leftShoulder;
   }

   public CompoundTag getRightShoulder() {
      return this.rightShoulder;
   }

   public boolean canTransfer(CompoundTag arg0) {
      return false;
   }

   public boolean canUseCommandBlock() {
      return false;
   }

   public void causeFoodExhaustion(float arg0) {
   }

   public LivingEntity3 drop(ItemStack arg0, boolean arg1) {
      return null;
   }

   public ItemEntity dropItem(ItemStack stack, boolean traceItem) {
      // drop returns null here, so dropItem returns null unless drop is overridden; a result that
      // is not an ItemEntity would throw ClassCastException.
      return (ItemEntity) this.drop(stack, traceItem);
   }

   public float getAbsorptionAmount() {
      return 0;
   }

   public PlayerAdvancements getAdvancements() {
      return null;
   }

   public int getAir() {
      return 0;
   }

   public int getArmor() {
      return 0;
   }

   public float getAttackAnim(float arg0) {
      return 0;
   }

   public double getDeltaZ() {
      return 0;
   }

   public float getDestroySpeed(BlockStateImpl arg0) {
      return 0;
   }

   public int getEnchantmentSeed() {
      return 0;
   }

   /** The arm the entity uses first: its dominant arm. */
   public HandSide getMainArm() {
      return this.getDominantArm();
   }

   public int getMaxAir() {
      return 0;
   }

   public ClientRecipeBook getRecipeBook() {
      return null;
   }

   public Entity getRootVehicle() {
      return this.getRootEntity();
   }

   public float getWaterVision() {
      return 0;
   }

   public void giveExperience(int arg0) {
   }

   public boolean hasDisconnected() {
      return false;
   }

   public boolean hasPermissions(int arg0) {
      return false;
   }

   public boolean hasPermissions() {
      return false;
   }

   public InteractionResult interactOn(Entity arg0, Hand arg1) {
      return null;
   }

   public boolean isClientSide() {
      return false;
   }

   public boolean isCreativeMode() {
      return false;
   }

   public boolean isFriendOf(Entity arg0) {
      return false;
   }

   public boolean isHidden() {
      return false;
   }

   public boolean isHurt() {
      return false;
   }

   public boolean isInWaterOrRain() {
      return false;
   }

   public boolean isSecondaryUseActive() {
      return false;
   }

   public boolean isSwimming() {
      return false;
   }

   public void lookAt(Entity arg0) {
   }

   /**
    * Turns the player so that the given point of it, its feet or its eyes, faces the target; the
    * turn is not eased in.
    */
   public void lookAt(AnchorArgument.EntityAnchor anchor, Vec3 target) {
      // The anchor picks the start point, feet or eyes, so the same target gives a different pitch
      // for each.
      Vec3 from = anchor.getPositionFor(this);
      double dx = target.x - from.x;
      double dy = target.y - from.y;
      double dz = target.z - from.z;
      double horizontal = MathHelper.sqrt(dx * dx + dz * dz);
      // Pitch is the negative elevation angle in degrees. A target 1 up and 1 away horizontally
      // gives atan2(1, 1) = 45°, so the pitch is -45.
      this.setXRot(MathHelper.wrapDegrees((float)(-(MathHelper.atan2(dy, horizontal) * (double)(180F / (float)Math.PI)))));
      // A target straight along +z gives 90 - 90 = 0 yaw, and one along +x gives 0 - 90 = -90.
      this.setYRot(MathHelper.wrapDegrees((float)(MathHelper.atan2(dz, dx) * (double)(180F / (float)Math.PI)) - 90.0F));
      // Setting the previous rotations equal to the new ones makes any blend between the last and
      // the current tick land on the new angles.
      this.fields[X_ROT_O] = this.getXRot();
      this.fields[Y_ROT_O] = this.getYRot();
   }

   public boolean mayBuild() {
      return false;
   }

   public boolean mayUseItemAt(BlockPos arg0, Direction2 arg1, ItemStack arg2) {
      return false;
   }

   public void onEnchantmentPerformed(ItemStack arg0, int arg1) {
   }

   public void onUuidSet(StyleModifier arg0, java.util.UUID arg1) {
   }

   public void openBeacon(Beacon arg0) {
   }

   public void openContainer(Object arg0) {
   }

   public void openHorseInventory(Entity arg0, Inventory arg1) {
   }

   public void openItemGui(ItemStack arg0, Hand arg1) {
   }

   public java.util.OptionalInt openMenu(Object arg0) {
      return null;
   }

   public void openCommandBlock(CommandBlockEntity arg0) {
   }

   public void openTextEdit(SignBlockEntity arg0) {
   }

   public void openEditor(JigsawBlockEntity arg0) {
   }

   public void removeEntityFromTracking(Entity arg0) {
   }

   public void sendMenuData(int arg0, RecipeList arg1, int arg2, int arg3, boolean arg4, boolean arg5) {
   }

   public void displayClientMessage(TranslatableText message, boolean actionBar) {
      // Forwards to sendMessage, which does nothing in this class.
      this.sendMessage(message, actionBar);
   }

   /**
    * A sound of the given category where this player stands.
    */
   public void playSound(ResourceHolder sound, Context category, float volume, float pitch) {
      this.getLevel().playSound(null, this.getX(), this.getY(), this.getZ(), sound, category, volume, pitch);
   }

   public void sendMessage(TranslatableText arg0, boolean arg1) {
   }

   /**
    * Lies down in the bed at pos. Whether the world lets a player sleep now is the game server's
    * ruling, and that server is a plain stand-in here, so the player lies down; a refusal would
    * come back on the left, with the message that says why.
    */
   public Either<SleepProblem, Unit> trySleep(BlockPos pos) {
      // startSleeping always runs, so the result is always the right side; no left value is built
      // here.
      this.startSleeping(pos);
      return Either.right(Unit.INSTANCE);
   }

   /**
    * What the weapon would shoot: a fitting stack in either hand, else the first fitting stack of
    * the inventory; a creative player shoots a plain arrow when nothing fits. Empty otherwise.
    */
   public ItemStack getProjectile(ItemStack weapon) {
      // A weapon that does not fire projectiles always gets an empty stack.
      if (!(weapon.getItem() instanceof ProjectileWeaponItem)) {
         return ItemStack.EMPTY;
      }
      ProjectileWeaponItem item = (ProjectileWeaponItem) weapon.getItem();
      // The hands are checked with getSupportedHeldProjectiles, while the inventory scan below
      // uses getAllowedProjectiles.
      ItemStack held = ProjectileWeaponItem.getHeldProjectile(this, item.getSupportedHeldProjectiles());
      if (!held.isEmpty3()) {
         return held;
      }
      ItemContainer inventory = (ItemContainer) this.playerFields[21];
      // Scans the slots from 0 upward and returns the first match, so with arrows in slots 3 and
      // 7, slot 3's stack comes back.
      for (int i = 0; i < inventory.getSize(); ++i) {
         ItemStack stack = inventory.getItem(i);
         if (item.getAllowedProjectiles().test(stack)) {
            return stack;
         }
      }
      // Slot 5 is ABILITIES, and its instabuild flag, not the game mode, chooses the fallback. The
      // arrow is a new stack on every call.
      return ((ChangeInfo) this.playerFields[5]).instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
   }

   /** Why a player cannot sleep, as the message shown to it. */
   public interface SleepProblem {
      TranslatableText getMessage();
   }

   /**
    * What is said to this player; a player with no one to show it to drops it.
    */
   public void sendMessage(TextComponent message, java.util.UUID sender) {
   }

   /**
    * What this player's chat passes through; null when nothing checks it.
    */
   public ChatSession getChatSession() {
      return null;
   }

   /**
    * Whether the player holds the sneak key; only the local player knows its keys.
    */
   public boolean isShiftKeyDown() {
      return false;
   }

   public baritone.api.utils.Rotation getRotation() {
      // Rotation takes yaw first, then pitch.
      return new baritone.api.utils.Rotation(this.getYRot(), this.getXRot());
   }

   public void startAttacking() {
   }

   /** Ticks left of the spin that a thrown-weapon charge starts. */
   private int autoSpinAttackTicks;

   public void startAutoSpinAttack(int ticks) {
      // tick lowers the count by one, so isAutoSpinAttack is true for that many ticks; 0 or less
      // ends the spin at once.
      this.autoSpinAttackTicks = ticks;
   }

   public boolean isAutoSpinAttack() {
      return this.autoSpinAttackTicks > 0;
   }
}
