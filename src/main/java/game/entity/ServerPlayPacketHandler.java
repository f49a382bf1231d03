/*
 * Handles every in-game packet from one connected player's client on the server and keeps that
 * player's server state in step with it. The constructor registers the handler as the connection's
 * listener and stores it in the player's serverPlayerFields[14], so code here and elsewhere
 * reaches it through the player, and outgoing packets pass through send, which filters chat by the
 * player's visibility setting. tick runs once per server tick: it snapshots the accepted position,
 * advances the player, and applies the floating, keep-alive, chat, drop and idle checks. Move
 * packets are measured against that snapshot and rolled back with teleport, whose confirmation
 * arrives in handleTeleportConfirm. Text from chat, books and signs goes through the player's
 * TextFilter when there is one and is applied on the level's executor.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Floats;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import it.unimi.dsi.fastutil.ints.Int2ShortMap;
import it.unimi.dsi.fastutil.ints.Int2ShortOpenHashMap;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerPlayPacketHandler implements ClientPacketListener {
   private static final Logger LOGGER = LogManager.getLogger();

   private final MinecraftServer server;
   public final Connection connection;
   public ServerPlayer player;
   /**
    * Chat throttle: each chat message or command adds 20 and tick subtracts 1, so a player who is
    * not an operator is disconnected once it passes 200.
    */
   private int chatMessageScore;
   /**
    * Creative drop throttle: each drop adds 20, drops are refused from 200 upward, and tick
    * subtracts 1 per tick.
    */
   private int dropSpamTick;
   /**
    * Position after the last accepted move packet; the client's step is applied from here, and a
    * teleport confirmation resets it to the teleport target.
    */
   private double lastPosX;
   private double lastPosY;
   private double lastPosZ;
   /**
    * Position snapshot taken at the start of each tick, or on the first move packet; the too-fast
    * check measures from here, and tick puts the player back here after doTick.
    */
   private double firstGoodX;
   private double firstGoodY;
   private double firstGoodZ;
   /**
    * Root vehicle the player controlled at the last tick, or null; handleMoveVehicle accepts moves
    * only for this same entity.
    */
   private Entity lastVehicle;
   /**
    * Vehicle position at the last tick, the base for the vehicle's too-fast check.
    */
   private double vehicleFirstGoodX;
   private double vehicleFirstGoodY;
   private double vehicleFirstGoodZ;
   /**
    * Vehicle position after the last accepted vehicle move, from which the client's step is
    * applied; tick also resets it to the vehicle's current spot.
    */
   private double vehicleLastGoodX;
   private double vehicleLastGoodY;
   private double vehicleLastGoodZ;
   /**
    * Ticks handled so far; compared with awaitingTeleportTime to pace teleport resends, and zero
    * until the first tick.
    */
   private int tickCount;
   /**
    * Move packets received in total; tick copies it into knownMovePacketCount, so the difference
    * is the number of move packets since the last tick.
    */
   private int receivedMovePacketCount;
   private int knownMovePacketCount;
   /**
    * Set by each accepted move when the player seems to hang over air without being able to fly;
    * tick counts consecutive such ticks in floatingTickCount.
    */
   private boolean clientIsFloating;
   private int floatingTickCount;
   /**
    * Tick of the last teleport sent or last move packet accepted; a pending teleport is resent
    * after more than 20 ticks.
    */
   private int awaitingTeleportTime;
   /**
    * Time in milliseconds when the last keep-alive was sent; the same value serves as that
    * keep-alive's id.
    */
   private long keepAliveTime;
   /**
    * True from sending a keep-alive until the client echoes its id; still true when the next 15
    * second mark comes means a timeout.
    */
   private boolean waitingForKeepAlive;
   private long keepAliveId;
   /**
    * Target of a teleport the client has not confirmed; while non-null, move packets are not
    * applied and block placement is refused.
    */
   private Vec3 awaitingPosFromClient;
   /**
    * The same floating flag as clientIsFloating, for a vehicle the player controls.
    */
   private boolean clientVehicleIsFloating;
   private int clientVehicleFloatingTickCount;
   /**
    * Id of the last teleport sent; only a confirmation carrying this id clears
    * awaitingPosFromClient.
    */
   private int teleportId;
   /**
    * Maps a container id to the action id of the last click the server rejected; the container
    * stays unsynched until the client acknowledges that id.
    */
   private final Int2ShortMap pendingTransactions;


   /**
    * Links the handler both ways, connection to handler through setListener and player to handler
    * through slot 14, then tells the player's text filter, if any, that the player joined.
    */
   public ServerPlayPacketHandler(MinecraftServer server, Connection connection, ServerPlayer player) {
      this.pendingTransactions = new Int2ShortOpenHashMap();
      this.server = server;
      this.connection = connection;
      connection.setListener(this);
      this.player = player;
      // slot 14 of the player's field table holds its packet handler
      player.serverPlayerFields[14] = this;
      TextFilter textFilter = player.getTextFilter();
      if (textFilter != null) {
         textFilter.join();
      }

   }

   public void tick() {
      // Takes the snapshot before doTick, so firstGood and lastPos hold where the player stands at
      // the start of this tick.
      this.recordPosition();
      // Copies the current coordinates into entityFields slots 40, 16 and 17 before the tick runs.
      this.player.entityFields[40] = this.player.getX();
      this.player.entityFields[16] = this.player.getY();
      this.player.entityFields[17] = this.player.getZ();
      this.player.doTick();
      // Puts the player back at the snapshot after doTick, so whatever position doTick set is
      // discarded and only move packets change it; the stored rotation is kept.
      this.player.absMoveTo(this.firstGoodX, this.firstGoodY, this.firstGoodZ, ((Float)this.player.entityFields[69]).floatValue(), ((Float)this.player.entityFields[68]).floatValue());
      ++this.tickCount;
      // Marks all move packets so far as seen, so packetsSinceTick in visitModifierData counts
      // from zero again each tick.
      this.knownMovePacketCount = this.receivedMovePacketCount;
      // Sleeping or not floating resets the count; a floating client gets 80 ticks, and the 81st
      // consecutive floating tick disconnects it.
      if(this.clientIsFloating && !this.player.isSleeping()) {
         ++this.floatingTickCount;
         if(this.floatingTickCount > 80) {
            LOGGER.warn("{} was kicked for floating too long!", new Object[]{this.player.getName().getString()});
            this.disconnect(new TranslatableComponent("multiplayer.disconnect.flying"));
            return;
         }
      } else {
         this.clientIsFloating = false;
         this.floatingTickCount = 0;
      }

      // Vehicle state is kept only while the player rides something and is its controlling
      // passenger; the first and last good vehicle positions are both reset to its current spot
      // every tick.
      this.lastVehicle = this.player.getRootVehicle();
      if(this.lastVehicle != this.player && this.lastVehicle.getControllingPassenger() == this.player) {
         this.vehicleFirstGoodX = this.lastVehicle.getX();
         this.vehicleFirstGoodY = this.lastVehicle.getY();
         this.vehicleFirstGoodZ = this.lastVehicle.getZ();
         this.vehicleLastGoodX = this.lastVehicle.getX();
         this.vehicleLastGoodY = this.lastVehicle.getY();
         this.vehicleLastGoodZ = this.lastVehicle.getZ();
         if(this.clientVehicleIsFloating && this.player.getRootVehicle().getControllingPassenger() == this.player) {
            ++this.clientVehicleFloatingTickCount;
            if(this.clientVehicleFloatingTickCount > 80) {
               LOGGER.warn("{} was kicked for floating a vehicle too long!", new Object[]{this.player.getName().getString()});
               this.disconnect(new TranslatableComponent("multiplayer.disconnect.flying"));
               return;
            }
         } else {
            this.clientVehicleIsFloating = false;
            this.clientVehicleFloatingTickCount = 0;
         }
      } else {
         // Clearing lastVehicle makes handleMoveVehicle ignore vehicle packets until a later tick
         // sees the player in control again.
         this.lastVehicle = null;
         this.clientVehicleIsFloating = false;
         this.clientVehicleFloatingTickCount = 0;
      }

      this.server.getProfiler().push("keepAlive");
      long millis = Util.getMillis();
      // Every 15000 ms either a keep-alive is sent or, if the previous one is still unanswered,
      // the player is disconnected, so the client has 15 seconds to answer.
      if(millis - this.keepAliveTime >= 15000L) {
         if(this.waitingForKeepAlive) {
            this.disconnect(new TranslatableComponent("disconnect.timeout"));
         } else {
            this.waitingForKeepAlive = true;
            this.keepAliveTime = millis;
            // The id is the send time, so each keep-alive carries a fresh value for visitKeepAlive
            // to compare.
            this.keepAliveId = millis;
            this.sendPacket(new OutgoingKeepAlivePacket(this.keepAliveId));
         }
      }

      this.server.getProfiler().pop();
      // Both throttle scores decay by one per tick and stop at zero.
      if(this.chatMessageScore > 0) {
         --this.chatMessageScore;
      }

      if(this.dropSpamTick > 0) {
         --this.dropSpamTick;
      }

      // The idle timeout is in minutes: a timeout of 5 allows 5 * 1000 * 60 = 300000 ms since the
      // player's last action. A last-action time of 0 or a timeout of 0 turns the check off.
      if(this.player.getLastActionTime() > 0L && this.server.getPlayerIdleTimeout() > 0 && Util.getMillis() - this.player.getLastActionTime() > (long)(this.server.getPlayerIdleTimeout() * 1000 * 60)) {
         this.disconnect(new TranslatableComponent("multiplayer.disconnect.idling"));
      }

   }

   /**
    * Resets both the firstGood snapshot and lastPos to the player's current position; called at
    * the start of each tick and before the first move packet is handled.
    */
   public void recordPosition() {
      this.firstGoodX = this.player.getX();
      this.firstGoodY = this.player.getY();
      this.firstGoodZ = this.player.getZ();
      this.lastPosX = this.player.getX();
      this.lastPosY = this.player.getY();
      this.lastPosZ = this.player.getZ();
   }

   @Override
   public Connection player() {
      return this.connection;
   }

   /** The connection to the player's client; see player(). */
   public Connection getInventory() {
      return this.player();
   }

   /**
    * Sends a packet carrying the reason and closes the connection only once that send completes,
    * so the client can receive the reason. Auto-read is turned off at once so no further packets
    * from this client are read, and the connection's disconnect handling is passed to
    * server.executeBlocking.
    */
   public void disconnect(TextComponent reason) {
      this.connection.send(new ValueHolder2(reason), (future) -> {
         this.connection.disconnect(reason);
      });
      this.connection.disableAutoRead();
      this.server.executeBlocking(this.connection::handleDisconnection);
   }

   @Override
   public void visitModifierData(ModifierData packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(containsInvalidValues(packet)) {
         this.disconnect(new TranslatableComponent("multiplayer.disconnect.invalid_player_movement"));
      } else {
         ServerWorld level = this.player.getLevel();
         if (!(Boolean)this.player.serverPlayerFields[6]) {
            // Before the first tick has run the snapshot is unset, so it is taken here.
            if(this.tickCount == 0) {
               this.recordPosition();
            }

            // While a teleport awaits confirmation the packet is dropped; once more than 20 ticks
            // have passed since it was sent, the same target is sent again under a new id, e.g.
            // sent at tick 100 and resent by a packet arriving at tick 121.
            if(this.awaitingPosFromClient != null) {
               if(this.tickCount - this.awaitingTeleportTime > 20) {
                  this.awaitingTeleportTime = this.tickCount;
                  this.teleport(this.awaitingPosFromClient.x, this.awaitingPosFromClient.y, this.awaitingPosFromClient.z, ((Float)this.player.entityFields[69]).floatValue(), ((Float)this.player.entityFields[68]).floatValue());
               }

            } else {
               this.awaitingTeleportTime = this.tickCount;
               if(this.player.isPassenger()) {
                  // A passenger's position follows its vehicle, so only the packet's rotation is
                  // applied and chunk tracking is updated.
                  this.player.absMoveTo(this.player.getX(), this.player.getY(), this.player.getZ(), packet.getYRot(((Float)this.player.entityFields[69]).floatValue()), packet.getXRot(((Float)this.player.entityFields[68]).floatValue()));
                  this.player.getLevel().getChunkSource().move(this.player);
               } else {
                  double startX = this.player.getX();
                  double startY = this.player.getY();
                  double startZ = this.player.getZ();
                  double prevY = this.player.getY();
                  // Fields missing from the packet fall back to the player's current values.
                  double x = packet.getX(this.player.getX());
                  double y = packet.getY(this.player.getY());
                  double z = packet.getZ(this.player.getZ());
                  float yRot = packet.getYRot(((Float)this.player.entityFields[69]).floatValue());
                  float xRot = packet.getXRot(((Float)this.player.entityFields[68]).floatValue());
                  double dx = x - this.firstGoodX;
                  double dy = y - this.firstGoodY;
                  double dz = z - this.firstGoodZ;
                  double motionSqr = this.player.getDeltaMovement().lengthSqr();
                  double distanceSqr = dx * dx + dy * dy + dz * dz;
                  // A sleeping player may drift at most one block (squared distance 1.0) from the
                  // snapshot before being put back; the packet is otherwise discarded.
                  if(this.player.isSleeping()) {
                     if(distanceSqr > 1.0D) {
                        this.teleport(this.player.getX(), this.player.getY(), this.player.getZ(), packet.getYRot(((Float)this.player.entityFields[69]).floatValue()), packet.getXRot(((Float)this.player.entityFields[68]).floatValue()));
                     }

                  } else {
                     ++this.receivedMovePacketCount;
                     // More than five packets within one tick are logged and counted as one, so a
                     // burst does not raise the allowed distance.
                     int packetsSinceTick = this.receivedMovePacketCount - this.knownMovePacketCount;
                     if(packetsSinceTick > 5) {
                        LOGGER.debug("{} is sending move packets too frequently ({} packets since last tick)", new Object[]{this.player.getName().getString(), Integer.valueOf(packetsSinceTick)});
                        packetsSinceTick = 1;
                     }

                     // The speed check is skipped during a dimension change, and for fall flying
                     // when the game rule turns that check off.
                     if(!this.player.isChangingDimension() && (!this.player.getLevel().getGameRules().getBoolean(GameRules.DISABLE_ELYTRA_MOVEMENT_CHECK) || !this.player.isFallFlying())) {
                        float maxDistance = this.player.isFallFlying()?300.0F:100.0F;
                        // The squared distance from the snapshot minus the squared server-side
                        // motion must stay within 100 per packet, or 300 when fall flying.
                        // Example: two packets since the tick and no motion allow 200, so a 15
                        // block move (225) is refused and the player is teleported back in place;
                        // the single-player owner is exempt.
                        if(distanceSqr - motionSqr > (double)(maxDistance * (float)packetsSinceTick) && !this.isMovementBlocked()) {
                           LOGGER.warn("{} moved too quickly! {},{},{}", new Object[]{this.player.getName().getString(), Double.valueOf(dx), Double.valueOf(dy), Double.valueOf(dz)});
                           this.teleport(this.player.getX(), this.player.getY(), this.player.getZ(), ((Float)this.player.entityFields[69]).floatValue(), ((Float)this.player.entityFields[68]).floatValue());
                           return;
                        }
                     }

                     // Box before the move, used below to tell new collisions from ones the player
                     // already had.
                     AxisAlignedBox boundingBox = this.player.getBoundingBox();
                     // The client's step is taken from the last accepted position, not from the
                     // tick snapshot.
                     double moveX = x - this.lastPosX;
                     double moveY = y - this.lastPosY;
                     double moveZ = z - this.lastPosZ;
                     boolean movingUp = moveY > 0.0D;
                     // Leaving the ground while moving upward is treated as a jump, so jump
                     // effects run server-side before the move.
                     if(this.player.isOnGround() && !packet.isOnGround() && movingUp) {
                        this.player.jumpFromGround();
                     }

                     // Replays the claimed step through collision so the server's result can be
                     // compared with the claim.
                     this.player.move(CauseType.PLAYER, new Vec3(moveX, moveY, moveZ));
                     double errorX = x - this.player.getX();
                     double errorY = y - this.player.getY();
                     if(errorY > -0.5D || errorY < 0.5D) {
                        errorY = 0.0D;
                     }

                     double errorZ = z - this.player.getZ();
                     // An error above 0.0625 squared, a quarter block, counts as moving wrongly,
                     // except while changing dimension, sleeping, in creative or in spectator; on
                     // its own it is only logged and acts through the rollback check below.
                     double errorSqr = errorX * errorX + errorY * errorY + errorZ * errorZ;
                     boolean movedWrongly = false;
                     if(!this.player.isChangingDimension() && errorSqr > 0.0625D && !this.player.isSleeping() && !((PlayerGameMode)this.player.serverPlayerFields[10]).isCreative() && ((PlayerGameMode)this.player.serverPlayerFields[10]).getGameModeForPlayer() != GameMode.SPECTATOR) {
                        movedWrongly = true;
                        LOGGER.warn("{} moved wrongly!", new Object[]{this.player.getName().getString()});
                     }

                     // The client's exact position and rotation are taken first; the checks that
                     // follow decide whether to roll back.
                     this.player.absMoveTo(x, y, z, yRot, xRot);
                     // When the Boolean in entityFields[47] is false and the player is awake, a
                     // wrong move from a box that had no collision, or a move into a shape absent
                     // from the start box, teleports the player back to where this packet started.
                     if(!((Boolean)this.player.entityFields[47]).booleanValue() && !this.player.isSleeping()) {
                        if(movedWrongly && level.noCollision(this.player, boundingBox) || this.collidesWithWorld(level, boundingBox)) {
                           this.teleport(startX, startY, startZ, yRot, xRot);
                           return;
                        }
                     }

                     // Flags floating when not in spectator, flight is allowed neither by the
                     // server nor by the player's abilities, there is no levitation or fall
                     // flying, and isStandingOnBlock is true; tick counts the consecutive ticks.
                     this.clientIsFloating = errorY >= -0.03125D && ((PlayerGameMode)this.player.serverPlayerFields[10]).getGameModeForPlayer() != GameMode.SPECTATOR && !this.server.isFlightAllowed() && !((Abilities)this.player.playerFields[5]).mayFly && !this.player.hasEffect(MobEffects.LEVITATION) && !this.player.isFallFlying() && this.isStandingOnBlock(this.player);
                     this.player.getLevel().getChunkSource().move(this.player);
                     // Fall damage uses the vertical change across this packet and the client's
                     // ground flag, which is stored right after.
                     this.player.doCheckFallDamage(this.player.getY() - prevY, packet.isOnGround());
                     this.player.setOnGround(packet.isOnGround());
                     if(movingUp) {
                        // Any upward movement sets entityFields[7] to 0.
                        this.player.entityFields[7] = 0.0F;
                     }

                     // Statistics use the whole change across this packet, measured from where it
                     // started.
                     this.player.checkMovementStatistics(this.player.getX() - startX, this.player.getY() - startY, this.player.getZ() - startZ);
                     // The accepted position becomes the base for the next packet's step.
                     this.lastPosX = this.player.getX();
                     this.lastPosY = this.player.getY();
                     this.lastPosZ = this.player.getZ();
                  }
               }
            }
         }

      }
   }

   /**
    * Returns true only when every block state in the entity's box, widened by 0.0625 and stretched
    * 0.55 downward, is air; any non-air block in that area gives false.
    */
   private boolean isStandingOnBlock(Entity entity) {
      return ((WorldBase)entity.entityFields[26]).getBlockStates(entity.getBoundingBox().inflate(0.0625D).expandTowards(0.0D, -0.55D, 0.0D)).allMatch(BlockState::isAir);
   }

   /**
    * Rejects non-finite coordinates or angles and coordinates beyond 30,000,000 in absolute value.
    * The 0.0 defaults make fields missing from the packet read as zero, which always passes.
    */
   private static boolean containsInvalidValues(ModifierData packet) {
      return !Doubles.isFinite(packet.getX(0.0D)) || !Doubles.isFinite(packet.getY(0.0D)) || !Doubles.isFinite(packet.getZ(0.0D)) || !Floats.isFinite(packet.getXRot(0.0F)) || !Floats.isFinite(packet.getYRot(0.0F)) || Math.abs(packet.getX(0.0D)) > 3.0E7D || Math.abs(packet.getY(0.0D)) > 3.0E7D || Math.abs(packet.getZ(0.0D)) > 3.0E7D;
   }

   /**
    * Teleport with no relative flags, so every value is sent as absolute.
    */
   public void teleport(double x, double y, double z, float yRot, float xRot) {
      this.teleport(x, y, z, yRot, xRot, Collections.emptySet());
   }

   /**
    * Moves the player on the server at once and tells the client through a position packet. For
    * each relative flag the value sent is the difference from the current one: a player at x 10
    * sent to x 12 with flag X gets 2. The target stays in awaitingPosFromClient until
    * handleTeleportConfirm sees the matching id.
    */
   public void teleport(double x, double y, double z, float yRot, float xRot, Set<PositionLookPacket.RelativeFlag> relativeFlags) {
      double relativeX = relativeFlags.contains(PositionLookPacket.RelativeFlag.X)?this.player.getX():0.0D;
      double relativeY = relativeFlags.contains(PositionLookPacket.RelativeFlag.Y)?this.player.getY():0.0D;
      double relativeZ = relativeFlags.contains(PositionLookPacket.RelativeFlag.Z)?this.player.getZ():0.0D;
      float relativeYRot = relativeFlags.contains(PositionLookPacket.RelativeFlag.Y_ROT)?((Float)this.player.entityFields[69]).floatValue():0.0F;
      float relativeXRot = relativeFlags.contains(PositionLookPacket.RelativeFlag.X_ROT)?((Float)this.player.entityFields[68]).floatValue():0.0F;
      this.awaitingPosFromClient = new Vec3(x, y, z);
      // The id wraps to 0 on reaching Integer.MAX_VALUE, so it stays non-negative.
      if(++this.teleportId == 2147483647) {
         this.teleportId = 0;
      }

      // Restarts the resend timer that visitModifierData checks.
      this.awaitingTeleportTime = this.tickCount;
      this.player.absMoveTo(x, y, z, yRot, xRot);
      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new PositionLookPacket(x - relativeX, y - relativeY, z - relativeZ, yRot - relativeYRot, xRot - relativeXRot, relativeFlags, this.teleportId));
   }

   @Override
   public void visitPlayerActionPacket(PlayerActionPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      BlockPos pos = packet.getPos();
      this.player.resetLastActionTime();
      PlayerActionPacket.Action action = packet.getAction();
      switch(action) {
      case SWAP_ITEM_WITH_OFFHAND:
         if(!this.player.isSpectator()) {
            ItemStack offHandItem = this.player.getItemInHand(Hand.OFF_HAND);
            this.player.setItemInHand(Hand.OFF_HAND, this.player.getItemInHand(Hand.MAIN_HAND));
            this.player.setItemInHand(Hand.MAIN_HAND, offHandItem);
            // Using an item stops because the items in both hands have just changed.
            this.player.stopUsingItem();
         }

         return;
      case DROP_ITEM:
         if(!this.player.isSpectator()) {
            this.player.dropSelectedItem(false);
         }

         return;
      case DROP_ALL_ITEMS:
         if(!this.player.isSpectator()) {
            this.player.dropSelectedItem(true);
         }

         return;
      case RELEASE_USE_ITEM:
         this.player.releaseUsingItem();
         return;
      case START_DESTROY_BLOCK:
      case ABORT_DESTROY_BLOCK:
      case STOP_DESTROY_BLOCK:
         ((PlayerGameMode)this.player.serverPlayerFields[10]).handleBlockBreakAction(pos, action, packet.getDirection(), this.server.getMaxBuildHeight());
         return;
      default:
         throw new IllegalArgumentException("Invalid player action");
      }
   }

   /**
    * True for a non-empty stack whose item is a BlockItem or FishingRodBehavior and is not on
    * cooldown; an empty stack returns false before its item is read.
    */
   private static boolean isRestrictedItem(ServerPlayer player, ItemStack stack) {
      if(stack.isEmpty()) {
         return false;
      } else {
         Item item = stack.getItem();
         return (item instanceof BlockItem || item instanceof FishingRodBehavior) && !player.getCooldowns().isOnCooldown(item);
      }
   }

   @Override
   public void visitStackPacket(StackPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      ServerWorld level = this.player.getLevel();
      Hand hand = packet.getHand();
      ItemStack stack = this.player.getItemInHand(hand);
      this.player.resetLastActionTime();
      if(!stack.isEmpty()) {
         InteractionResult result = ((PlayerGameMode)this.player.serverPlayerFields[10]).useItem(this.player, level, stack, hand);
         if(result.shouldSwing()) {
            this.player.swing(hand, true);
         }
      }

   }

   @Override
   public void handlePlaceBlock(SelectPatternPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      ServerWorld level = this.player.getLevel();
      Hand hand = packet.getHand();
      ItemStack stack = this.player.getItemInHand(hand);
      BlockCacheResult hitResult = packet.getHitResult();
      BlockPos pos = hitResult.getBlockPos();
      Direction2 direction = hitResult.getDirection();
      this.player.resetLastActionTime();
      if(pos.getY() < this.server.getMaxBuildHeight()) {
         if(this.awaitingPosFromClient == null && this.player.distanceToSqr((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D) < 64.0D && level.mayInteract(this.player, pos)) {
            InteractionResult result = ((PlayerGameMode)this.player.serverPlayerFields[10]).useItemOn(this.player, level, stack, hand, hitResult);
            // When clicking the top face of a block on the top layer (build height minus 1) does
            // not consume the action and the item is one isRestrictedItem accepts, the player is
            // told the build limit instead of swinging.
            if(direction == Direction2.UP && !result.consumesAction() && pos.getY() >= this.server.getMaxBuildHeight() - 1 && isRestrictedItem(this.player, stack)) {
               StyleModifier message = (new TranslatableComponent("build.tooHigh", new Object[]{Integer.valueOf(this.server.getMaxBuildHeight())})).withStyle(ChatColor.RED);
               ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ChatMessagePacket(message, MessageType.GAME_INFO, Util.NIL_UUID));
            } else if(result.shouldSwing()) {
               this.player.swing(hand, true);
            }
         }
      } else {
         StyleModifier message = (new TranslatableComponent("build.tooHigh", new Object[]{Integer.valueOf(this.server.getMaxBuildHeight())})).withStyle(ChatColor.RED);
         ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ChatMessagePacket(message, MessageType.GAME_INFO, Util.NIL_UUID));
      }

      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new BlockUpdatePacket(level, pos));
      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new BlockUpdatePacket(level, pos.offset(direction)));
   }

   @Override
   public void visitFlagPacket(FlagPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      ((Abilities)this.player.playerFields[5]).flying = packet.isFlag() && ((Abilities)this.player.playerFields[5]).mayFly;
   }

   @Override
   public void setCustomName(TextComponent reason) {
      LOGGER.info("{} lost connection: {}", this.player.getName().getString(), reason.getString());
      this.server.invalidateStatus();
      StyleModifier message = (new TranslatableComponent("multiplayer.player.left", new Object[]{this.player.getDisplayName()})).withStyle(ChatColor.YELLOW);
      this.server.getPlayerList().broadcastMessage(message, MessageType.SYSTEM, Util.NIL_UUID);
      this.player.disconnect();
      this.server.getPlayerList().remove(this.player);
      TextFilter textFilter = this.player.getTextFilter();
      if (textFilter != null) {
         textFilter.leave();
      }
      if (this.isMovementBlocked()) {
         LOGGER.info("Stopping singleplayer server as player logged out");
         this.server.halt(false);
      }
   }

   public void sendPacket(Packet<?> packet) {
      this.send(packet, null);
   }

   public void send(Packet<?> packet) {
      this.send(packet, null);
   }

   /**
    * Drops chat packets that the player's chat setting hides: HIDDEN lets only GAME_INFO messages
    * through and SYSTEM only system messages. Any throwable from the connection is wrapped in a
    * crash report naming the packet class and rethrown as WrappedException.
    */
   public void send(Packet<?> packet, GenericFutureListener<? extends Future<? super Void>> listener) {
      if(packet instanceof ChatMessagePacket) {
         ChatMessagePacket chatPacket = (ChatMessagePacket)packet;
         ChatVisibility visibility = this.player.getChatVisibility();
         if(visibility == ChatVisibility.HIDDEN && chatPacket.getType() != MessageType.GAME_INFO) {
            return;
         }

         if(visibility == ChatVisibility.SYSTEM && !chatPacket.isSystem()) {
            return;
         }
      }

      try {
         this.connection.send(packet, listener);
      } catch (Throwable throwable) {
         CrashReport report = CrashReport.forThrowable(throwable, "Sending packet");
         CrashReportCategory category = report.addCategory("Packet being sent");
         category.setDetail("Packet class", () -> {
            return packet.getClass().getCanonicalName();
         });
         throw new WrappedException(report);
      }
   }

   @Override
   public void visitUseEntityPacket(UseEntityPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      Entity target = packet.getTarget(this.player.getLevel());
      this.player.resetLastActionTime();
      this.player.setShiftKeyDown(packet.isUsingSecondaryAction());
      if(target != null) {
         double maxDistanceSqr = 36.0D;
         if(this.player.distanceToSqr(target) < 36.0D) {
            Hand hand = packet.getHand();
            // The held stack is copied before the interaction, so the trigger sees the item as it
            // was even if the interaction changes it; with no hand the empty stack is used.
            ItemStack stack = hand != null?this.player.getItemInHand(hand).copy():ItemStack.EMPTY;
            Optional<InteractionResult> result = Optional.empty();
            if(packet.getAction() == UseEntityPacket.Action.INTERACT) {
               result = Optional.of(this.player.interactOn(target, hand));
            } else if(packet.getAction() == UseEntityPacket.Action.INTERACT_AT) {
               result = Optional.of(target.interactAt(this.player, packet.getHitVec(), hand));
            } else if(packet.getAction() == UseEntityPacket.Action.ATTACK) {
               // Item entities, experience orbs, arrows and the player itself may not be attacked;
               // trying disconnects the player.
               if(!(target instanceof ItemEntity) && !(target instanceof ExperienceOrb) && !(target instanceof AbstractArrow) && target != this.player) {
                  this.player.attack(target);
               } else {
                  this.disconnect(new TranslatableComponent("multiplayer.disconnect.invalid_entity_attacked"));
                  LOGGER.warn("Player {} tried to attack an invalid entity", new Object[]{this.player.getName().getString()});
                  return;
               }
            }

            // An attack leaves result empty, so only interactions that consume the action fire the
            // interaction trigger and possibly the swing.
            if(result.isPresent() && result.get().consumesAction()) {
               Triggers.PLAYER_INTERACTED_WITH_ENTITY.trigger(this.player, stack, target);
               if(result.get().shouldSwing()) {
                  this.player.swing(hand, true);
               }
            }

         }
      }
   }

   @Override
   public void visitClientCommandPacket(ClientCommandPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      switch (packet.getAction()) {
         case PRESS_SHIFT_KEY:
            this.player.setShiftKeyDown(true);
            break;
         case RELEASE_SHIFT_KEY:
            this.player.setShiftKeyDown(false);
            break;
         case START_SPRINTING:
            this.player.setSprinting(true);
            break;
         case STOP_SPRINTING:
            this.player.setSprinting(false);
            break;
         case STOP_SLEEPING:
            if (this.player.isSleeping()) {
               this.player.stopSleepInBed(false, true);
               // Setting the awaited position holds off move packets; teleportId is not advanced
               // here, so after more than 20 ticks visitModifierData sends a teleport to this spot
               // whose confirmation clears it.
               this.awaitingPosFromClient = this.player.position();
            }
            break;
         case START_RIDING_JUMP:
            if (this.player.getVehicle() instanceof RideableJumping) {
               RideableJumping rideable = (RideableJumping)this.player.getVehicle();
               int jumpPower = packet.getData();
               // Only a positive jump power starts a jump, and only when the vehicle can jump now.
               if (rideable.canJump() && jumpPower > 0) {
                  rideable.handleStartJump(jumpPower);
               }
            }
            break;
         case STOP_RIDING_JUMP:
            if (this.player.getVehicle() instanceof RideableJumping) {
               ((RideableJumping)this.player.getVehicle()).handleStopJump();
            }
            break;
         case OPEN_INVENTORY:
            if (this.player.getVehicle() instanceof AbstractTameableRideable) {
               ((AbstractTameableRideable)this.player.getVehicle()).openInventory(this.player);
            }
            break;
         case START_FALL_FLYING:
            // A refused start also stops any fall flying in progress.
            if (!this.player.tryToStartFallFlying()) {
               this.player.stopFallFlying();
            }
            break;
         default:
            throw new IllegalArgumentException("Invalid client command!");
      }
   }

   @Override
   public void visitBooleanPairPacket(BooleanPairPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      Entity vehicle = this.player.getVehicle();
      if(vehicle instanceof BoatEntity) {
         BoatEntity boat = (BoatEntity)vehicle;
         boat.setPaddleState(packet.isFlagOne(), packet.isFlagTwo());
      }

   }

   @Override
   public void handleSwing(EntityHolder packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      this.player.swing(packet.getHand());
   }

   @Override
   public void handleTeleportConfirm(IntPayload packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(packet.getValue() == this.teleportId && this.awaitingPosFromClient != null) {
         this.player.absMoveTo(this.awaitingPosFromClient.x, this.awaitingPosFromClient.y, this.awaitingPosFromClient.z, ((Float)this.player.entityFields[69]).floatValue(), ((Float)this.player.entityFields[68]).floatValue());
         this.lastPosX = this.awaitingPosFromClient.x;
         this.lastPosY = this.awaitingPosFromClient.y;
         this.lastPosZ = this.awaitingPosFromClient.z;
         if(this.player.isChangingDimension()) {
            this.player.hasChangedDimension();
         }

         this.awaitingPosFromClient = null;
      }

   }

   @Override
   public void visitKeepAlive(WorldTimePacket packet) {
      if (this.waitingForKeepAlive && packet.getTime() == this.keepAliveId) {
         int i = (int)(Util.getMillis() - this.keepAliveTime);
         ServerPlayer player1 = this.player;
         Integer latency = (Integer)player1.serverPlayerFields[16];
         i = latency * 3 + i;
         player1.serverPlayerFields[16] = i / 4;
         this.waitingForKeepAlive = false;
      } else if (!this.isMovementBlocked()) {
         this.disconnect(new TranslatableComponent("disconnect.timeout"));
      }

   }

   @Override
   public void handleSpectate(EntityReference packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.isSpectator()) {
         for (ServerWorld level : this.server.getAllLevels()) {
            Entity target = packet.getEntity(level);
            if(target != null) {
               this.player.teleportTo(level, target.getX(), target.getY(), target.getZ(), ((Float)target.entityFields[69]).floatValue(), ((Float)target.entityFields[68]).floatValue());
               return;
            }
         }
      }

   }

   @Override
   public void handleQueryBlockNbt(BlockEventPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.hasPermissions(2)) {
         BlockEntity blockEntity = this.player.getLevel().getTileEntity(packet.getPos());
         CompoundTag tag = blockEntity != null?blockEntity.save(new CompoundTag()):null;
         ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ContainerDataPacket(packet.getTransactionId(), tag));
      }
   }

   @Override
   public void visitBlockAlignedMessage(BlockAlignedMessage packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.canUseGameMasterBlocks()) {
         BlockPos pos = packet.getOrigin();
         BlockState state = ((WorldBase)this.player.entityFields[26]).getBlockState(pos);
         BlockEntity blockEntity = ((WorldBase)this.player.entityFields[26]).getTileEntity(pos);
         if(blockEntity instanceof JigsawBlockEntity) {
            JigsawBlockEntity jigsaw = (JigsawBlockEntity)blockEntity;
            jigsaw.setName(packet.getPrimary());
            jigsaw.setPool(packet.getTertiary());
            jigsaw.setTarget(packet.getSecondary());
            jigsaw.setFinalState(packet.getLabel());
            jigsaw.setJoint(packet.getAlignment());
            jigsaw.setChanged();
            ((WorldBase)this.player.entityFields[26]).sendBlockUpdated(pos, state, state, 3);
         }

      }
   }

   @Override
   public void visitUpdateStatusPacket(UpdateStatusPacket packet) {
      ItemStack book = packet.getStack();
      if(book.getItem() == Items.WRITABLE_BOOK) {
         CompoundTag tag = book.getTag();
         if(BookItem.isValidBookTag(tag)) {
            List<String> pages = Lists.newArrayList();
            boolean signing = packet.isSigning();
            if(signing) {
               pages.add(tag.getString("title"));
            }

            // Type 8 selects the string entries of the pages list.
            ListTag pageTags = tag.getList("pages", 8);

            for(int i = 0; i < pageTags.size(); ++i) {
               pages.add(pageTags.getString(i));
            }

            int slot = packet.getSlot();
            if(PlayerInventory.isHotbarSlot(slot) || slot == 40) {
               // When signing, element 0 of the filtered list is the title and the rest are the
               // pages.
               this.filterPagesThen(pages, signing
                     ? (filtered -> this.createWrittenBook(filtered.get(0), filtered.subList(1, filtered.size()), slot))
                     : filtered -> this.updateBookPages(filtered, slot));
            }
         }

      }
   }

   /**
    * Filters several strings at once through TextFilter.filterMessages before running the action.
    */
   private void filterPagesThen(List<String> pages, Consumer<List<String>> action) {
      this.handleFilteredPacket(pages, action, TextFilter::filterMessages);
   }

   /**
    * Replaces the pages of a book and quill with the plain strings; does nothing if the slot no
    * longer holds one.
    */
   private void updateBookPages(List<String> pages, int slot) {
      ItemStack book = ((PlayerInventory)this.player.playerFields[21]).getItem(slot);
      if(book.getItem() == Items.WRITABLE_BOOK) {
         ListTag pageTags = new ListTag();
         pages.stream().map(StringTag::valueOf).forEach(pageTags::add);
         book.addTagElement("pages", pageTags);
      }
   }

   /**
    * Builds a written book that keeps a copy of the old book's tag, then sets the author to the
    * player's name, the title, and each page as a JSON text component, and puts it in the same
    * slot.
    */
   private void createWrittenBook(String title, List<String> pages, int slot) {
      ItemStack book = ((PlayerInventory)this.player.playerFields[21]).getItem(slot);
      if(book.getItem() == Items.WRITABLE_BOOK) {
         ItemStack writtenBook = new ItemStack(Items.WRITTEN_BOOK);
         CompoundTag tag = book.getTag();
         if(tag != null) {
            writtenBook.setTag(tag.copy());
         }

         writtenBook.addTagElement("author", StringTag.valueOf(this.player.getName().getString()));
         writtenBook.addTagElement("title", StringTag.valueOf(title));
         ListTag pageTags = new ListTag();

         for (String page : pages) {
            TextComponent text = new LiteralComponent(page);
            String json = TextComponent.Serializer.toJson(text);
            pageTags.add(StringTag.valueOf(json));
         }

         writtenBook.addTagElement("pages", pageTags);
         ((PlayerInventory)this.player.playerFields[21]).setItem(slot, writtenBook);
      }
   }

   @Override
   public void handleContainerButtonClick(BytePairPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      if(((ContainerMenu2)this.player.playerFields[11]).containerId == packet.getContainerId() && ((ContainerMenu2)this.player.playerFields[11]).isSynched(this.player) && !this.player.isSpectator()) {
         ((ContainerMenu2)this.player.playerFields[11]).clickMenuButton(this.player, packet.getButtonId());
         ((ContainerMenu2)this.player.playerFields[11]).broadcastChanges();
      }

   }

   @Override
   public void visitSetSlotPacket(SetSlotPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(((PlayerGameMode)this.player.serverPlayerFields[10]).isCreative()) {
         boolean dropping = packet.getSlot() < 0;
         ItemStack stack = packet.getItem();
         CompoundTag blockEntityTag = stack.getTagElement("BlockEntityTag");
         // A block-entity tag that carries coordinates is replaced by the data saved from the
         // block entity at those coordinates, minus the coordinates, when one exists there.
         if(!stack.isEmpty() && blockEntityTag != null && blockEntityTag.contains("x") && blockEntityTag.contains("y") && blockEntityTag.contains("z")) {
            BlockPos pos = new BlockPos(blockEntityTag.getInt("x"), blockEntityTag.getInt("y"), blockEntityTag.getInt("z"));
            BlockEntity blockEntity = ((WorldBase)this.player.entityFields[26]).getTileEntity(pos);
            if(blockEntity != null) {
               CompoundTag savedTag = blockEntity.save(new CompoundTag());
               savedTag.remove("x");
               savedTag.remove("y");
               savedTag.remove("z");
               stack.addTagElement("BlockEntityTag", savedTag);
            }
         }

         boolean validSlot = packet.getSlot() >= 1 && packet.getSlot() <= 45;
         boolean validItem = stack.isEmpty() || stack.getDamageValue() >= 0 && stack.getCount() <= 64 && !stack.isEmpty();
         if(validSlot && validItem) {
            if(stack.isEmpty()) {
               ((InventoryMenu)this.player.playerFields[22]).setItem(packet.getSlot(), ItemStack.EMPTY);
            } else {
               ((InventoryMenu)this.player.playerFields[22]).setItem(packet.getSlot(), stack);
            }

            ((InventoryMenu)this.player.playerFields[22]).setSynched(this.player, true);
            ((InventoryMenu)this.player.playerFields[22]).broadcastChanges();
         } else if(dropping && validItem && this.dropSpamTick < 200) {
            // Example: from 0 the tenth drop brings the throttle to 200, and further drops are
            // refused until tick lowers it below 200.
            this.dropSpamTick += 20;
            this.player.drop(stack, true);
         }
      }

   }

   @Override
   public void visitSpawnDataPacket(SpawnDataPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      if(((ContainerMenu2)this.player.playerFields[11]).containerId == packet.getContainerId() && ((ContainerMenu2)this.player.playerFields[11]).isSynched(this.player)) {
         if(this.player.isSpectator()) {
            DefaultValueList items = DefaultValueList.create();

            for(int i = 0; i < ((ContainerMenu2)this.player.playerFields[11]).slots.size(); ++i) {
               items.add(((ContainerMenu2)this.player.playerFields[11]).slots.get(i).getItem());
            }

            this.player.refreshContainer((ContainerMenu2)this.player.playerFields[11], items);
         } else {
            ItemStack result = ((ContainerMenu2)this.player.playerFields[11]).clicked(packet.getSlot(), packet.getButton(), packet.getClickType(), this.player);
            // On a match the click is confirmed and changes are broadcast, with
            // serverPlayerFields[27] set true during the broadcast and false after.
            if(ItemStack.matches(packet.getStack(), result)) {
               ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ConfirmGuiActionPacket(packet.getContainerId(), packet.getActionId(), true));
               this.player.serverPlayerFields[27] = true;
               ((ContainerMenu2)this.player.playerFields[11]).broadcastChanges();
               this.player.broadcastCarriedItem();
               this.player.serverPlayerFields[27] = false;
            } else {
               // On a mismatch the action id is recorded, the client is told the click was
               // rejected, the container is marked unsynched and its full contents are sent;
               // further clicks are refused until visitEffectPacket sees that id acknowledged.
               this.pendingTransactions.put(((ContainerMenu2)this.player.playerFields[11]).containerId, packet.getActionId());
               ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ConfirmGuiActionPacket(packet.getContainerId(), packet.getActionId(), false));
               ((ContainerMenu2)this.player.playerFields[11]).setSynched(this.player, false);
               DefaultValueList items = DefaultValueList.create();

               for(int i = 0; i < ((ContainerMenu2)this.player.playerFields[11]).slots.size(); ++i) {
                  ItemStack item = ((ContainerMenu2)this.player.playerFields[11]).slots.get(i).getItem();
                  items.add(item.isEmpty()?ItemStack.EMPTY:item);
               }

               this.player.refreshContainer((ContainerMenu2)this.player.playerFields[11], items);
            }
         }
      }

   }

   @Override
   public void handlePlaceRecipe(ContainerClickPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      if(!this.player.isSpectator() && ((ContainerMenu2)this.player.playerFields[11]).containerId == packet.getTransactionId() && ((ContainerMenu2)this.player.playerFields[11]).isSynched(this.player) && this.player.playerFields[11] instanceof AbstractTaskGoal) {
         this.server.getRecipeManager().byKey(packet.getRecipe()).ifPresent((recipe) -> {
            ((AbstractTaskGoal)this.player.playerFields[11]).handlePlacement(packet.getRecipeType(), recipe, this.player);
         });
      }

   }

   @Override
   public void handleSetDifficulty(SelectRecipePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.hasPermissions(2) || this.isMovementBlocked()) {
         this.server.setDifficulty(packet.getDifficulty(), false);
      }

   }

   @Override
   public void visitOpenScreenPacket(OpenScreenPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(packet.getAction() == OpenScreenPacket.Action.OPENED_TAB) {
         ResourceLocation tabId = packet.getTab();
         Advancement advancement = this.server.getAdvancements().getAdvancement(tabId);
         if(advancement != null) {
            this.player.getAdvancements().setSelectedTab(advancement);
         }
      }

   }

   @Override
   public void visitPackStatusMessage(PackStatusMessage packet) {
   }

   @Override
   public void visitClientStatusPacket(ClientStatusPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.resetLastActionTime();
      ClientStatusPacket.Action action = packet.getAction();
      switch (action) {
         case PERFORM_RESPAWN:
            // When serverPlayerFields[6] is true the respawn clears it and respawns with true,
            // firing the END to OVERWORLD dimension trigger; the health check does not apply in
            // this case.
            if ((Boolean)this.player.serverPlayerFields[6]) {
               this.player.serverPlayerFields[6] = false;
               this.player = this.server.getPlayerList().respawn(this.player, true);
               Triggers.CHANGED_DIMENSION.trigger(this.player, WorldBase.END, WorldBase.OVERWORLD);
            } else {
               // Otherwise a player with health above zero cannot respawn.
               if (this.player.getHealth() > 0.0F) {
                  return;
               }
               // From here on the handler points at the respawned player object.
               this.player = this.server.getPlayerList().respawn(this.player, false);
               // In hardcore the respawned player becomes a spectator and the level's rule letting
               // spectators generate chunks is turned off.
               if (this.server.isHardcore()) {
                  this.player.setGameMode(GameMode.SPECTATOR);
                  this.player.getLevel().getGameRules().getRule(GameRules.SPECTATORS_GENERATE_CHUNKS).set(false, this.server);
               }
            }
            break;
         case REQUEST_STATS:
            this.player.getStats().sendStats(this.player);
            break;
         default:
            break;
      }

   }

   /**
    * Writes the filtered lines into a sign, but only in a loaded chunk and only when the block
    * entity is a sign that is editable and assigned to this player; a foreign or locked sign is
    * logged and left alone.
    */
   private void updateSignText(SignUpdatePacket packet, List<String> lines) {
      this.player.resetLastActionTime();
      ServerWorld level = this.player.getLevel();
      BlockPos pos = packet.getPos();
      if(level.hasChunkAt(pos)) {
         BlockState state = level.getBlockState(pos);
         BlockEntity blockEntity = level.getTileEntity(pos);
         if(!(blockEntity instanceof SignBlockEntity)) {
            return;
         }

         SignBlockEntity sign = (SignBlockEntity)blockEntity;
         if(!sign.isEditable() || sign.getPlayerWhoMayEdit() != this.player) {
            LOGGER.warn("Player {} just tried to change non-editable sign", new Object[]{this.player.getName().getString()});
            return;
         }

         for(int i = 0; i < lines.size(); ++i) {
            sign.setMessage(i, new LiteralComponent(lines.get(i)));
         }

         sign.setChanged();
         level.sendBlockUpdated(pos, state, state, 3);
      }

   }

   @Override
   public void visitBrandPayloadPacket(BrandPayloadPacket packet) {
   }

   @Override
   public void visitBooleanValue(BooleanValue packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.hasPermissions(2) || this.isMovementBlocked()) {
         this.server.setDifficultyLocked(packet.getValue());
      }

   }

   @Override
   public void visitNamePacket(NamePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.playerFields[11] instanceof AnvilMenu) {
         AnvilMenu anvil = (AnvilMenu)this.player.playerFields[11];
         String name = SharedConstants.filterText(packet.getName());
         if(name.length() <= 35) {
            anvil.setItemName(name);
         }
      }

   }

   @Override
   public void visitRecipeBookStatePacket(RecipeBookStatePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(!this.server.isCommandBlockEnabled()) {
         this.player.sendMessage(new TranslatableComponent("advMode.notEnabled"), Util.NIL_UUID);
      } else if(!this.player.canUseGameMasterBlocks()) {
         this.player.sendMessage(new TranslatableComponent("advMode.notAllowed"), Util.NIL_UUID);
      } else {
         CommandBlockLogic logic = null;
         CommandBlockEntity commandBlock = null;
         BlockPos pos = packet.getPos();
         BlockEntity blockEntity = ((WorldBase)this.player.entityFields[26]).getTileEntity(pos);
         if(blockEntity instanceof CommandBlockEntity) {
            commandBlock = (CommandBlockEntity)blockEntity;
            logic = commandBlock.getCommandBlock();
         }

         String command = packet.getCommand();
         boolean trackOutput = packet.isTrackOutput();
         if(logic != null) {
            CommandBlockEntity.Mode oldMode = commandBlock.getMode();
            Direction2 facing = ((WorldBase)this.player.entityFields[26]).getBlockState(pos).getValue(CommandBlock.FACING);
            // The mode picks the block: SEQUENCE a chain, AUTO a repeating, anything else a plain
            // command block, keeping the facing and applying the conditional flag, with flag 2
            // passed to setBlock.
            switch(packet.getMode()) {
            case SEQUENCE: {
               BlockState state = Blocks.CHAIN_COMMAND_BLOCK.defaultBlockState();
               ((WorldBase)this.player.entityFields[26]).setBlock(pos, ((BlockState)state.setValue(CommandBlock.FACING, facing)).setValue(CommandBlock.CONDITIONAL, Boolean.valueOf(packet.isConditional())), 2);
               break;
            }
            case AUTO: {
               BlockState state = Blocks.REPEATING_COMMAND_BLOCK.defaultBlockState();
               ((WorldBase)this.player.entityFields[26]).setBlock(pos, ((BlockState)state.setValue(CommandBlock.FACING, facing)).setValue(CommandBlock.CONDITIONAL, Boolean.valueOf(packet.isConditional())), 2);
               break;
            }
            default: {
               BlockState state = Blocks.COMMAND_BLOCK.defaultBlockState();
               ((WorldBase)this.player.entityFields[26]).setBlock(pos, ((BlockState)state.setValue(CommandBlock.FACING, facing)).setValue(CommandBlock.CONDITIONAL, Boolean.valueOf(packet.isConditional())), 2);
               break;
            }
            }

            // The existing block entity is put back at the position after the block changes, so
            // the command settings below land on the block entity the level now holds.
            blockEntity.clearRemoved();
            ((WorldBase)this.player.entityFields[26]).setBlockEntity(pos, blockEntity);
            logic.setCommand(command);
            logic.setTrackOutput(trackOutput);
            // Without output tracking the last output is cleared.
            if(!trackOutput) {
               logic.setLastOutput((TextComponent)null);
            }

            commandBlock.setAutomatic(packet.isAutomatic());
            // onModeSwitch runs only when the mode actually changed.
            if(oldMode != packet.getMode()) {
               commandBlock.onModeSwitch();
            }

            logic.syncToMinecart();
            // A success message is sent only for a non-empty command.
            if(!TextUtil.isNullOrEmpty(command)) {
               this.player.sendMessage(new TranslatableComponent("advMode.setCommand.success", new Object[]{command}), Util.NIL_UUID);
            }
         }

      }
   }

   @Override
   public void visitNamedEntityPacket(NamedEntityPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(!this.server.isCommandBlockEnabled()) {
         this.player.sendMessage(new TranslatableComponent("advMode.notEnabled"), Util.NIL_UUID);
      } else if(!this.player.canUseGameMasterBlocks()) {
         this.player.sendMessage(new TranslatableComponent("advMode.notAllowed"), Util.NIL_UUID);
      } else {
         CommandBlockLogic logic = packet.getContainer((WorldBase)this.player.entityFields[26]);
         if(logic != null) {
            logic.setCommand(packet.getName());
            logic.setTrackOutput(packet.isVisible());
            if(!packet.isVisible()) {
               logic.setLastOutput((TextComponent)null);
            }

            logic.syncToMinecart();
            this.player.sendMessage(new TranslatableComponent("advMode.setCommand.success", new Object[]{packet.getName()}), Util.NIL_UUID);
         }

      }
   }

   @Override
   public void handleRecipeSettings(RecipeSettingsPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.getRecipeBook().setBookSetting(packet.getBookType(), packet.isOpen(), packet.isFiltering());
   }

   @Override
   public void handleSetHeldSlot(IntPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      ((PlayerInventory)this.player.playerFields[21]).pickSlot(packet.getSlot());
      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ScreenHandlerSlotUpdatePacket(-2, ((PlayerInventory)this.player.playerFields[21]).selected, ((PlayerInventory)this.player.playerFields[21]).getItem(((PlayerInventory)this.player.playerFields[21]).selected)));
      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ScreenHandlerSlotUpdatePacket(-2, packet.getSlot(), ((PlayerInventory)this.player.playerFields[21]).getItem(packet.getSlot())));
      ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new SelectedSlotPacket(((PlayerInventory)this.player.playerFields[21]).selected));
   }

   @Override
   public void handleSetCarriedItem(ShortValuePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(packet.getSlot() >= 0 && packet.getSlot() < PlayerInventory.getSelectionSize()) {
         if(((PlayerInventory)this.player.playerFields[21]).selected != packet.getSlot() && this.player.getUsedItemHand() == Hand.MAIN_HAND) {
            this.player.stopUsingItem();
         }

         PlayerInventory inventory = (PlayerInventory)this.player.playerFields[21];
         inventory.selected = packet.getSlot();
         this.player.resetLastActionTime();
      } else {
         LOGGER.warn("{} tried to set an invalid carried item", this.player.getName().getString());
      }
   }

   @Override
   public void handleStructureBlockUpdate(StructureSnapshot packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.canUseGameMasterBlocks()) {
         BlockPos pos = packet.getPos();
         BlockState state = ((WorldBase)this.player.entityFields[26]).getBlockState(pos);
         BlockEntity blockEntity = ((WorldBase)this.player.entityFields[26]).getTileEntity(pos);
         if(blockEntity instanceof StructureBlockEntity) {
            StructureBlockEntity structure = (StructureBlockEntity)blockEntity;
            structure.setMode(packet.getMode());
            structure.setStructureName(packet.getName());
            structure.setStructurePos(packet.getOffset());
            structure.setStructureSize(packet.getSize());
            structure.setMirror(packet.getMirror());
            structure.setRotation(packet.getRotation());
            structure.setMetaData(packet.getData());
            structure.setIgnoreEntities(packet.isIgnoreEntities());
            structure.setShowAir(packet.isShowAir());
            structure.setShowBoundingBox(packet.isShowBoundingBox());
            structure.setIntegrity(packet.getIntegrity());
            structure.setSeed(packet.getSeed());
            if(structure.hasStructureName()) {
               String name = structure.getStructureName();
               if(packet.getUpdateType() == StructureBlockEntity.Action.SAVE_AREA) {
                  if(structure.saveStructure()) {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.save_success", new Object[]{name}), false);
                  } else {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.save_failure", new Object[]{name}), false);
                  }
               } else if(packet.getUpdateType() == StructureBlockEntity.Action.LOAD_AREA) {
                  // Loading reports not found, success, or a prepare message when loadStructure
                  // returns false.
                  if(!structure.isStructureLoadable()) {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.load_not_found", new Object[]{name}), false);
                  } else if(structure.loadStructure(this.player.getLevel())) {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.load_success", new Object[]{name}), false);
                  } else {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.load_prepare", new Object[]{name}), false);
                  }
               } else if(packet.getUpdateType() == StructureBlockEntity.Action.SCAN_AREA) {
                  if(structure.detectSize()) {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.size_success", new Object[]{name}), false);
                  } else {
                     this.player.displayClientMessage(new TranslatableComponent("structure_block.size_failure", new Object[0]), false);
                  }
               }
            } else {
               this.player.displayClientMessage(new TranslatableComponent("structure_block.invalid_structure_name", new Object[]{packet.getName()}), false);
            }

            structure.setChanged();
            ((WorldBase)this.player.entityFields[26]).sendBlockUpdated(pos, state, state, 3);
         }

      }
   }

   @Override
   public void visitSignUpdatePacket(SignUpdatePacket packet) {
      this.filterPagesThen(Stream.of(packet.getLines()).map(ChatColor::stripFormatting).collect(Collectors.toList()), (lines) -> {
         this.updateSignText(packet, lines);
      });
   }

   @Override
   public void handleQueryEntityNbt(TwoIntPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.hasPermissions(2)) {
         Entity entity = this.player.getLevel().getEntity(packet.getEntityId());
         if(entity != null) {
            CompoundTag tag = entity.saveWithoutId(new CompoundTag());
            ((ServerPlayPacketHandler)this.player.serverPlayerFields[14]).sendPacket(new ContainerDataPacket(packet.getTransactionId(), tag));
         }
      }

   }

   @Override
   public void visitPlayerInputPacket(PlayerInputPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.setPlayerInput(packet.getSpeed(), packet.getTurnSpeed(), packet.isSprinting(), packet.isJumping());
   }

   @Override
   public void visitEffectPacket(EffectPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      int containerId = ((ContainerMenu2)this.player.playerFields[11]).containerId;
      if(containerId == packet.getContainerId() && this.pendingTransactions.getOrDefault(containerId, (short)(packet.getUid() + 1)) == packet.getUid() && !((ContainerMenu2)this.player.playerFields[11]).isSynched(this.player) && !this.player.isSpectator()) {
         ((ContainerMenu2)this.player.playerFields[11]).setSynched(this.player, true);
      }

   }

   @Override
   public void handleUpdateOptions(ScorePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.updateOptions(packet);
   }

   @Override
   public void handleRemoveRecipeHighlight(DataPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.server.getRecipeManager().byKey(packet.getRecipe()).ifPresent(this.player.getRecipeBook()::removeHighlight);
   }

   @Override
   public void visitBlockActionPacket(BlockActionPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.canUseGameMasterBlocks()) {
         BlockPos pos = packet.getPos();
         BlockEntity blockEntity = ((WorldBase)this.player.entityFields[26]).getTileEntity(pos);
         if(blockEntity instanceof JigsawBlockEntity) {
            JigsawBlockEntity jigsaw = (JigsawBlockEntity)blockEntity;
            jigsaw.generate(this.player.getLevel(), packet.getLevels(), packet.isKeepJigsaws());
         }

      }
   }

   /**
    * True when the player is the single-player owner; this exempts that player from the speed and
    * keep-alive checks, allows difficulty changes and halts the server on logout.
    */
   private boolean isMovementBlocked() {
      return this.server.isSingleplayerOwner(this.player.getGameProfile());
   }

   @Override
   public void handleContainerClose(CountPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      this.player.doCloseContainer();
   }

   /**
    * Runs action on the level's executor, after filtering when the player has a text filter. The
    * filter answers asynchronously, and an empty result means the text was rejected, so the action
    * never runs. Without a filter the value is used as is. Either way the action is skipped once
    * the connection is closed, as it can run after the player has left.
    */
   private <T> void handleFilteredPacket(T value, Consumer<T> action, BiFunction<TextFilter, T, CompletableFuture<Optional<T>>> filter) {
      TaskExecutor executor = this.player.getLevel().getExecutor();
      Consumer<T> guardedAction = (filtered) -> {
         if(this.player().isConnected()) {
            action.accept(filtered);
         } else {
            LOGGER.debug("Ignoring packet due to disconnection");
         }

      };
      TextFilter textFilter = this.player.getTextFilter();
      if(textFilter != null) {
         filter.apply(textFilter, value).thenAcceptAsync((result) -> {
            result.ifPresent(guardedAction);
         }, executor);
      } else {
         executor.execute(() -> {
            guardedAction.accept(value);
         });
      }

   }

   private void filterTextThen(String text, Consumer<String> action) {
      this.handleFilteredPacket(text, action, TextFilter::filterMessage);
   }

   private void performCommand(String command) {
      this.server.getCommands().performCommand(this.player.createCommandSourceStack(), command);
   }

   /**
    * A player with chat hidden gets a red cannot-send notice instead. Any disallowed character
    * disconnects the player before the text is used. Text starting with a slash runs as a command
    * from the player's command source; other text is broadcast as a chat message from this player.
    */
   private void handleChatMessage(String message) {
      if(this.player.getChatVisibility() == ChatVisibility.HIDDEN) {
         this.sendPacket(new ChatMessagePacket((new TranslatableComponent("chat.cannotSend")).withStyle(ChatColor.RED), MessageType.SYSTEM, Util.NIL_UUID));
      } else {
         this.player.resetLastActionTime();

         for(int i = 0; i < message.length(); ++i) {
            if(!SharedConstants.isAllowedChatCharacter(message.charAt(i))) {
               this.disconnect(new TranslatableComponent("multiplayer.disconnect.illegal_characters"));
               return;
            }
         }

         if(message.startsWith("/")) {
            this.performCommand(message);
         } else {
            TranslatableComponent chatMessage = new TranslatableComponent("chat.type.text",
					this.player.getDisplayName(),
					message);
            this.server.getPlayerList().broadcastMessage(chatMessage, MessageType.CHAT, this.player.getUUID());
         }

         // Commands count toward the spam score too; operators are never disconnected for it.
         this.chatMessageScore += 20;
         if(this.chatMessageScore > 200 && !this.server.getPlayerList().isOp(this.player.getGameProfile())) {
            this.disconnect(new TranslatableComponent("disconnect.spam"));
         }

      }
   }

   @Override
   public void visitChatPacket(ChatPacket packet) {
      String message = StringUtils.normalizeSpace(packet.getMessage());
      if(message.startsWith("/")) {
         PacketHandler.handlePacket(packet, this, this.player.getLevel());
         this.handleChatMessage(message);
      } else {
         this.filterTextThen(message, this::handleChatMessage);
      }
   }

   @Override
   public void visitNamedPacket(NamedPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      StringReader reader = new StringReader(packet.getName());
      if(reader.canRead() && reader.peek() == '/') {
         reader.skip();
      }

      ParseResults results = this.server.getCommands().getDispatcher().parse(reader, this.player.createCommandSourceStack());
      this.server.getCommands().getDispatcher().getCompletionSuggestions(results).thenAccept((suggestions) -> {
         this.connection.send(new SuggestionsPacket(packet.getId(), suggestions));
      });
   }

   @Override
   public void handleMoveVehicle(MoveVehiclePacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(containsInvalidValues(packet)) {
         this.disconnect(new TranslatableComponent("multiplayer.disconnect.invalid_vehicle_movement"));
      } else {
         Entity vehicle = this.player.getRootVehicle();
         if(vehicle != this.player && vehicle.getControllingPassenger() == this.player && vehicle == this.lastVehicle) {
            ServerWorld level = this.player.getLevel();
            double startX = vehicle.getX();
            double startY = vehicle.getY();
            double startZ = vehicle.getZ();
            double x = packet.getX();
            double y = packet.getY();
            double z = packet.getZ();
            float yRot = packet.getYRot();
            float xRot = packet.getXRot();
            double dx = x - this.vehicleFirstGoodX;
            double dy = y - this.vehicleFirstGoodY;
            double dz = z - this.vehicleFirstGoodZ;
            if(dx * dx + dy * dy + dz * dz - vehicle.getDeltaMovement().lengthSqr() > 100.0D && !this.isMovementBlocked()) {
               LOGGER.warn("{} (vehicle of {}) moved too quickly! {},{},{}", vehicle.getName().getString(), this.player.getName().getString(), Double.valueOf(dx), Double.valueOf(dy), Double.valueOf(dz));
               this.connection.send(new EntityPositionData(vehicle));
               return;
            }

            // Records whether the slightly shrunk box was free before the move; rollback applies
            // only to a vehicle that started free, so one already overlapping something can still
            // move.
            boolean wasFree = level.noCollision(vehicle, vehicle.getBoundingBox().deflate(0.0625D));
            double moveX = x - this.vehicleLastGoodX;
            double moveY = y - this.vehicleLastGoodY - 1.0E-6D;
            double moveZ = z - this.vehicleLastGoodZ;
            vehicle.move(CauseType.PLAYER, new Vec3(moveX, moveY, moveZ));
            double errorX = x - vehicle.getX();
            double errorY = y - vehicle.getY();
            if(errorY > -0.5D || errorY < 0.5D) {
               errorY = 0.0D;
            }

            double errorZ = z - vehicle.getZ();
            double errorSqr = errorX * errorX + errorY * errorY + errorZ * errorZ;
            boolean movedWrongly = false;
            // An error above 0.0625, a quarter block, counts as wrong; unlike player movement
            // there are no game-mode exemptions.
            if(errorSqr > 0.0625D) {
               movedWrongly = true;
               LOGGER.warn("{} (vehicle of {}) moved wrongly! {}", vehicle.getName().getString(), this.player.getName().getString(), Double.valueOf(Math.sqrt(errorSqr)));
            }

            // The claimed position is taken first; if the vehicle started free and either moved
            // wrongly or now overlaps something, it returns to the start and the client is sent
            // its position.
            vehicle.absMoveTo(x, y, z, yRot, xRot);
            boolean isFree = level.noCollision(vehicle, vehicle.getBoundingBox().deflate(0.0625D));
            if(wasFree && (movedWrongly || !isFree)) {
               vehicle.absMoveTo(startX, startY, startZ, yRot, xRot);
               this.connection.send(new EntityPositionData(vehicle));
               return;
            }

            this.player.getLevel().getChunkSource().move(this.player);
            this.player.checkMovementStatistics(this.player.getX() - startX, this.player.getY() - startY, this.player.getZ() - startZ);
            // Floating for vehicles needs only that the server disallows flight and
            // isStandingOnBlock is true for the vehicle; tick counts it like the player's flag.
            this.clientVehicleIsFloating = errorY >= -0.03125D && !this.server.isFlightAllowed() && this.isStandingOnBlock(vehicle);
            // The accepted position becomes the base for the next vehicle step.
            this.vehicleLastGoodX = vehicle.getX();
            this.vehicleLastGoodY = vehicle.getY();
            this.vehicleLastGoodZ = vehicle.getZ();
         }
      }
   }

   /**
    * Same finiteness check as for player movement, without the coordinate bound.
    */
   private static boolean containsInvalidValues(MoveVehiclePacket packet) {
      return !Doubles.isFinite(packet.getX()) || !Doubles.isFinite(packet.getY()) || !Doubles.isFinite(packet.getZ()) || !Floats.isFinite(packet.getXRot()) || !Floats.isFinite(packet.getYRot());
   }

   // true when a collision shape near the player lies outside the box it started from
   private boolean collidesWithWorld(EntityCollisionView level, AxisAlignedBox boundingBox) {
      // Both boxes shrink by about 1e-5 so shapes that only touch a face are not counted.
      Stream stream = level.getCollisions(this.player, this.player.getBoundingBox().deflate(9.999999747378752E-6D), (entity) -> true);
      VoxelShape startShape = VoxelShapes.create(boundingBox.deflate(9.999999747378752E-6D));
      // A shape that does not overlap the start box is one the player did not touch before the
      // move, which makes the move count as entering a block.
      return stream.anyMatch((Predicate<VoxelShape>) shape -> !VoxelShapes.joinIsNotEmpty(shape, startShape, BooleanOperator.AND));
   }

   @Override
   public void handleSelectTrade(IdPacket packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      int selection = packet.getItem();
      if(this.player.playerFields[11] instanceof ArmorMenu) {
         ArmorMenu merchant = (ArmorMenu)this.player.playerFields[11];
         merchant.setSelectionHint(selection);
         merchant.tryMoveItems(selection);
      }
   }

   @Override
   public void handleSetBeacon(PacketContainerSlot packet) {
      PacketHandler.handlePacket(packet, this, this.player.getLevel());
      if(this.player.playerFields[11] instanceof RabbitMenu) {
         ((RabbitMenu)this.player.playerFields[11]).updateEffects(packet.getPrimary(), packet.getSecondary());
      }
   }
}
