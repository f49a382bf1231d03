/*
 * Drives the local player's interactions with blocks, entities, items and containers: it predicts
 * results locally and sends the matching packets through the connection. Most actions first call
 * syncSelectedSlot so the server has the current hotbar selection, and many dispatch events
 * through ModuleManager that can cancel or adjust them. Block breaking keeps state across calls:
 * startDestroyBlock begins a break, continueDestroyBlock is called repeatedly to add progress
 * until it reaches 1, and abortDestroyBlock cancels it. Each player action sent through
 * sendPlayerAction is remembered with the player's position until handleBlockAction receives the
 * server's answer for it.
 */
package game.entity;

import baritone.api.event.events.type.EventState;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayerInteractionController {
   /**
    * Main-hand item when the current multi-tick break began; isCurrentBlock compares against it so
    * switching items restarts the break.
    */
   private ItemStack heldItem = ItemStack.EMPTY;
   /**
    * Last hotbar slot sent to the server; syncSelectedSlot sends a packet only when the player's
    * selection differs from this.
    */
   public int selectedSlot;
   private final ClientPlayNetHandler connection;
   /**
    * Updated by setGameMode only when the mode actually changes, so it holds the mode before the
    * last real switch.
    */
   private GameMode previousGameMode = GameMode.NOT_SET;
   private GameMode gameMode = GameMode.SURVIVAL;
   private static final Logger LOGGER = LogManager.getLogger();
   private boolean isDestroying;
   /**
    * Placeholder position until the first multi-tick break starts; it is not cleared when a break
    * finishes, only isDestroying is.
    */
   private BlockPos destroyPos = new BlockPos(-1, -1, -1);
   /**
    * Player position at send time, keyed by block and action; a repeat of the same block and
    * action replaces the stored position. handleBlockAction removes entries as answers arrive and
    * trims the oldest once 50 are held.
    */
   private final Object2ObjectLinkedOpenHashMap<Pair<BlockPos, PlayerActionPacket.Action>, Vec3> unackedActions = new Object2ObjectLinkedOpenHashMap<>();
   /**
    * Counts ticks of the current break; continueDestroyBlock plays the breaking sound whenever it
    * is a multiple of 4.
    */
   private float destroyTicks;
   // fields[16] holds the client level, fields[24] the local player
   private final Minecraft playerContext;
   /**
    * Sum of the per-tick fractions from getDestroyProgress; the block breaks when it reaches 1.0.
    */
   private float destroyProgress;
   /**
    * Ticks continueDestroyBlock skips after a break, taken from the dispatched HandSlot event's
    * count.
    */
   private int destroyDelay;

   public void setSelectedSlot(int selectedSlot) {
      this.selectedSlot = selectedSlot;
   }

   /**
    * Returns false only when breaking is restricted or the position is outside the world border;
    * otherwise true, even when an unchanged break already in progress is left as is.
    */
   public boolean startDestroyBlock(BlockPos pos, Direction2 direction) {
      // The event is created with 5, and its possibly changed count becomes the cooldown after an
      // instant creative break.
      HandSlot event = ModuleManager.dispatchModule(HandSlot.create(pos, direction, 5));
      if (((LocalPlayer)this.playerContext.fields[24]).isBlockBreakRestricted((ClientLevel)this.playerContext.fields[16], pos, this.gameMode)) {
         return false;
      } else if (!((ClientLevel)this.playerContext.fields[16]).getWorldBorder().isWithinBorder(pos)) {
         return false;
      } else {
         if (this.gameMode.isCreative()) {
            this.sendPlayerAction(PlayerActionPacket.Action.START_DESTROY_BLOCK, pos, direction);
            this.breakBlock(pos);
            this.destroyDelay = event.getCount();
         } else if (!this.isDestroying || !this.isCurrentBlock(pos)) {
            if (this.isDestroying) {
               // The server must drop the earlier block before it accepts a start on a new one.
               this.sendPlayerAction(PlayerActionPacket.Action.ABORT_DESTROY_BLOCK, this.destroyPos, direction);
            }

            BlockState state = ((ClientLevel)this.playerContext.fields[16]).getBlockState(pos);
            this.sendPlayerAction(PlayerActionPacket.Action.START_DESTROY_BLOCK, pos, direction);
            boolean notAir = !state.isAir();
            // Progress is checked before it is reset below, so playerWillDestroy runs only when no
            // progress is carried over.
            if (notAir && this.destroyProgress == 0.0F) {
               state.playerWillDestroy((ClientLevel)this.playerContext.fields[16], pos, (LocalPlayer)this.playerContext.fields[24]);
            }

            // A block whose single-tick progress is at least 1.0 breaks at once instead of
            // entering the multi-tick state.
            if (notAir && state.getDestroyProgress(
                  (LocalPlayer)this.playerContext.fields[24],
                  (WorldBase)((LocalPlayer)this.playerContext.fields[24]).refs[26],
                  pos
               )
               >= 1.0F) {
               this.breakBlock(pos);
            } else {
               this.isDestroying = true;
               this.destroyPos = pos;
               this.heldItem = ((LocalPlayer)this.playerContext.fields[24]).getMainHandItem();
               this.destroyProgress = 0.0F;
               this.destroyTicks = 0.0F;
               ((ClientLevel)this.playerContext.fields[16])
                  .destroyBlockProgress(
                     ((LocalPlayer)this.playerContext.fields[24]).getId(), this.destroyPos, (int)(this.destroyProgress * 10.0F) - 1
                  );
            }
         }

         return true;
      }
   }

   public void sendContainerClick(int containerId, SlotSource<?> source, boolean flag) {
      this.connection.sendChecked(new ContainerClickPacket(containerId, source, flag));
   }

   private void interactEntityHand(Animal player, Entity target) {
      this.syncSelectedSlot();
      if (ProtocolInfo.current().getVersion() <= ProtocolVersions.get(47).getVersion()) {
         player.swing(Hand.MAIN_HAND);
         this.connection.sendChecked(new UseEntityPacket(target, player.isShiftKeyDown()));
      } else {
         this.connection.sendChecked(new UseEntityPacket(target, player.isShiftKeyDown()));
         player.swing(Hand.MAIN_HAND);
      }

      if (this.gameMode != GameMode.SPECTATOR) {
         player.lookAt(target);
         player.startAttacking();
      }
   }

   /**
    * Called every tick while the attack key is held; returns false only when the tracked block has
    * turned to air.
    */
   public boolean continueDestroyBlock(BlockPos pos, Direction2 direction) {
      HandSlot event = ModuleManager.dispatchModule(HandSlot.create(pos, direction, 5));
      this.syncSelectedSlot();
      // After a break this burns the delay one call at a time, e.g. a delay of 5 makes the next
      // five calls return true without touching the block.
      if (this.destroyDelay > 0) {
         --this.destroyDelay;
         return true;
      } else if (this.gameMode.isCreative() && ((ClientLevel)this.playerContext.fields[16]).getWorldBorder().isWithinBorder(pos)) {
         this.destroyDelay = event.getCount();
         this.sendPlayerAction(PlayerActionPacket.Action.START_DESTROY_BLOCK, pos, direction);
         this.breakBlock(pos);
         return true;
      } else if (this.isCurrentBlock(pos)) {
         BlockState state = ((ClientLevel)this.playerContext.fields[16]).getBlockState(pos);
         if (state.isAir()) {
            this.isDestroying = false;
            return false;
         } else {
            this.destroyProgress += state.getDestroyProgress(
               (LocalPlayer)this.playerContext.fields[24],
               (WorldBase)((LocalPlayer)this.playerContext.fields[24]).refs[26],
               pos
            );
            // With ticks 0, 4, 8 and so on the sound plays; e.g. a value of 1.0 for the first
            // parameter gives (1+1)/8 = 0.25.
            if (this.destroyTicks % 4.0F == 0.0F) {
               Material2 material = state.getSoundType();
               this.playerContext
                  .getSoundManager()
                  .play(
                     new Sound(
                        material.getSoundType(),
                        Context.BLOCKS,
                        (material.getSlipperiness() + 1.0F) / 8.0F,
                        material.getDestroyTime() * 0.5F,
                        pos
                     )
                  );
            }

            ++this.destroyTicks;
            // Example: 0.3 per tick gives 0.3, 0.6, 0.9, then 1.2 on the fourth call, which sends
            // STOP and breaks the block.
            if (this.destroyProgress >= 1.0F) {
               this.isDestroying = false;
               this.sendPlayerAction(PlayerActionPacket.Action.STOP_DESTROY_BLOCK, pos, direction);
               this.breakBlock(pos);
               // Resetting before the overlay update below makes its stage -1, clearing the crack
               // texture after the break.
               this.destroyProgress = 0.0F;
               this.destroyTicks = 0.0F;
               this.destroyDelay = event.getCount();
            }

            ((ClientLevel)this.playerContext.fields[16])
               .destroyBlockProgress(((LocalPlayer)this.playerContext.fields[24]).getId(), this.destroyPos, (int)(this.destroyProgress * 10.0F) - 1);
            return true;
         }
      } else {
         // A different block or a changed held item restarts the break, which also aborts the old
         // one.
         return this.startDestroyBlock(pos, direction);
      }
   }

   public boolean isInstantBreak() {
      return this.gameMode.isSurvivalOrAdventure();
   }

   public GameMode getGameMode() {
      return this.gameMode;
   }

   public LocalPlayer createClientPlayer(ClientLevel level, StatsCounter stats, ClientRecipeBook recipeBook, boolean wasShiftKeyDown, boolean wasSprinting) {
      return new ClientPlayer(this.playerContext, level, this.connection, stats, recipeBook, wasShiftKeyDown, wasSprinting);
   }

   /**
    * Reconciles the server's answer for a block with the local prediction made when the action was
    * sent.
    */
   public void handleBlockAction(ClientLevel level, BlockPos pos, BlockState state, PlayerActionPacket.Action action, boolean acknowledged) {
      Vec3 position = this.unackedActions.remove(Pair.of(pos, action));
      BlockState current = level.getBlockState(pos);
      // The block is overwritten only when the level's state differs from the server's and either
      // no pending action matched, the server rejected it, or the action was not
      // START_DESTROY_BLOCK.
      if ((position == null || !acknowledged || action != PlayerActionPacket.Action.START_DESTROY_BLOCK && current != state) && current != state) {
         level.updateBlock(pos, state);
         LocalPlayer player = (LocalPlayer)this.playerContext.fields[24];
         // Restores the position recorded when the action was sent, but only in the player's own
         // level and only when the player's check against the server state passes.
         if (position != null && level == (WorldBase)player.refs[26] && player.isCurrentBlockState(pos, state)) {
            player.setPos(position.x, position.y, position.z);
         }
      }

      // Entries are kept in insertion order, so the oldest are dropped first; e.g. 50 pending
      // entries are trimmed to 49.
      while(this.unackedActions.size() >= 50) {
         Pair dropped = this.unackedActions.firstKey();
         this.unackedActions.removeFirst();
         LOGGER.error("Too many unacked block actions, dropping " + dropped);
      }
   }

   public boolean isRidingHorse() {
      return ((LocalPlayer)this.playerContext.fields[24]).isPassenger()
         && ((LocalPlayer)this.playerContext.fields[24]).getVehicle() instanceof AbstractTameableRideable;
   }

   public boolean isSpectator() {
      return this.gameMode == GameMode.SPECTATOR;
   }

   public float getReachDistance() {
      // Creative players reach 5 blocks, every other mode 4.5.
      return this.gameMode.isCreative() ? 5.0F : 4.5F;
   }

   public void sendSetSlot(ItemStack stack) {
      // Slot -1 is sent only for non-empty stacks, and only in creative.
      if (this.gameMode.isCreative() && !stack.isEmpty3()) {
         this.connection.sendChecked(new SetSlotPacket(-1, stack));
      }

   }

   /**
    * Breaks a block on the client only, without sending anything; callers send the matching player
    * action themselves.
    */
   public boolean breakBlock(BlockPos pos) {
      if (((LocalPlayer)this.playerContext.fields[24]).isBlockBreakRestricted((ClientLevel)this.playerContext.fields[16], pos, this.gameMode)) {
         return false;
      } else {
         WorldBase world = (ClientLevel)this.playerContext.fields[16];
         BlockState state = world.getBlockState(pos);
         // The held item can refuse the break, in which case the world is left untouched.
         if (!((LocalPlayer)this.playerContext.fields[24]).getMainHandItem().getItem().canUseOn(state, world, pos, (LocalPlayer)this.playerContext.fields[24])) {
            return false;
         } else {
            Block block = state.getBlock();
            // Command, structure and rail blocks are broken only while the player sneaks; every
            // other block does not need it.
            if (!(block instanceof CommandBlock) && !(block instanceof StructureBlock) && !(block instanceof AbstractRailBlock)
               || ((LocalPlayer)this.playerContext.fields[24]).isSneaking()) {
               if (state.isAir()) {
                  return false;
               } else {
                  block.playDestroyEffect(world, pos, state, (LocalPlayer)this.playerContext.fields[24]);
                  // The block is replaced with the block form of the fluid at that position, so a
                  // waterlogged block leaves its water behind.
                  boolean removed = world.setBlockDefault(pos, world.getFluidState(pos).createLegacyBlock(), 11);
                  if (removed) {
                     // onRemove runs only if the world actually changed.
                     block.onRemove(world, pos, state);
                  }

                  return removed;
               }
            } else {
               return false;
            }
         }
      }
   }

   /** Whether the HUD shows health, food and armour: in survival and adventure. */
   public boolean shouldDrawHud() {
      return this.gameMode.isSurvivalOrAdventure();
   }

   public boolean hasExperienceBar() {
      return this.gameMode.isSurvivalOrAdventure();
   }

   /** Whether the player takes items without using them up, as in creative. */
   public boolean hasInfiniteItems() {
      return this.gameMode.isCreative();
   }

   public boolean isSurvival() {
      return !this.gameMode.isCreative();
   }

   public void sendEnchantItem(int containerId, int buttonId) {
      this.connection.sendChecked(new BytePairPacket(containerId, buttonId));
   }

   public void setPreviousGameMode(GameMode previousGameMode) {
      this.previousGameMode = previousGameMode;
   }

   private void syncSelectedSlot() {
      // The selection is read from the local player's data[21] holder, not from the given player
      // of the calling method.
      int slot = ((DataHolder)((LocalPlayer)this.playerContext.fields[24]).data[21]).selected;
      if (slot != this.selectedSlot) {
         this.selectedSlot = slot;
         this.connection.sendChecked(new ShortValuePacket(this.selectedSlot));
      }

   }

   /**
    * Records the player's position before sending so handleBlockAction can move the player back if
    * the server rejects the action.
    */
   private void sendPlayerAction(PlayerActionPacket.Action action, BlockPos pos, Direction2 direction) {
      LocalPlayer player = (LocalPlayer)this.playerContext.fields[24];
      this.unackedActions.put(Pair.of(pos, action), player.position());
      this.connection.sendChecked(new PlayerActionPacket(action, pos, direction));
   }

   public void onInteractBlock(Animal player, Entity target) {
      // A cancelled event stops the whole interaction, so nothing is sent and the follow-up event
      // is not dispatched.
      ListSettingModule event = ModuleManager.dispatchModule(ListSettingModule.withValue(target));
      if (!event.isCancelled()) {
         this.interactEntityHand(player, target);
         ModuleManager.dispatchModule(ObjectSettingModule.withValue(target));
      }

   }

   /**
    * Uses the item in the given hand in the air; the use packet is sent before the cooldown check,
    * so it goes out even when the item is on cooldown.
    */
   public InteractionResult interactItem(Hand hand) {
      if (this.gameMode == GameMode.SPECTATOR) {
         return InteractionResult.PASS;
      } else {
         ItemStack stack = ((LocalPlayer)this.playerContext.fields[24]).getItemInHand(hand);
         if (!stack.isEmpty3()) {
            this.syncSelectedSlot();
            this.connection.sendChecked(new StackPacket(hand));
         }

         if (((LocalPlayer)this.playerContext.fields[24]).getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
         } else {
            {
               InteractionResultHolder holder = stack.useItemRightClick(
                  (ClientLevel)this.playerContext.fields[16], (LocalPlayer)this.playerContext.fields[24], hand
               );
               ItemStack result = (ItemStack)holder.getObject();
               // The hand is updated only when the use returned a different stack, e.g. a consumed
               // item replaced by its result.
               if (!stack.isEmpty3() && result != stack) {
                  ((LocalPlayer)this.playerContext.fields[24]).setItemInHand(hand, result);
               }
               ModuleManager.dispatchModule(ActionEvent.create(holder.getResult(), stack, hand));
               return holder.getResult();
            }
         }
      }
   }

   /**
    * Entity2 targets go through a cancellable event first; when cancelled, no packet is sent.
    */
   public InteractionResult attackOrInteractEntity(Animal player, Entity target, Hand hand) {
      this.syncSelectedSlot();
      if (target instanceof Entity2) {
         EntityWorld event = ModuleManager.dispatchModule(EntityWorld.create((Entity2)target, hand));
         if (event.isCancelled()) {
            return InteractionResult.PASS;
         }
      }

      this.connection.sendChecked(new UseEntityPacket(target, hand, player.isShiftKeyDown()));
      // Spectators send the packet but never run the local interaction.
      return this.gameMode == GameMode.SPECTATOR ? InteractionResult.PASS : player.interactOn(target, hand);
   }

   /**
    * Resets the connection's viewDistance object when active and stops it otherwise, after syncing
    * the slot.
    */
   public void tickItemUse() {
      this.syncSelectedSlot();
      if (this.connection.viewDistance().isActive()) {
         this.connection.viewDistance().reset();
      } else {
         this.connection.viewDistance().stop();
      }

   }

   public GameMode getPreviousGameMode() {
      return this.previousGameMode;
   }

   /**
    * Sends a stack for an explicit slot, only in creative; survival changes are left to the
    * server.
    */
   public void sendSlotUpdate(ItemStack stack, int slot) {
      if (this.gameMode.isCreative()) {
         this.connection.sendChecked(new SetSlotPacket(slot, stack));
      }

   }

   /** Asks the server to fill the crafting grid with the recipe, as many times as it can when placeAll. */
   public void handlePlaceRecipe(int containerId, SlotSource<?> recipe, boolean placeAll) {
      this.connection.sendChecked(new ContainerClickPacket(containerId, recipe, placeAll));
   }

   /**
    * Applies the current mode's abilities to the player's data[5] object; setGameMode does the
    * same for the local player.
    */
   public void updateAbilities(Animal player) {
      this.gameMode.setAbilities((ChangeInfo)player.data[5]);
   }

   public void setDestroying(boolean isDestroying) {
      this.isDestroying = isDestroying;
   }

   public boolean isCreativeMode() {
      return this.gameMode.isCreative();
   }

   public void tickSync() {
      this.syncSelectedSlot();
   }

   public void swapHandItems() {
      // The swap packet goes through the player's own netData[43] handler rather than this
      // controller's connection.
      if (!((LocalPlayer)this.playerContext.fields[24]).isControlledCamera()) {
         this.syncSelectedSlot();
         ((ClientPlayNetHandler)((LocalPlayer)this.playerContext.fields[24]).netData[43]).sendChecked(
            new PlayerActionPacket(PlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND, BlockPos.ZERO, Direction2.DOWN)
         );
      }

   }

   public void sendHotbarSlot(int slot) {
      this.connection.sendPacket(new IntPacket(slot));
   }

   /**
    * The packet carries the hit point relative to the target's position, e.g. a hit at (10.5, 64,
    * 3) on a target at (10, 64, 3) sends (0.5, 0, 0).
    */
   public InteractionResult interactEntityWithItem(Animal player, Entity target, EntityHitResult hit, Hand hand) {
      this.syncSelectedSlot();
      if (target instanceof Entity2) {
         EntityWorld event = ModuleManager.dispatchModule(EntityWorld.create((Entity2)target, hand));
         if (event.isCancelled()) {
            return InteractionResult.PASS;
         }
      }

      Vec3 offset = hit.getLocation().subtract(target.getX(), target.getY(), target.getZ());
      this.connection.sendChecked(new UseEntityPacket(target, hand, offset, player.isShiftKeyDown()));
      return this.gameMode == GameMode.SPECTATOR ? InteractionResult.PASS : target.interactAt(player, offset, hand);
   }

   public boolean isStaticDestroying() {
      return this.isDestroying;
   }

   /**
    * The abort is sent with DOWN as its side; the overlay is cleared with stage -1.
    */
   public void abortDestroyBlock() {
      if (this.isDestroying) {
         this.sendPlayerAction(PlayerActionPacket.Action.ABORT_DESTROY_BLOCK, this.destroyPos, Direction2.DOWN);
         this.isDestroying = false;
         this.destroyProgress = 0.0F;
         ((ClientLevel)this.playerContext.fields[16]).destroyBlockProgress(((LocalPlayer)this.playerContext.fields[24]).getId(), this.destroyPos, -1);
         ((LocalPlayer)this.playerContext.fields[24]).startAttacking();
      }

   }

   public PlayerInteractionController(Minecraft playerContext, ClientPlayNetHandler connection) {
      this.playerContext = playerContext;
      this.connection = connection;
   }

   public void setDestroyDelay(int destroyDelay) {
      this.destroyDelay = destroyDelay;
   }

   public boolean isSpectatorMode() {
      return this.gameMode.isSurvivalOrAdventure();
   }

   /**
    * Performs a container click locally and sends it; a cancelled ClickEvent returns an empty
    * stack and sends nothing.
    */
   public ItemStack placeBlock(int containerId, int slot, int button, ContainerClickType clickType, Animal player) {
      ClickEvent event = ModuleManager.dispatchModule(ClickEvent.create(containerId, slot, button, clickType));
      if (event.isCancelled()) {
         return ItemStack.EMPTY;
      } else {
         // The state id is read before clicked() runs, so the packet carries the menu state the
         // click was made against.
         short stateId = ((ContainerMenu2)player.data[11]).getStateId((DataHolder)player.data[21]);
         ItemStack result = ((ContainerMenu2)player.data[11]).clicked(slot, button, clickType, player);
         this.connection.sendChecked(new SpawnDataPacket(containerId, slot, button, clickType, result, stateId));
         ModuleManager.dispatchModule(BlockEvent.create(result, containerId, slot, button, clickType));
         return result;
      }
   }

   public boolean isCreativeModeEnabled() {
      return this.gameMode.isCreative();
   }

   /**
    * Setting the same mode twice keeps the older previous mode; abilities are reapplied either
    * way.
    */
   public void setGameMode(GameMode gameMode) {
      if (gameMode != this.gameMode) {
         this.previousGameMode = this.gameMode;
      }

      this.gameMode = gameMode;
      this.gameMode.setAbilities((ChangeInfo)((LocalPlayer)this.playerContext.fields[24]).data[5]);
   }

   /**
    * Past the cancel and border checks, each path sends exactly one use packet, whether the block,
    * the item or nothing handles the click.
    */
   public InteractionResult processRightClickBlock(LocalPlayer player, ClientLevel level, Hand hand, BlockCacheResult hit) {
      BlockPos pos = hit.getPos();
      this.syncSelectedSlot();
      // A cancelled event returns PASS before the border check and sends nothing.
      if (ModuleManager.dispatchModule(StackSlot.create(pos, WorldHelper.getBlockState2(pos))).isCancelled()) {
         return InteractionResult.PASS;
      } else if (!((ClientLevel)this.playerContext.fields[16]).getWorldBorder().isWithinBorder(pos)) {
         return InteractionResult.FAIL;
      } else {
         ItemStack stack = player.getItemInHand(hand);
         if (this.gameMode == GameMode.SPECTATOR) {
            this.connection.sendChecked(new SelectPatternPacket(hand, hit));
            return InteractionResult.SUCCESS;
         } else {
            boolean hasItem = !player.getMainHandItem().isEmpty3() || !player.getOffhandItem().isEmpty3();
            // Sneaking with anything in either hand skips the block's own use and goes straight to
            // the item.
            boolean skipBlockUse = player.isSecondaryUseActive() && hasItem;
            if (!skipBlockUse) {
               InteractionResult blockResult = level.getBlockState(pos).useItemOn(level, player, hand, hit);
               // Cooldown still sends the use packet but skips the item's own use.
               if (player.getCooldowns().isOnCooldown(stack.getItem())) {
                  this.connection.sendChecked(new SelectPatternPacket(hand, hit));
                  return blockResult.isAccepted() ? blockResult : InteractionResult.PASS;
               }

               // An accepted block use stops here, so the item is never used on it.
               if (blockResult.isAccepted()) {
                  this.connection.sendChecked(new SelectPatternPacket(hand, hit));
                  return blockResult;
               }
            }

            this.connection.sendChecked(new SelectPatternPacket(hand, hit));
            if (!stack.isEmpty3() && !player.getCooldowns().isOnCooldown(stack.getItem())) {
               ItemUseContext context = new ItemUseContext(player, hand, hit);
               if (this.gameMode.isCreative()) {
                  int count = stack.getCount();
                  InteractionResult result = stack.useOn(context);
                  // Creative restores the count the use changed, e.g. 16 placed blocks stay 16
                  // instead of dropping to 15.
                  stack.setCount(count);
                  return result;
               } else {
                  return stack.useOn(context);
               }
            } else {
               return InteractionResult.PASS;
            }
         }
      }
   }

   public BlockPos getDestroyPos() {
      return this.destroyPos;
   }

   /**
    * The hand and item are read from the local player before the release, so both events see the
    * item being released.
    */
   public void releaseUseItem(Animal player) {
      this.syncSelectedSlot();
      Hand hand = ((LocalPlayer)this.playerContext.fields[24]).getUsedItemHand();
      Item item = ((LocalPlayer)this.playerContext.fields[24]).getUseItem().getItem();
      if (player instanceof LocalPlayer) {
         MotionUpdateEvent motion = ModuleManager.dispatchModule(MotionUpdateEvent.create(EventState.PRE, item, hand));
         // A cancelled PRE event leaves the item in use: no release packet and no stopUsingItem.
         if (motion.isCancelled()) {
            return;
         }
      }

      this.connection.sendChecked(new PlayerActionPacket(PlayerActionPacket.Action.RELEASE_USE_ITEM, BlockPos.ZERO, Direction2.DOWN));
      player.stopUsingItem();
      if (player instanceof LocalPlayer) {
         ModuleManager.dispatchModule(MotionUpdateEvent.create(EventState.POST, item, hand));
      }
   }

   public LocalPlayer createPlayerDefault(ClientLevel level, StatsCounter stats, ClientRecipeBook recipeBook) {
      return this.createClientPlayer(level, stats, recipeBook, false, false);
   }

   public void sendHotbarChange(int slot) {
      this.connection.sendChecked(new IntPacket(slot));
   }

   /**
    * Same block and an equal held item, where two empty hands count as equal. Damage must match
    * only for items that are not damageable, so a tool wearing down while breaking does not
    * restart the break.
    */
   private boolean isCurrentBlock(BlockPos pos) {
      ItemStack current = ((LocalPlayer)this.playerContext.fields[24]).getMainHandItem();
      boolean sameItem = this.heldItem.isEmpty3() && current.isEmpty3();
      if (!this.heldItem.isEmpty3() && !current.isEmpty3()) {
         sameItem = current.getItem() == this.heldItem.getItem()
            && ItemStack.areShareTagsEqual(current, this.heldItem)
            && (current.isDamageableItem() || current.getDamageValue() == this.heldItem.getDamageValue());
      }

      return pos.equals(this.destroyPos) && sameItem;
   }

   public void interactEntityHandAlt(Animal player, Entity target) {
      this.interactEntityHand(player, target);
   }
}
