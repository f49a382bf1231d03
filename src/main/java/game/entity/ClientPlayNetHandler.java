/*
 * Receives the packets the server sends during play and applies each one to the client's level,
 * local player, screens and HUD, sending any reply the protocol expects through the held
 * connection. Almost every handler first calls PacketHandler.ensureOnThread and then works on
 * shared state: the current ClientLevel in world, the client's field array (cast per slot to
 * player, level, HUD or renderer), the player list map, recipes, tags and the command tree. The
 * join handler builds the world and the local player, the respawn handler rebuilds them, and the
 * first position-and-look packet after either one closes the loading screen. Outgoing packets go
 * either through sendPacket, which first posts a cancellable event, or straight to the connection.
 */
package game.entity;

import baritone.BaritoneEventBridge;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The player's connection (the player's slot 43), which the beacon screen reads as the client's
 * connection; what it sends goes out through the connection that it holds.
 */
public class ClientPlayNetHandler extends ClientConnection implements PacketVisitor
{
	private static final Logger LOGGER = LogManager.getLogger();
	private static final TextComponent LOST_CONNECTION_TEXT = new TranslatableText("disconnect.lost");
	/**
	 * Starts at 3 and is replaced by the join packet and by view distance packets; a world created
	 * on a dimension change reuses the last stored value.
	 */
	private int viewDistance;
	private final TagQueryHandler queryHandler;
	private final CommandSuggestionProvider commandSource;
	/**
	 * Player list keyed by profile UUID. Only handlePlayerList adds or removes entries; the
	 * spawn-player handler and the lookup getters read it.
	 */
	private final Map<UUID, PlayerSkinCache> playerListEntries = Maps.newHashMap();
	private final GameProfile profile;
	private final Screen previousScreen;
	/**
	 * Holds a fresh ModeKey until the join packet replaces it with the server's registries, which
	 * the chunk biome and debug structure code read.
	 */
	private RegistryAccess registryManager;
	private final ClientConnection connection;
	/**
	 * Stays EMPTY until a complete tag payload arrives; a payload with missing tags is never
	 * stored here.
	 */
	private SerializedSet tagManager = SerializedSet.EMPTY;
	private final ClientAdvancementManager advancementHandler;
	/**
	 * Replaced on join and on a dimension-changing respawn, and set to null by clearWorld.
	 * Handlers dereference it directly, so they expect a world to exist when they run.
	 */
	private ClientLevel world;
	/**
	 * False until the first position-and-look packet after joining or respawning, which closes the
	 * open screen and sets it.
	 */
	private boolean positionLookSetup;
	private final Recipe recipeManager;
	private final UUID sessionId;
	private CommandDispatcher<SuggestionSource> commandDispatcher;
	private Set<ResourceKey<WorldBase>> worldKeys;
	/**
	 * Level data of the current world; a dimension change copies its difficulty and hardcore flag
	 * into the new world's data.
	 */
	private ClientLevel.ClientLevelData worldProperties;
	/**
	 * One generator shared by particle spread and pickup sound pitch.
	 */
	private final Random random;
	private Minecraft client;

	/**
	 * Only stores its arguments and builds empty per-session state; the world, player, registries
	 * and tags stay placeholders until the join packet runs through visit(SnapshotPacket).
	 */
	public ClientPlayNetHandler(Minecraft client, Screen previousScreen, ClientConnection connection, GameProfile profile)
	{
		this.queryHandler = new TagQueryHandler(this);
		this.viewDistance = 3;
		this.random = new Random();
		this.commandDispatcher = new CommandDispatcher<>();
		this.recipeManager = new Recipe();
		// A random id per handler instance, returned unchanged by getSessionId.
		this.sessionId = UUID.randomUUID();
		this.registryManager = new RegistryAccess.ModeKey();
		this.client = client;
		this.previousScreen = previousScreen;
		this.connection = connection;
		this.profile = profile;
		this.advancementHandler = new ClientAdvancementManager(client);
		this.commandSource = new CommandSuggestionProvider(this, client);
	}

	/**
	 * Drops the world reference; only the join handler or a dimension-changing respawn sets it
	 * again.
	 */
	public void clearWorld()
	{
		this.world = null;
	}

	@Override
	public ClientConnection getConnection()
	{
		return this.connection;
	}

	/**
	 * Returns the same connection object as getConnection, typed as Connection.
	 */
	@Override
	public Connection getInventory()
	{
		return this.connection;
	}

	/**
	 * Leaves the world and shows the disconnect screen on top of the previous screen, or of a new multiplayer screen.
	 */
	@Override
	public void setCustomName(TextComponent reason)
	{
		// The client disconnects before the screen is set, and the reason is shown under the fixed
		// lost-connection title.
		this.client.disconnect();
		// Without a previous screen, the disconnect screen leads back to a multiplayer screen
		// whose parent is a new title screen.
		if (this.previousScreen != null)
		{
			this.client.setScreen(new DisconnectedScreen(this.previousScreen, LOST_CONNECTION_TEXT, reason));
		}
		else
		{
			this.client.setScreen(new DisconnectedScreen(new MultiplayerScreen(new TitleScreen()), LOST_CONNECTION_TEXT, reason));
		}
	}

	@Override
	public void handleSoundEvent(SoundEventData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((ClientLevel)this.client.clientFields[16]).playSound((LocalPlayer)this.client.clientFields[24], packet.getPosX(), packet.getPosY(), packet.getPosZ(), packet.getSound(), packet.getCategory(), packet.getVolume(), packet.getPitch());
	}

	@Override
	public void handleEntityEquipment(EntityEquipmentPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// An id with no entity in this world drops the whole packet; otherwise every slot and
		// stack pair is applied in packet order.
		Entity entity = this.world.getEntityById(packet.getEntityId());
		if (entity != null)
		{
			packet.getEquipment().forEach((pair) ->
			{
				entity.setItemSlot(pair.getFirst(), pair.getSecond());
			});
		}
	}

	@Override
	public void handlePlayerActionResponse(PlayerActionResponsePacket packet)
	{
		// Passes the server's verdict on a block action, with the current world, to the
		// interaction controller held in the client's field array.
		PacketHandler.ensureOnThread(packet, this, this.client);
		((PlayerInteractionController)this.client.clientFields[83]).handleBlockAction(this.world, packet.getPos(), packet.getState(), packet.getAction(), packet.isApproved());
	}

	@Override
	public void handleOpenHorseScreen(OpenHorseScreenPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getHorseId());
		// Only tameable rideable entities open the screen; any other entity or an unknown id
		// leaves the current screen as it is.
		if (entity instanceof AbstractTameableRideable)
		{
			PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
			// A fresh inventory sized by the packet's slot count backs the horse slots of the new
			// menu.
			Inventory inventory = new Inventory(packet.getSlotCount());
			AbstractTameableRideable horse = (AbstractTameableRideable)entity;
			ContainerPlayerInventory screenHandler = new ContainerPlayerInventory(packet.getSyncId(), (PlayerInventory)player.playerFields[21], inventory, horse);
			// The menu goes into the same player field slot that the slot, trade and property
			// handlers read as the open menu and compare against container ids, so later packets
			// for this sync id reach it.
			player.playerFields[11] = screenHandler;
			this.client.setScreen(new HorseInventoryScreen(screenHandler, (PlayerInventory)player.playerFields[21], horse));
		}
	}

	/**
	 * Opens the sign editor, creating a detached sign block entity when the position holds none.
	 */
	@Override
	public void handle(ItemStackPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The detached sign is given the world and position but never added to the world, so the
		// edit screen always gets a sign block entity to work on.
		BlockEntity blockEntity = this.world.getTileEntity(packet.getPos());
		if (!(blockEntity instanceof SignBlockEntity))
		{
			blockEntity = new SignBlockEntity();
			blockEntity.setLevelAndPosition(this.world, packet.getPos());
		}
		((LocalPlayer)this.client.clientFields[24]).openEditSignScreen((SignBlockEntity)blockEntity);
	}

	@Override
	public void handleScoreObjective(ScoreObjectivePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Scoreboard scoreboard = this.world.getLightEngine2();
		String objectiveName = packet.getDisplayName();
		// CHANGE looks up the objective by display name, creates the player's score if it is
		// missing and writes the value; REMOVE resets the player's score for that objective; other
		// types are ignored.
		switch (packet.getType())
		{
			case CHANGE:
			{
				ScoreEntry objective = scoreboard.getNullableObjective(objectiveName);
				scoreboard.getOrCreatePlayerScore(packet.getName(), objective).setScore(packet.getScore());
				break;
			}
			case REMOVE:
			{
				scoreboard.resetPlayerScore(packet.getName(), scoreboard.getObjective(objectiveName));
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void handleBlockEvent(SyncedBlockEventPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((ClientLevel)this.client.clientFields[16]).addBlockEvent(packet.getPos(), packet.getBlock(), packet.getType(), packet.getData());
	}

	@Override
	public void handleBlockUpdate(BlockUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		this.world.updateBlock(packet.getPos(), packet.getState());
		// The bridge is told after the world is updated, so its hook sees the new block state.
		BaritoneEventBridge.INSTANCE.postHandleBlockChange(packet);
	}

	@Override
	public void handleModeState(ModeStatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Difficulty goes into the level data built on join; a dimension change copies it into the
		// new data, so it survives respawns.
		this.worldProperties.setDifficulty(packet.getDifficulty());
		this.worldProperties.setRaining2(packet.isEnabled());
	}

	@Override
	public void visitLocationStack(LocationStackPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Stops sounds matching the packet's location and the value from getStack through the
		// client's sound manager.
		this.client.getSoundManager().stopSound(packet.getLocation(), packet.getStack());
	}

	/**
	 * Moves the local player as the server requests; flagged coordinates and angles are relative to the current ones.
	 * A posted teleport event may cancel the move, keep the rotation or skip the position change.
	 */
	@Override
	public void handlePlayerPositionLook(PositionLookPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		LocalPlayer player = (LocalPlayer)this.client.clientFields[24];
		Vec3 velocity = player.getVelocity();
		boolean relativeX = packet.getFlags().contains(PositionLookPacket.RelativeFlag.X);
		boolean relativeY = packet.getFlags().contains(PositionLookPacket.RelativeFlag.Y);
		boolean relativeZ = packet.getFlags().contains(PositionLookPacket.RelativeFlag.Z);
		// The event is built from the packet's target and the player's current position; listeners
		// may rewrite the target and teleport id, which the code reads back after resolve.
		TeleportEvent event = ModuleManager.dispatchModule(TeleportEvent.create(packet.getX(), packet.getY(), packet.getZ(), player.getX(), player.getY(), player.getZ(), packet.getTeleportId(), false, false));
		event.resolve();
		if (event.isCancelled())
		{
			return;
		}
		double eventX = event.getX();
		double eventY = event.getY();
		double eventZ = event.getZ();
		double velocityX;
		double x;
		// Relative axis: the event value is an offset, the velocity component is kept and the
		// stored field is shifted by the same offset. Example: player at x 10 with offset 2.5 ends
		// at 12.5 and keeps its X velocity.
		if (relativeX)
		{
			velocityX = velocity.getX();
			x = player.getX() + eventX;
			Double lastX = (Double)player.entityFields[31];
			player.entityFields[31] = lastX += eventX;
		}
		else
		{
			velocityX = 0.0D;
			x = eventX;
			Double lastX = x;
			player.entityFields[31] = lastX;
		}
		double velocityY;
		double y;
		if (relativeY)
		{
			velocityY = velocity.getY();
			y = player.getY() + eventY;
			Double lastY = (Double)player.entityFields[30];
			player.entityFields[30] = lastY += eventY;
		}
		else
		{
			velocityY = 0.0D;
			y = eventY;
			Double lastY = y;
			player.entityFields[30] = lastY;
		}
		double velocityZ;
		double z;
		if (relativeZ)
		{
			velocityZ = velocity.getZ();
			z = player.getZ() + eventZ;
			Double lastZ = (Double)player.entityFields[71];
			player.entityFields[71] = lastZ += eventZ;
		}
		else
		{
			velocityZ = 0.0D;
			z = eventZ;
			Double lastZ = z;
			player.entityFields[71] = lastZ;
		}
		// Riding ends only when the integer in that field slot is positive and the player has a
		// vehicle.
		if (((Integer)player.entityFields[19]).intValue() > 0 && player.getVehicle() != null)
		{
			player.stopRiding();
		}
		// setPos and the three previous-position fields always take the new coordinates, even when
		// the event skips the move, so skipsMove only suppresses the setPositionAndRotation call
		// below.
		player.setPos(x, y, z);
		Double prevPosition = x;
		player.entityFields[40] = prevPosition;
		prevPosition = y;
		player.entityFields[16] = prevPosition;
		prevPosition = z;
		player.entityFields[17] = prevPosition;
		// Applies the per-axis velocity kept or zeroed above.
		player.setVelocity(velocityX, velocityY, velocityZ);
		float yaw = packet.getYaw();
		float pitch = packet.getPitch();
		// Relative rotation flags add the packet value to the player's current pitch or yaw; yaw
		// 10 relative to a current 170 gives 180.
		if (packet.getFlags().contains(PositionLookPacket.RelativeFlag.X_ROT))
		{
			pitch = packet.getPitch() + ((Float)player.entityFields[68]).floatValue();
		}
		if (packet.getFlags().contains(PositionLookPacket.RelativeFlag.Y_ROT))
		{
			yaw = packet.getYaw() + ((Float)player.entityFields[69]).floatValue();
		}
		// When the event keeps the rotation, the player's current yaw and pitch are reapplied
		// instead of the packet-derived ones.
		boolean keepRotation = event.keepsRotation();
		float newYaw = yaw;
		float newPitch = pitch;
		if (keepRotation)
		{
			newYaw = ((Float)player.entityFields[69]).floatValue();
			newPitch = ((Float)player.entityFields[68]).floatValue();
		}
		if (!event.skipsMove())
		{
			player.setPositionAndRotation(x, y, z, newYaw, newPitch);
		}
		// The teleport id is confirmed first, using the id the event returns.
		this.connection.send(new IntPayload(event.getTeleportId()));

		// The reply reports the player's position after setPos and the packet-derived yaw and
		// pitch, even when the event kept the old rotation.
		this.connection.send(new ModifierData.DoubleFloatModifier(player.getX(), player.getY(), player.getZ(), yaw, pitch, false));
		// Only the first packet after a join or respawn closes the screen; handleWorldSettings
		// clears the flag so this runs once more after each respawn.
		if (!this.positionLookSetup)
		{
			this.positionLookSetup = true;
			this.client.setScreen(null);
		}
	}

	@Override
	public void handleTradeOffers(TradeOffers packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		// Window 0 is the player's own inventory menu; otherwise only the open menu with the same
		// id takes the stacks, and any other id is dropped.
		if (packet.getWindowId() == 0)
		{
			((PlayerInventoryMenu)player.playerFields[22]).updateSlotStacks(packet.getOffers());
		}
		else if (packet.getWindowId() == ((ContainerMenu2)player.playerFields[11]).containerId)
		{
			((ContainerMenu2)player.playerFields[11]).updateSlotStacks(packet.getOffers());
		}
	}

	@Override
	public void handleResourcePackSend(ResourcePackSendPacket packet)
	{
		// No thread check here; the only screen change is handed to client.execute.
		String url = packet.getUrl();
		String hash = packet.getHash();
		// An invalid URL has already been answered with FAILED_DOWNLOAD inside
		// isValidResourcePackUrl, so nothing more is sent.
		if (this.isValidResourcePackUrl(url))
		{
			if (url.startsWith("level://"))
			{
				// The prefix is stripped and the rest percent-decoded as UTF-8, then resolved
				// under saves inside the directory held in the client field cast to File.
				String packPath = URLDecoder.decode(url.substring("level://".length()), StandardCharsets.UTF_8);
				File savesDirectory = new File((File)this.client.clientFields[17], "saves");
				File packFile = new File(savesDirectory, packPath);
				// the decoded path is checked again, since escaped dots only show after decoding
				if (!packPath.contains("..") && packFile.isFile())
				{
					// ACCEPTED goes out before loading starts; feedbackAfterDownload sends the
					// final status when the load future completes.
					this.sendResourcePackStatus(PackStatusMessage.Status.ACCEPTED);
					this.feedbackAfterDownload(this.client.getServerPackManager().loadServerPack(packFile, ResourcePackSource.WORLD));
					return;
				}
				// A decoded path that contains .. or names no regular file fails at once without
				// loading.
				this.sendResourcePackStatus(PackStatusMessage.Status.FAILED_DOWNLOAD);
			}
			else
			{
				ServerInfo serverInfo = this.client.getCurrentServerEntry();
				// ENABLED downloads without asking; a missing server entry or PROMPT asks the
				// user; any other policy declines.
				if (serverInfo != null && serverInfo.getResourcePackPolicy() == ServerInfo.ResourcePackPolicy.ENABLED)
				{
					this.sendResourcePackStatus(PackStatusMessage.Status.ACCEPTED);
					this.feedbackAfterDownload(this.client.getServerPackManager().downloadServerPack(url, hash));
				}
				else if (serverInfo == null || serverInfo.getResourcePackPolicy() == ServerInfo.ResourcePackPolicy.PROMPT)
				{
					this.client.execute(() ->
					{
						this.client.setScreen(new ConfirmScreen((accepted) ->
						{
							// The callback runs when the user answers, so it re-reads the client
							// instance and the current server entry at that moment.
							this.client = Minecraft.getInstance();
							ServerInfo currentServer = this.client.getCurrentServerEntry();
							// The answer is stored as the server's policy, so a later pack from
							// the same server either downloads or declines without the prompt; the
							// entry is then saved through ServerList.updateServer.
							if (accepted)
							{
								if (currentServer != null)
								{
									currentServer.setResourcePackPolicy(ServerInfo.ResourcePackPolicy.ENABLED);
								}
								this.sendResourcePackStatus(PackStatusMessage.Status.ACCEPTED);
								this.feedbackAfterDownload(this.client.getServerPackManager().downloadServerPack(url, hash));
							}
							else
							{
								if (currentServer != null)
								{
									currentServer.setResourcePackPolicy(ServerInfo.ResourcePackPolicy.DISABLED);
								}

								this.sendResourcePackStatus(PackStatusMessage.Status.DECLINED);
							}

							ServerList.updateServer(currentServer);
							// The prompt is closed after either answer.
							this.client.setScreen(null);
						}, new TranslatableText("multiplayer.texturePrompt.line1"), new TranslatableText("multiplayer.texturePrompt.line2")));
					});
				}
				else
				{
					this.sendResourcePackStatus(PackStatusMessage.Status.DECLINED);
				}
			}
		}
	}

	/**
	 * Accepts http, https and level URLs; level URLs must point to a resources.zip without "..".
	 */
	private boolean isValidResourcePackUrl(String url)
	{
		try
		{
			// A malformed URI throws from the constructor and lands in the same catch as the
			// explicit checks below.
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			boolean isLevelPack = "level".equals(scheme);
			if (!"http".equals(scheme) && !"https".equals(scheme) && !isLevelPack)
			{
				throw new URISyntaxException(url, "Wrong protocol");
			}
			else if (isLevelPack && (url.contains("..") || !url.endsWith("/resources.zip")))
			{
				throw new URISyntaxException(url, "Invalid levelstorage resourcepack path");
			}
			else
			{
				return true;
			}
		}
		catch (URISyntaxException exception)
		{
			// Every rejection sends FAILED_DOWNLOAD before returning false, so the caller sends
			// nothing further.
			this.sendResourcePackStatus(PackStatusMessage.Status.FAILED_DOWNLOAD);
			return false;
		}
	}

	private void sendResourcePackStatus(PackStatusMessage.Status status)
	{
		this.connection.send(new PackStatusMessage(status));
	}

	/**
	 * Reports the final status once the future settles: SUCCESSFULLY_LOADED after normal
	 * completion, FAILED_DOWNLOAD when it fails, because a failure skips thenRun and reaches
	 * exceptionally. An exception thrown while sending the success status also ends in
	 * FAILED_DOWNLOAD.
	 */
	private void feedbackAfterDownload(CompletableFuture<?> future)
	{
		future.thenRun(() ->
		{
			this.sendResourcePackStatus(PackStatusMessage.Status.SUCCESSFULLY_LOADED);
		}).exceptionally((throwable) ->
		{
			this.sendResourcePackStatus(PackStatusMessage.Status.FAILED_DOWNLOAD);
			return null;
		});
	}

	@Override
	public void handleChat(ChatMessagePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((GameHud)this.client.clientFields[4]).addChatMessage(packet.getType(), packet.getContent(), packet.getSender());
	}

	@Override
	public void handleEntityTeleport(EntityTeleportPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Unknown entity ids are ignored.
		Entity entity = this.world.getEntityById(packet.getEntityId());
		if (entity != null)
		{
			double x = packet.getX();
			double y = packet.getY();
			double z = packet.getZ();
			// The tracked position is updated even for locally controlled entities, which then
			// return before their angles, interpolation or ground flag are touched.
			entity.setTrackedPosition(x, y, z);
			if (entity.isControlledLocally())
			{
				return;
			}
			// Angles arrive as 1/256 turns: 64 becomes 64 * 360 / 256 = 90 degrees. The
			// interpolation is given 3 steps and the flag true.
			entity.updateTrackedPositionAndAngles(x, y, z, packet.getYaw() * 360 / 256.0F, packet.getPitch() * 360 / 256.0F, 3, true);
			entity.setOnGround(packet.isOnGround());
		}
	}

	@Override
	public void handleCloseScreen(CloseScreenPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((LocalPlayer)this.client.clientFields[24]).closeHandledScreen();
	}

	@Override
	public void handleEntityTrackerUpdate(EntityTrackerUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getEntityId());
		// Unknown entities and packets without tracked values are skipped.
		if (entity != null && packet.getTrackedValues() != null)
		{
			entity.getDataTracker().writeUpdatedEntries(packet.getTrackedValues());
		}
	}

	@Override
	public void visit(SnapshotPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Minecraft client = this.client;
		// A new interaction controller replaces any previous one before player creation below
		// reads it from the same field slot.
		PlayerInteractionController interactionManager = new PlayerInteractionController(this.client, this);
		client.clientFields[83] = interactionManager;
		// Tag registries are cleared only for remote connections; handleSinglePayload likewise
		// registers tags only when remote.
		if (!this.connection.isLocal())
		{
			TagRegistry.clearAll();
		}

		// The world keys are shuffled once and kept in a LinkedHashSet, so their order is random
		// per join but stable afterwards.
		List<ResourceKey<WorldBase>> worldKeyList = Lists.newArrayList(packet.getWorldKeys());
		Collections.shuffle(worldKeyList);
		this.worldKeys = Sets.newLinkedHashSet(worldKeyList);
		this.registryManager = packet.getRegistryManager();
		ResourceKey<WorldBase> worldKey = packet.getWorldKey();
		DimensionType dimensionType = packet.getDimensionType();
		this.viewDistance = packet.getViewDistance();
		boolean isDebugWorld = packet.isDebugWorld();
		boolean isFlatWorld = packet.isFlatWorld();
		// Difficulty starts at NORMAL until handleModeState sets the server's value.
		ClientLevel.ClientLevelData properties = new ClientLevel.ClientLevelData(Difficulty.NORMAL, packet.isHardcore(), isFlatWorld);
		this.worldProperties = properties;
		this.world = new ClientLevel(this, properties, worldKey, dimensionType, this.viewDistance, this.client::getProfiler, ((LevelRenderer)this.client.clientFields[74]), isDebugWorld, packet.getSeed());
		this.client.joinWorld(this.world);
		// A local player is created only if none exists yet, with new stats and a new recipe book;
		// its yaw starts at -180.
		if ((LocalPlayer)this.client.clientFields[24] == null)
		{
			this.client.clientFields[24] = ((PlayerInteractionController)this.client.clientFields[83]).createPlayerDefault(this.world, new StatsCounter(), new ClientRecipeBook());

			Entity player = (LocalPlayer)this.client.clientFields[24];
			Float yaw = -180.0F;
			player.entityFields[69] = yaw;
			// On an integrated server, the host UUID is set to the new player's UUID.
			if (this.client.getServer() != null)
			{
				this.client.getServer().setHostUuid(((LocalPlayer)this.client.clientFields[24]).getUuid());
			}
		}
		this.client.handOnPlayer();

		((DebugRenderer)this.client.clientFields[53]).reset();
		((LocalPlayer)this.client.clientFields[24]).init();
		// The player is added to the world under the server's entity id, and the same id is set on
		// the player below.
		int entityId = packet.getEntityId();
		this.world.addEntity(entityId, (LocalPlayer)this.client.clientFields[24]);
		KeyboardInput input = new KeyboardInput((GameOptions)this.client.clientFields[67]);

		((LocalPlayer)this.client.clientFields[24]).localPlayerFields[33] = input;
		((PlayerInteractionController)this.client.clientFields[83]).updateAbilities((LocalPlayer)this.client.clientFields[24]);
		this.client.clientFields[58] = (LocalPlayer)this.client.clientFields[24];
		// The terrain screen stays open until the first position-and-look packet closes it.
		this.client.setScreen(new DownloadingTerrainScreen());
		((LocalPlayer)this.client.clientFields[24]).setEntityId(entityId);
		((LocalPlayer)this.client.clientFields[24]).setReducedDebugInfo(packet.isReducedDebugInfo());
		((LocalPlayer)this.client.clientFields[24]).setShowsDeathScreen(packet.showsDeathScreen());
		((PlayerInteractionController)this.client.clientFields[83]).setGameMode(packet.getGameMode());
		((PlayerInteractionController)this.client.clientFields[83]).setPreviousGameMode(packet.getPreviousGameMode());
		((GameOptions)this.client.clientFields[67]).sendClientSettings();
		// Client settings go out first, then the client brand written as a string into a new
		// unpooled buffer.
		this.connection.send(new BrandPayloadPacket(BrandPayloadPacket.BRAND, (new PacketBuffer(Unpooled.buffer())).writeString(ClientBrandRetriever.getBrand())));
		this.client.getGameSession().notifySessionStart();
	}

	@Override
	public void handleEntityMovement(EntityMovePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Plays a sound instance at the packet's coordinates with linear attenuation and the
		// packet's category, volume and pitch.
		this.client.getSoundManager().play(new Sound(packet.getLocation(), packet.getCategory(), packet.getVolume(), packet.getPitch(), false, 0, SoundInstance.Attenuation.LINEAR, packet.getX(), packet.getY(), packet.getZ(), false));
	}

	@Override
	public void handlePlaySound(PlaySoundPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The sound follows its source entity; an unknown source id plays nothing.
		Entity entity = this.world.getEntityById(packet.getSourceId());
		if (entity != null)
		{
			((ClientLevel)this.client.clientFields[16]).playMovingSound((LocalPlayer)this.client.clientFields[24], entity, packet.getSound(), packet.getSource(), packet.getVolume(), packet.getPitch());
		}
	}

	@Override
	public void handleEntityLink(EntityLinkPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getFirstEntityId());
		// Only mobs take the second id as their delayed leash holder id; other entities and
		// unknown ids are ignored.
		if (entity instanceof Mob)
		{
			((Mob)entity).setDelayedLeashHolderId(packet.getSecondEntityId());
		}
	}

	/**
	 * Shows the death screen when the local player died, or respawns at once when the death screen is disabled.
	 */
	@Override
	public void handleCombatEvent(CombatEventPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Only ENTITY_DIED for the local player matters; other event types and other entities are
		// ignored.
		if (packet.type == CombatEventPacket.Event.ENTITY_DIED)
		{
			Entity entity = this.world.getEntityById(packet.playerId);
			if (entity == (LocalPlayer)this.client.clientFields[24])
			{
				if (((LocalPlayer)this.client.clientFields[24]).showsDeathScreen())
				{
					// Before the death screen opens, the bridge and a DeathEvent carrying the
					// player's display name are notified; the screen's hardcore flag comes from
					// the world's data.
					BaritoneEventBridge.INSTANCE.onPlayerDeath();
					ModuleManager.dispatchModule(DeathEvent.create(entity.getDisplayName()));
					this.client.setScreen(new DeathScreen(packet.deathMessage, this.world.getDimension2().isHardcore()));
				}
				else
				{
					((LocalPlayer)this.client.clientFields[24]).requestRespawn();
				}
			}
		}
	}

	@Override
	public void handleTitle(TitlePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		TitlePacket.Action type = packet.getAction();
		TextComponent title = null;
		TextComponent subtitle = null;
		// A null text becomes the empty literal, so the HUD always gets a component.
		TextComponent message = packet.getText() != null ? packet.getText() : LiteralText.EMPTY;
		switch (type)
		{
			// TITLE and SUBTITLE each set only their own line, leave the other null, and reach the
			// common setTitles call with the packet's fade-in, stay and fade-out ticks.
			case TITLE:
			{
				title = message;
				break;
			}
			case SUBTITLE:
			{
				subtitle = message;
				break;
			}
			case ACTIONBAR:
			{
				GameHud hud = (GameHud)this.client.clientFields[4];
				hud.setOverlayMessage(message, false);
				return;
			}
			// RESET clears both lines with -1 timings and restores the default times; like
			// ACTIONBAR it returns before the common setTitles call.
			case RESET:
			{
				GameHud hud = (GameHud)this.client.clientFields[4];
				hud.setTitles(null, null, -1, -1, -1);
				hud.setDefaultTitleTimes();
				return;
			}
			default:
				break;
		}
		GameHud hud = (GameHud)this.client.clientFields[4];
		hud.setTitles(title, subtitle, packet.getFadeInTicks(), packet.getStayTicks(), packet.getFadeOutTicks());
	}

	@Override
	public void handleDisconnect(DisconnectPacket packet)
	{
		// No thread check; the reason goes straight to the connection.
		this.connection.disconnect(packet.getReason());
	}

	@Override
	public void handle(ValueHolder2 packet)
	{
		// Handled the same way as handleDisconnect, with the packet's data as the reason.
		this.connection.disconnect(packet.getData());
	}

	@Override
	public void handleEntitySnapshot(EntitySnapshot packet)
	{
		// Spawns an experience orb holding the packet's count; its yaw and pitch are zeroed, and
		// getType serves as both the entity id and the world spawn id.
		PacketHandler.ensureOnThread(packet, this, this.client);
		double x = packet.getX();
		double y = packet.getY();
		double z = packet.getZ();
		Entity entity = new ExperienceOrb(this.world, x, y, z, packet.getCount());
		entity.setTrackedPosition(x, y, z);
		Float yaw = 0.0F;
		entity.entityFields[69] = yaw;
		Float pitch = 0.0F;
		entity.entityFields[68] = pitch;
		entity.setEntityId(packet.getType());
		this.world.spawnEntity(packet.getType(), entity);
	}

	@Override
	public void handleBossBar(BossBarUpdate packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		GameHud hud = (GameHud)this.client.clientFields[4];
		hud.getBossBarHud().handlePacket(packet);
	}

	@Override
	public void visit(EntityIdPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = packet.getEntity(this.world);
		// The camera changes only when the packet resolves to an entity in this world.
		if (entity != null)
		{
			this.client.setCameraEntity(entity);
		}
	}

	@Override
	public void handleComponentHolder(ComponentHolder packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ItemStack stack = ((LocalPlayer)this.client.clientFields[24]).getItemInHand(packet.getComponent());
		// Only a written book in the requested hand opens the book screen; anything else is
		// ignored.
		if (stack.getItem() == Items.WRITTEN_BOOK)
		{
			this.client.setScreen(new BookScreen(new BookScreen.WrittenBookContents(stack)));
		}
	}

	@Override
	public void handleRegistryCountMap(RegistryCountMap packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Map<StatDefinition<?>, Integer> stats = packet.getCounts();
		// Each count is written into the local player's stats, then an open stats screen is
		// refreshed once after all values are set.
		for (Map.Entry<StatDefinition<?>, Integer> entry : stats.entrySet())
		{
			StatDefinition<?> stat = entry.getKey();
			int value = entry.getValue().intValue();
			((LocalPlayer)this.client.clientFields[24]).getStats().setValue(((LocalPlayer)this.client.clientFields[24]), stat, value);
		}
		Screen screen = ((Screen)this.client.clientFields[10]);
		if (screen instanceof StatsScreen)
		{
			((StatsScreen)screen).onStatsUpdated();
		}

	}

	/**
	 * Status 21 starts the guardian attack sound, status 35 plays the totem of undying effect.
	 */
	@Override
	public void handleEntityStatus(EntityStatusPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = packet.getEntity(this.world);
		if (entity != null)
		{
			if (packet.getStatus() == 21)
			{
				// Status 21 treats the entity as a Blaze when building the sound instance.
				HostileFollowGoal sound = new HostileFollowGoal((Blaze)entity);
				this.client.getSoundManager().play(sound);
			}
			else if (packet.getStatus() == 35)
			{
				((ParticleEngine)this.client.clientFields[63]).addEmitterWithAge(entity, ParticleTypes.TOTEM_OF_UNDYING, 30);
				// Particles and sound play for any entity; the floating item shows only for the
				// local player and only if no listener cancels the TotemPopEvent.
				this.world.playSound(entity.getX(), entity.getY(), entity.getZ(), SoundEvents.ITEM_TOTEM_USE, entity.getSoundCategory(), 1.0F, 1.0F, false);
				if (entity == (LocalPlayer)this.client.clientFields[24] && !ModuleManager.dispatchModule(TotemPopEvent.create()).isCancelled())
				{
					((GameRenderer)this.client.clientFields[72]).showFloatingItem(getActiveTotemOfUndying((LocalPlayer)this.client.clientFields[24]));
				}
			}
			else
			{
				// Any other status is passed to the entity itself.
				entity.handleStatus(packet.getStatus());
			}
		}
	}

	@Override
	public void handleSlotUpdate(SlotUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The entity id comes from getWindowId and the animation from getSlot: 0 and 3 swing the
		// main and off hand, 1 plays damage, 2 wakes a player, 4 and 5 emit crit and enchanted-hit
		// particles; other values do nothing.
		Entity entity = this.world.getEntityById(packet.getWindowId());
		if (entity != null)
		{
			if (packet.getSlot() == 0)
			{
				((Entity2)entity).swingHand(Hand.MAIN_HAND);
			}
			else if (packet.getSlot() == 3)
			{
				((Entity2)entity).swingHand(Hand.OFF_HAND);
			}
			else if (packet.getSlot() == 1)
			{
				entity.animateDamage();
			}
			else if (packet.getSlot() == 2)
			{
				((PlayerEntity)entity).wakeUp(false, false);
			}
			else if (packet.getSlot() == 4)
			{
				((ParticleEngine)this.client.clientFields[63]).addEmitter(entity, ParticleTypes.CRIT);
			}
			else if (packet.getSlot() == 5)
			{
				((ParticleEngine)this.client.clientFields[63]).addEmitter(entity, ParticleTypes.ENCHANTED_HIT);
			}
		}
	}

	@Override
	public void handleRemoveEntityStatusEffect(RemoveEntityStatusEffectPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = packet.getEntity(this.world);
		// Only living entities can lose an effect; other entities and unknown ids are ignored.
		if (entity instanceof Entity2)
		{
			((Entity2)entity).removeEffect(packet.getEffect());
		}
	}

	@Override
	public void handleEntityState(EntityState packet)
	{
		// Spawns a living entity built from the packet's kind; an unknown kind is logged and
		// skipped.
		PacketHandler.ensureOnThread(packet, this, this.client);
		double x = packet.getX();
		double y = packet.getY();
		double z = packet.getZ();
		// Angles arrive as 1/256 turns: 128 becomes 180 degrees.
		float yaw = packet.getYaw() * 360 / 256.0F;
		float pitch = packet.getPitch() * 360 / 256.0F;
		Entity2 entity = (Entity2)EntityType.createById(packet.getKind(), (ClientLevel)this.client.clientFields[16]);
		if (entity != null)
		{
			entity.setTrackedPosition(x, y, z);
			// Both field slots take the same converted angle from getAngleA.
			Float headYaw = packet.getAngleA() * 360 / 256.0F;
			entity.livingFields[64] = headYaw;
			Float bodyYaw = packet.getAngleA() * 360 / 256.0F;
			entity.livingFields[20] = bodyYaw;
			// Dragon parts get ids counting up from the packet id by part index, so part 2 of
			// entity 100 gets 102.
			if (entity instanceof DragonEntity)
			{
				CustomEntity[] parts = ((DragonEntity)entity).getSegments();
				for (int index = 0; index < parts.length; index++)
				{
					parts[index].setEntityId(index + packet.getEntityId());
				}
			}
			entity.setEntityId(packet.getEntityId());
			entity.setUUID(packet.getUuid());
			entity.setPositionAndRotation(x, y, z, yaw, pitch);
			// Velocity arrives in 1/8000 block units: 4000 becomes 0.5.
			entity.setVelocity(packet.getVelocityX() / 8000.0F, packet.getVelocityY() / 8000.0F, packet.getVelocityZ() / 8000.0F);
			this.world.spawnEntity(packet.getEntityId(), entity);
			// Bees get a moving sound chosen by anger, started only after the bee is in the world.
			if (entity instanceof Bee)
			{
				AbstractToggleableEntity sound;
				if (((Bee)entity).isAngry())
				{
					sound = new BeeAnimationDelegate((Bee)entity);
				}
				else
				{
					sound = new BeeLoopSound((Bee)entity);
				}
				this.client.getSoundManager().playMoving(sound);
			}
		}
		else
		{
			LOGGER.warn("Skipping Entity with id {}", Integer.valueOf(packet.getKind()));
		}
	}

	@Override
	public void handleWorldBorder(WorldBorderPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The packet applies itself to the current world's border.
		packet.apply(this.world.getWorldBorder());
	}

	@Override
	public void handleWorldTimeUpdate(WorldTimeUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((ClientLevel)this.client.clientFields[16]).setGameTime(packet.getTime());
		((ClientLevel)this.client.clientFields[16]).setDayTime(packet.getTimeOfDay());
	}

	@Override
	public void handleItemPacket(ItemPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ContainerMenu2 screenHandler = (ContainerMenu2)((LocalPlayer)this.client.clientFields[24]).playerFields[11];
		// A ghost recipe is shown only when the open menu matches the container id and is still
		// valid for the player, the recipe id is known and the current screen is a Lifecycle2.
		if (screenHandler.containerId == packet.getContainerId() && screenHandler.stillValid((LocalPlayer)this.client.clientFields[24]))
		{
			this.recipeManager.get(packet.getLocation()).ifPresent((recipe) ->
			{
				if ((Screen)this.client.clientFields[10] instanceof Lifecycle2)
				{
					Lifecycle2 provider = (Lifecycle2)(Screen)this.client.clientFields[10];
					provider.getOwner().showGhostRecipe(recipe, screenHandler.menuSlots);
				}
			});
		}
	}

	/**
	 * Applies the light data of each of the 18 sections flagged in either mask; empty-masked sections get empty data.
	 */
	private void updateLighting(int chunkX, int chunkZ, CombinedLightEngine lightingProvider, LightType type, int mask, int emptyMask, Iterator<byte[]> data, boolean trustEdges)
	{
		// Bit i of a mask covers section y i - 1, so the 18 bits span sections -1 to 16; mask
		// 0b101 with emptyMask 0 updates sections -1 and 1 only.
		for (int index = 0; index < 18; ++index)
		{
			int sectionY = -1 + index;
			boolean hasData = (mask & 1 << index) != 0;
			boolean isEmpty = (emptyMask & 1 << index) != 0;
			if (hasData || isEmpty)
			{
				// The data iterator advances only for hasData sections, in ascending bit order, so
				// the packet's arrays must follow that order; each array is cloned before
				// wrapping. A section flagged empty only gets a new blank NibbleArray.
				lightingProvider.setLightData(type, SectionPos.of(chunkX, sectionY, chunkZ), hasData ? new NibbleArray(data.next().clone()) : new NibbleArray(), trustEdges);
				// Every section touched here is marked dirty in the world.
				this.world.setSectionDirty(chunkX, sectionY, chunkZ);
			}
		}
	}

	@Override
	public void handleParticle(ParticlePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Count 0 spawns one particle exactly at the position, with the offsets times speed as its
		// velocity: speed 0.5 and offset 2 give velocity 1.0.
		if (packet.getCount() == 0)
		{
			double velocityX = packet.getSpeed() * packet.getOffsetX();
			double velocityY = packet.getSpeed() * packet.getOffsetY();
			double velocityZ = packet.getSpeed() * packet.getOffsetZ();
			try
			{
				this.world.addAlwaysVisibleParticle(packet.getParameters(), packet.isLongDistance(), packet.getX(), packet.getY(), packet.getZ(), velocityX, velocityY, velocityZ);
			}
			catch (Throwable throwable)
			{
				LOGGER.warn("Could not spawn particle effect {}", packet.getParameters());
			}
		}
		else
		{
			// Otherwise each particle gets a Gaussian offset scaled by the packet offsets and a
			// Gaussian velocity scaled by speed.
			for (int index = 0; index < packet.getCount(); ++index)
			{
				double offsetX = this.random.nextGaussian() * packet.getOffsetX();
				double offsetY = this.random.nextGaussian() * packet.getOffsetY();
				double offsetZ = this.random.nextGaussian() * packet.getOffsetZ();
				double velocityX = this.random.nextGaussian() * packet.getSpeed();
				double velocityY = this.random.nextGaussian() * packet.getSpeed();
				double velocityZ = this.random.nextGaussian() * packet.getSpeed();
				try
				{
					this.world.addAlwaysVisibleParticle(packet.getParameters(), packet.isLongDistance(), packet.getX() + offsetX, packet.getY() + offsetY, packet.getZ() + offsetZ, velocityX, velocityY, velocityZ);
				}
				catch (Throwable throwable)
				{
					LOGGER.warn("Could not spawn particle effect {}", packet.getParameters());
					// One failure is logged once and stops the remaining particles of this packet.
					return;
				}
			}
		}
	}

	@Override
	public void visitEntityAdd(EntityAddPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Builds a painting from the packet's position, facing and variant, then gives it the
		// packet's id and UUID before spawning.
		PaintingEntity painting = new PaintingEntity(this.world, packet.getPosition(), packet.getDirection(), packet.getPaintingVariant());
		painting.setEntityId(packet.getEntityId());
		painting.setUUID(packet.getUuid());
		this.world.spawnEntity(packet.getEntityId(), painting);
	}

	@Override
	public void handleLightUpdate(LightUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		int chunkX = packet.getChunkX();
		int chunkZ = packet.getChunkZ();
		// Sky light is applied before block light; each pass uses its own iterator over its own
		// array list, and both use the packet's trust-edges flag.
		CombinedLightEngine lightingProvider = this.world.getChunkSource4().getLightingProvider();
		int skyLightMask = packet.getSkyLightMask();
		int emptySkyLightMask = packet.getEmptySkyLightMask();
		Iterator<byte[]> skyLightData = packet.getSkyLightUpdates().iterator();
		this.updateLighting(chunkX, chunkZ, lightingProvider, LightType.SKY, skyLightMask, emptySkyLightMask, skyLightData, packet.shouldTrustEdges());
		int blockLightMask = packet.getBlockLightMask();
		int emptyBlockLightMask = packet.getEmptyBlockLightMask();
		Iterator<byte[]> blockLightData = packet.getBlockLightUpdates().iterator();
		this.updateLighting(chunkX, chunkZ, lightingProvider, LightType.BLOCK, blockLightMask, emptyBlockLightMask, blockLightData, packet.shouldTrustEdges());
	}

	@Override
	public void handleScoreboardObjectiveUpdate(ScoreboardObjectiveUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Scoreboard scoreboard = this.world.getLightEngine2();
		String name = packet.getName();
		// Mode 0 adds an objective; mode 1 removes and mode 2 updates render type and display
		// name, both only for an existing objective, so unknown names are ignored.
		if (packet.getMode() == 0)
		{
			scoreboard.addObjective(name, StatBase.DUMMY, packet.getDisplayName(), packet.getRenderType());
		}
		else if (scoreboard.containsObjective(name))
		{
			ScoreEntry objective = scoreboard.getObjective(name);
			if (packet.getMode() == 1)
			{
				scoreboard.removeObjective(objective);
			}
			else if (packet.getMode() == 2)
			{
				objective.setRenderType(packet.getRenderType());
				objective.setDisplayName(packet.getDisplayName());
			}
		}
	}

	@Override
	public void handlePlayerList(PlayerListPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Every entry is handled under the packet's single action.
		for (PlayerListPacket.Entry entry : packet.getEntries())
		{
			if (packet.getAction() == PlayerListPacket.Action.REMOVE_PLAYER)
			{
				// Social interactions are notified before the entry leaves the map.
				this.client.getSocialInteractionsManager().onPlayerRemoved(entry.getProfile().getId());
				this.playerListEntries.remove(entry.getProfile().getId());
			}
			else
			{
				PlayerSkinCache listEntry = this.playerListEntries.get(entry.getProfile().getId());
				// ADD_PLAYER always creates a new entry, replacing any existing one for the UUID,
				// then sets mode, latency and name in the switch below.
				if (packet.getAction() == PlayerListPacket.Action.ADD_PLAYER)
				{
					listEntry = new PlayerSkinCache(entry);
					this.playerListEntries.put(listEntry.getProfile().getId(), listEntry);
					this.client.getSocialInteractionsManager().onPlayerAdded(listEntry);
				}
				// Update actions for an unknown UUID find no entry and are ignored.
				if (listEntry != null)
				{
					switch (packet.getAction())
					{
						case ADD_PLAYER:
						{
							listEntry.setGameMode(entry.getGameMode());
							listEntry.setLatency(entry.getLatency());
							listEntry.setDisplayName(entry.getDisplayName());
							break;
						}
						case UPDATE_GAME_MODE:
						{
							listEntry.setGameMode(entry.getGameMode());
							break;
						}
						case UPDATE_LATENCY:
						{
							listEntry.setLatency(entry.getLatency());
							break;
						}
						case UPDATE_DISPLAY_NAME:
						{
							listEntry.setDisplayName(entry.getDisplayName());
							break;
						}
						default:
							break;
					}
				}
			}
		}
	}

	@Override
	public void handleChunkDeltaUpdate(ChunkUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		int flags = 19 | (packet.isSectionsOnly() ? 128 : 0);
		// Every position and state is written with the same flags, and the bridge hears about the
		// packet once, after all blocks are set.
		packet.forEachBlock((pos, state) ->
		{
			this.world.setBlockState(pos, state, flags);
		});
		BaritoneEventBridge.INSTANCE.postHandleMultiBlockChange(packet);
	}

	@Override
	public void handleSpawnPlayer(SpawnPlayerPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		double x = packet.getX();
		double y = packet.getY();
		double z = packet.getZ();
		float yaw = packet.getYaw() * 360 / 256.0F;
		float pitch = packet.getPitch() * 360 / 256.0F;
		int entityId = packet.getEntityId();
		// The profile comes from the player list entry for the packet's UUID, read without a null
		// check, so the list entry must already exist.
		NetworkPlayer player = new NetworkPlayer((ClientLevel)this.client.clientFields[16], this.getPlayerListEntry(packet.getUniqueId()).getProfile());
		player.setEntityId(entityId);
		// The position is set three ways before the player joins the world: reset, tracked
		// position, and position with rotation.
		player.resetPosition(x, y, z);
		player.setTrackedPosition(x, y, z);
		player.setPositionAndRotation(x, y, z, yaw, pitch);
		this.world.addEntity(entityId, player);
	}

	@Override
	public void handleCommands(CommandTreeSerializer packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The whole command tree is replaced by a dispatcher rooted at the packet's root node.
		this.commandDispatcher = new CommandDispatcher<>(packet.getRoot());
	}

	@Override
	public void handleStatEntry(StatEntry packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Version 0 clears the item's cooldown; any other value starts a cooldown of that length.
		if (packet.getVersion() == 0)
		{
			((LocalPlayer)this.client.clientFields[24]).getCooldowns().remove(packet.getItem());
		}
		else
		{
			((LocalPlayer)this.client.clientFields[24]).getCooldowns().addCooldown(packet.getItem(), packet.getVersion());
		}
	}

	@Override
	public void handleConfirmGuiAction(ConfirmGuiActionPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ContainerMenu2 screenHandler = null;
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		// Sync id 0 resolves to the player's inventory menu and a matching id to the open menu;
		// any other id finds no menu and sends no reply.
		if (packet.getSyncId() == 0)
		{
			screenHandler = (PlayerInventoryMenu)player.playerFields[22];
		}
		else if (packet.getSyncId() == ((ContainerMenu2)player.playerFields[11]).containerId)
		{
			screenHandler = (ContainerMenu2)player.playerFields[11];
		}
		// A rejected action is answered with the same ids and accepted set to true, sent through
		// sendPacket so a listener can cancel the reply.
		if (screenHandler != null && !packet.wasAccepted())
		{
			this.sendPacket(new EffectPacket(packet.getSyncId(), packet.getActionId(), true));
		}
	}

	/**
	 * Disconnects when the server's tags miss required entries, otherwise installs them.
	 */
	@Override
	public void handleSinglePayload(SinglePayloadPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		SerializedSet tags = packet.getPayload();
		// getAllTags yields the required tags the payload lacks; any missing tag ends the
		// connection and the list is logged.
		Multimap<?, ?> missingTags = TagRegistry.getAllTags(tags);
		if (!missingTags.isEmpty())
		{
			LOGGER.warn("Incomplete server tags, disconnecting. Missing: {}", missingTags);
			this.connection.disconnect(new TranslatableText("multiplayer.disconnect.missing_tags"));
		}
		else
		{
			this.tagManager = tags;
			// Tags are registered only for remote connections, as in the join handler's clear; the
			// item tag search index is reloaded either way.
			if (!this.connection.isLocal())
			{
				tags.register();
			}

			this.client.getSearchableContainer(SearchManager.ITEM_TAG).reload();
		}
	}

	@Override
	public void visitPosition(PositionData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Vec3 target = packet.getPosition(this.world);
		// The player turns only when the packet resolves a target in this world.
		if (target != null)
		{
			((LocalPlayer)this.client.clientFields[24]).lookAt(packet.getPositionType(), target);
		}
	}

	/**
	 * Reads the server brand and the debug renderer channels; the buffer is released afterwards.
	 */
	@Override
	public void handleCustomPayload(CustomPayloadPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ResourceLocation channel = packet.getChannel();
		// buf starts null so the finally block releases only a buffer actually obtained, including
		// when a read throws.
		PacketBuffer buf = null;
		try
		{
			buf = packet.getData();
			// Each channel reads its fields in the exact order they were written; reading one
			// field too few or too many shifts every later value.
			if (CustomPayloadPacket.BRAND.equals(channel))
			{
				((LocalPlayer)this.client.clientFields[24]).setServerBrand(buf.readString(32767));
			}
			else if (CustomPayloadPacket.DEBUG_PATH.equals(channel))
			{
				int entityId = buf.readInt();
				float maxDistance = buf.readFloat();
				NavigationPath path = NavigationPath.readPath(buf);
				((DebugRenderer)this.client.clientFields[53]).pathfindingRenderer.addPath(entityId, path, maxDistance);
			}
			else if (CustomPayloadPacket.DEBUG_NEIGHBORS_UPDATE.equals(channel))
			{
				long time = buf.readVarLong();
				BlockPos pos = buf.readBlockPos();
				((DebugRenderer)this.client.clientFields[53]).neighborUpdateRenderer.addNeighborUpdate(time, pos);
			}
			else if (CustomPayloadPacket.DEBUG_CAVES.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				int count = buf.readInt();
				List<BlockPos> positions = Lists.newArrayList();
				List<Float> sizes = Lists.newArrayList();
				// count pairs follow, each a position read before its size.
				for (int index = 0; index < count; ++index)
				{
					positions.add(buf.readBlockPos());
					sizes.add(Float.valueOf(buf.readFloat()));
				}
				((DebugRenderer)this.client.clientFields[53]).caveRenderer.addCave(pos, positions, sizes);
			}
			else if (CustomPayloadPacket.DEBUG_STRUCTURES.equals(channel))
			{
				// The dimension type is looked up by id in the registries from the join packet;
				// the overall box and each piece are six ints.
				DimensionType dimensionType = this.registryManager.getDimensionTypes().get(buf.readIdentifier());
				MutableBoundingBox box = new MutableBoundingBox(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
				int count = buf.readInt();
				List<MutableBoundingBox> pieces = Lists.newArrayList();
				List<Boolean> starts = Lists.newArrayList();
				for (int index = 0; index < count; ++index)
				{
					pieces.add(new MutableBoundingBox(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()));
					starts.add(Boolean.valueOf(buf.readBoolean()));
				}
				((DebugRenderer)this.client.clientFields[53]).structureRenderer.addStructure(box, pieces, starts, dimensionType);
			}
			else if (CustomPayloadPacket.DEBUG_WORLDGEN_ATTEMPT.equals(channel))
			{
				((DebugRenderer)this.client.clientFields[53]).worldGenAttemptRenderer.addBox(buf.readBlockPos(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
			}
			else if (CustomPayloadPacket.DEBUG_VILLAGE_SECTIONS.equals(channel))
			{
				// Added sections come first, then removed sections, each list prefixed by its
				// count.
				int addedCount = buf.readInt();
				for (int index = 0; index < addedCount; ++index)
				{
					((DebugRenderer)this.client.clientFields[53]).villageSectionsRenderer.addSection(buf.readSectionPos());
				}
				int removedCount = buf.readInt();
				for (int index = 0; index < removedCount; ++index)
				{
					((DebugRenderer)this.client.clientFields[53]).villageSectionsRenderer.removeSection(buf.readSectionPos());
				}
			}
			else if (CustomPayloadPacket.DEBUG_POI_ADDED.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				String type = buf.readUnboundedString();
				int freeTickets = buf.readInt();
				BrainDebugRenderer.PointOfInterest pointOfInterest = new BrainDebugRenderer.PointOfInterest(pos, type, freeTickets);
				((DebugRenderer)this.client.clientFields[53]).brainRenderer.addPointOfInterest(pointOfInterest);
			}
			else if (CustomPayloadPacket.DEBUG_POI_REMOVED.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				((DebugRenderer)this.client.clientFields[53]).brainRenderer.removePointOfInterest(pos);
			}
			else if (CustomPayloadPacket.DEBUG_POI_TICKET_COUNT.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				int freeTickets = buf.readInt();
				((DebugRenderer)this.client.clientFields[53]).brainRenderer.setFreeTicketCount(pos, freeTickets);
			}
			else if (CustomPayloadPacket.DEBUG_GOAL_SELECTOR.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				int entityId = buf.readInt();
				int count = buf.readInt();
				List<GoalSelectorDebugRenderer.GoalInfo> goals = Lists.newArrayList();
				for (int index = 0; index < count; ++index)
				{
					int priority = buf.readInt();
					boolean running = buf.readBoolean();
					String name = buf.readString(255);
					goals.add(new GoalSelectorDebugRenderer.GoalInfo(pos, priority, name, running));
				}
				((DebugRenderer)this.client.clientFields[53]).goalSelectorRenderer.setGoalSelectorList(entityId, goals);
			}
			else if (CustomPayloadPacket.DEBUG_RAIDS.equals(channel))
			{
				int count = buf.readInt();
				Collection<BlockPos> centers = Lists.newArrayList();
				for (int index = 0; index < count; ++index)
				{
					centers.add(buf.readBlockPos());
				}
				((DebugRenderer)this.client.clientFields[53]).raidCenterRenderer.setRaidCenters(centers);
			}
			else if (CustomPayloadPacket.DEBUG_BRAIN.equals(channel))
			{
				double x = buf.readDouble();
				double y = buf.readDouble();
				double z = buf.readDouble();
				Position position = new Position(x, y, z);
				UUID uuid = buf.readUuid();
				int entityId = buf.readInt();
				String name = buf.readUnboundedString();
				String profession = buf.readUnboundedString();
				int experience = buf.readInt();
				float health = buf.readFloat();
				float maxHealth = buf.readFloat();
				String inventory = buf.readUnboundedString();
				NavigationPath path;
				// Optional values are preceded by a boolean; the path is read only when it is
				// true.
				if (buf.readBoolean())
				{
					path = NavigationPath.readPath(buf);
				}
				else
				{
					path = null;
				}
				boolean wantsGolem = buf.readBoolean();
				BrainDebugRenderer.BrainInfo brain = new BrainDebugRenderer.BrainInfo(uuid, entityId, name, profession, experience, health, maxHealth, position, inventory, path, wantsGolem);
				// Six counted lists follow in fixed order: activities, running tasks, memories,
				// points of interest, potential job sites and gossips.
				int activityCount = buf.readInt();
				for (int index = 0; index < activityCount; ++index)
				{
					String value = buf.readUnboundedString();
					brain.possibleActivities.add(value);
				}
				int runningTaskCount = buf.readInt();
				for (int index = 0; index < runningTaskCount; ++index)
				{
					String value = buf.readUnboundedString();
					brain.runningTasks.add(value);
				}
				int memoryCount = buf.readInt();
				for (int index = 0; index < memoryCount; ++index)
				{
					String value = buf.readUnboundedString();
					brain.memories.add(value);
				}
				int poiCount = buf.readInt();
				for (int index = 0; index < poiCount; ++index)
				{
					BlockPos pos = buf.readBlockPos();
					brain.pointsOfInterest.add(pos);
				}
				int potentialPoiCount = buf.readInt();
				for (int index = 0; index < potentialPoiCount; ++index)
				{
					BlockPos pos = buf.readBlockPos();
					brain.potentialJobSites.add(pos);
				}
				int gossipCount = buf.readInt();
				for (int index = 0; index < gossipCount; ++index)
				{
					String value = buf.readUnboundedString();
					brain.gossips.add(value);
				}
				((DebugRenderer)this.client.clientFields[53]).brainRenderer.addBrain(brain);
			}
			else if (CustomPayloadPacket.DEBUG_BEE.equals(channel))
			{
				double x = buf.readDouble();
				double y = buf.readDouble();
				double z = buf.readDouble();
				Position position = new Position(x, y, z);
				UUID uuid = buf.readUuid();
				int entityId = buf.readInt();
				// Hive and flower positions are each read only when their preceding boolean is
				// true, otherwise they stay null.
				boolean hasHive = buf.readBoolean();
				BlockPos hivePos = null;
				if (hasHive)
				{
					hivePos = buf.readBlockPos();
				}
				boolean hasFlower = buf.readBoolean();
				BlockPos flowerPos = null;
				if (hasFlower)
				{
					flowerPos = buf.readBlockPos();
				}
				int travelTicks = buf.readInt();
				boolean hasPath = buf.readBoolean();
				NavigationPath path = null;
				if (hasPath)
				{
					path = NavigationPath.readPath(buf);
				}
				BeeDebugRenderer.BeeInfo bee = new BeeDebugRenderer.BeeInfo(uuid, entityId, position, path, hivePos, flowerPos, travelTicks);
				int goalCount = buf.readInt();
				for (int index = 0; index < goalCount; ++index)
				{
					String goal = buf.readUnboundedString();
					bee.goals.add(goal);
				}
				int blacklistCount = buf.readInt();
				for (int index = 0; index < blacklistCount; ++index)
				{
					BlockPos blacklistedHive = buf.readBlockPos();
					bee.blacklistedHives.add(blacklistedHive);
				}
				((DebugRenderer)this.client.clientFields[53]).beeRenderer.addBee(bee);
			}
			else if (CustomPayloadPacket.DEBUG_HIVE.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				String type = buf.readUnboundedString();
				int occupantCount = buf.readInt();
				int honeyLevel = buf.readInt();
				boolean sedated = buf.readBoolean();
				// The hive info is stamped with the world's current game time.
				BeeDebugRenderer.HiveInfo hive = new BeeDebugRenderer.HiveInfo(pos, type, occupantCount, honeyLevel, sedated, this.world.getGameTime());
				((DebugRenderer)this.client.clientFields[53]).beeRenderer.addHive(hive);
			}
			else if (CustomPayloadPacket.DEBUG_GAME_TEST_CLEAR.equals(channel))
			{
				((DebugRenderer)this.client.clientFields[53]).gameTestRenderer.clear();
			}
			else if (CustomPayloadPacket.DEBUG_GAME_TEST_ADD_MARKER.equals(channel))
			{
				BlockPos pos = buf.readBlockPos();
				int color = buf.readInt();
				String message = buf.readUnboundedString();
				int duration = buf.readInt();
				((DebugRenderer)this.client.clientFields[53]).gameTestRenderer.addMarker(pos, color, message, duration);
			}
			else
			{
				// Unknown channels are only logged; the buffer is still released.
				LOGGER.warn("Unknown custom packed identifier: {}", channel);
			}
		}
		finally
		{
			if (buf != null)
			{
				buf.release();
			}
		}
	}

	/**
	 * Reads the block entity data when the type id matches the block entity there; command blocks also refresh an
	 * open command block screen.
	 */
	@Override
	public void handleBlockEntityUpdate(ClientboundBlockEntityDataPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		BlockPos pos = packet.getPos();
		BlockEntity blockEntity = ((ClientLevel)this.client.clientFields[16]).getTileEntity(pos);
		int type = packet.getBlockEntityType();
		// Type 2 is kept in its own flag because only command blocks refresh an open command block
		// screen afterwards.
		boolean isCommandBlock = type == 2 && blockEntity instanceof CommandBlockEntity;
		// Data loads only when the type id and the block entity's class agree; a mismatch or
		// missing block entity skips the load without a log.
		if (type == 1 && blockEntity instanceof SpawnerBlockEntity || isCommandBlock || type == 3 && blockEntity instanceof Beacon || type == 4 && blockEntity instanceof SkullBlockEntity || type == 6 && blockEntity instanceof BannerBlockEntity || type == 7 && blockEntity instanceof StructureBlockEntity || type == 8 && blockEntity instanceof EndGatewayBlockEntity || type == 9 && blockEntity instanceof SignBlockEntity || type == 11 && blockEntity instanceof CachedContainer || type == 5 && blockEntity instanceof HostileSentinel || type == 12 && blockEntity instanceof JigsawBlockEntity || type == 13 && blockEntity instanceof CampfireBlockEntity || type == 14 && blockEntity instanceof BeehiveBlockEntity)
		{
			blockEntity.load(((ClientLevel)this.client.clientFields[16]).getBlockState(pos), packet.getNbt());
		}
		Screen screen = ((Screen)this.client.clientFields[10]);
		if (isCommandBlock && screen instanceof CommandBlockScreen)
		{
			((CommandBlockScreen)screen).updateCommandBlock();
		}
	}

	@Override
	public void handleAddEntity(SpawnEntityPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		double x = packet.getX();
		double y = packet.getY();
		double z = packet.getZ();
		// The entity class is chosen from the packet's type; types not listed leave entity null
		// and nothing is spawned.
		EntityType type = packet.getEntityType();
		Entity entity;
		if (type == EntityType.CHEST_MINECART)
		{
			entity = new ChestMinecart(this.world, x, y, z);
		}
		else if (type == EntityType.FURNACE_MINECART)
		{
			entity = new MinecartFurnace(this.world, x, y, z);
		}
		else if (type == EntityType.TNT_MINECART)
		{
			entity = new PrimedTnt(this.world, x, y, z);
		}
		else if (type == EntityType.SPAWNER_MINECART)
		{
			entity = new ShulkerLikeEntity(this.world, x, y, z);
		}
		else if (type == EntityType.HOPPER_MINECART)
		{
			entity = new HopperMinecart(this.world, x, y, z);
		}
		else if (type == EntityType.COMMAND_BLOCK_MINECART)
		{
			entity = new MinecartCommandBlock(this.world, x, y, z);
		}
		else if (type == EntityType.MINECART)
		{
			entity = new MountEntity(this.world, x, y, z);
		}
		else if (type == EntityType.FISHING_BOBBER)
		{
			// The data field carries the owner id; a bobber whose owner is not a player is not
			// spawned.
			Entity owner = this.world.getEntityById(packet.getData());
			if (owner instanceof PlayerEntity)
			{
				entity = new FishingBobberEntity(this.world, (PlayerEntity)owner, x, y, z);
			}
			else
			{
				entity = null;
			}
		}
		else if (type == EntityType.ARROW)
		{
			entity = new PotionCloud(this.world, x, y, z);
			// Arrow-type entities take their owner from the data field only when the id resolves.
			Entity owner = this.world.getEntityById(packet.getData());
			if (owner != null)
			{
				((AbstractArrow)entity).setOwner(owner);
			}
		}
		else if (type == EntityType.SPECTRAL_ARROW)
		{
			entity = new TimedEntity(this.world, x, y, z);
			Entity owner = this.world.getEntityById(packet.getData());
			if (owner != null)
			{
				((AbstractArrow)entity).setOwner(owner);
			}
		}
		else if (type == EntityType.TRIDENT)
		{
			entity = new Drowned(this.world, x, y, z);
			Entity owner = this.world.getEntityById(packet.getData());
			if (owner != null)
			{
				((AbstractArrow)entity).setOwner(owner);
			}
		}
		else if (type == EntityType.SNOWBALL)
		{
			entity = new ThrownItemEntity(this.world, x, y, z);
		}
		else if (type == EntityType.LLAMA_SPIT)
		{
			entity = new LlamaSpit(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.ITEM_FRAME)
		{
			// For item frames the data field is a direction id.
			entity = new ItemFrameEntity(this.world, new BlockPos(x, y, z), Direction2.byId(packet.getData()));
		}
		else if (type == EntityType.LEASH_KNOT)
		{
			entity = new LeashKnot(this.world, new BlockPos(x, y, z));
		}
		else if (type == EntityType.ENDER_PEARL)
		{
			entity = new ThrownProjectileEntity(this.world, x, y, z);
		}
		else if (type == EntityType.EYE_OF_ENDER)
		{
			entity = new FishingHook(this.world, x, y, z);
		}
		else if (type == EntityType.FIREWORK_ROCKET)
		{
			entity = new FireworkEntity(this.world, ItemStack.EMPTY, x, y, z);
		}
		else if (type == EntityType.FIREBALL)
		{
			entity = new ExplosionEntity(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.DRAGON_FIREBALL)
		{
			entity = new DragonFireball(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.SMALL_FIREBALL)
		{
			entity = new RideableEntity(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.WITHER_SKULL)
		{
			entity = new FlaggedMob(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.SHULKER_BULLET)
		{
			entity = new HoveringHostile(this.world, x, y, z, packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
		}
		else if (type == EntityType.EGG)
		{
			entity = new ThrownEggEntity(this.world, x, y, z);
		}
		else if (type == EntityType.EVOKER_FANGS)
		{
			entity = new OwnedWarmupEntity(this.world, x, y, z, 0.0F, 0, null);
		}
		else if (type == EntityType.POTION)
		{
			entity = new SplashPotionEntity(this.world, x, y, z);
		}
		else if (type == EntityType.EXPERIENCE_BOTTLE)
		{
			entity = new XpMinecart(this.world, x, y, z);
		}
		else if (type == EntityType.BOAT)
		{
			entity = new BoatEntity(this.world, x, y, z);
		}
		else if (type == EntityType.TNT)
		{
			entity = new PrimedTntEntity(this.world, x, y, z, null);
		}
		else if (type == EntityType.ARMOR_STAND)
		{
			entity = new ArmorStand(this.world, x, y, z);
		}
		else if (type == EntityType.END_CRYSTAL)
		{
			entity = new EndCrystal(this.world, x, y, z);
		}
		else if (type == EntityType.ITEM)
		{
			entity = new ItemEntity(this.world, x, y, z);
		}
		else if (type == EntityType.FALLING_BLOCK)
		{
			// For falling blocks the data field is a block state id.
			entity = new FallingBlockEntity(this.world, x, y, z, Block.stateById(packet.getData()));
		}
		else if (type == EntityType.AREA_EFFECT_CLOUD)
		{
			entity = new AreaEffectCloud(this.world, x, y, z);
		}
		else if (type == EntityType.LIGHTNING_BOLT)
		{
			entity = new LightningEntity(EntityType.LIGHTNING_BOLT, this.world);
		}
		else
		{
			entity = null;
		}
		if (entity != null)
		{
			int entityId = packet.getEntityId();
			entity.setTrackedPosition(x, y, z);
			// Tracked and actual position are both set before spawning.
			entity.forcePosition(x, y, z);
			// Angles arrive as 1/256 turns, the same conversion as the other spawn handlers.
			Float pitch = packet.getPitch() * 360 / 256.0F;
			entity.entityFields[68] = pitch;
			Float yaw = packet.getYaw() * 360 / 256.0F;
			entity.entityFields[69] = yaw;
			entity.setEntityId(entityId);
			entity.setUUID(packet.getUuid());
			this.world.spawnEntity(entityId, entity);
			// Minecarts get their sound instance only after they are in the world.
			if (entity instanceof AbstractMinecart)
			{
				AbstractMinecart minecart = (AbstractMinecart)entity;
				MinecartSoundInstance sound = new MinecartSoundInstance(minecart);
				this.client.getSoundManager().play(sound);
			}
		}
	}

	@Override
	public void visit(SpawnPositionPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((ClientLevel)this.client.clientFields[16]).setSpawnPos(packet.getStack(), packet.getDuration());
	}

	@Override
	public void handleIntArray(IntArrayPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Each id in the array is removed from the world in order.
		for (int index = 0; index < packet.getValues().length; ++index)
		{
			int entityId = packet.getValues()[index];
			this.world.removeEntity(entityId);
		}
	}

	@Override
	public void handleStatusPacket(StatusPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		// Only an open menu with a matching id takes the property value; the menu is checked for
		// null first.
		if ((ContainerMenu2)player.playerFields[11] != null && ((ContainerMenu2)player.playerFields[11]).containerId == packet.getContainerId())
		{
			((ContainerMenu2)player.playerFields[11]).setData(packet.getIndex(), packet.getValue());
		}
	}

	@Override
	public void visitRecipeBook(RecipeBook packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The packet goes to the advancement manager as a whole.
		this.advancementHandler.handleProgress(packet);
	}

	/**
	 * Replaces the local player; a new world is created only when the dimension changes.
	 */
	@Override
	public void handleWorldSettings(WorldSettings packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ResourceKey worldKey = packet.getWorldState();
		DimensionType dimensionType = packet.getDimension();
		LocalPlayer oldPlayer = (LocalPlayer)this.client.clientFields[24];
		// The old player's entity id, and later its server brand, carry over to the new player.
		int entityId = oldPlayer.getEntityId();
		// Clearing the flag makes the next position-and-look packet close the screen again.
		this.positionLookSetup = false;
		// The new world key is compared by reference with the old player's level key.
		if (worldKey != ((WorldBase)oldPlayer.entityFields[26]).getRegistryKey())
		{
			// The old world's scoreboard carries into the new one, and difficulty and hardcore
			// come from the previous level data.
			Scoreboard scoreboard = this.world.getLightEngine2();
			boolean isDebugWorld = packet.isHardcore();
			boolean isFlatWorld = packet.isFlatWorld();
			ClientLevel.ClientLevelData properties = new ClientLevel.ClientLevelData(this.worldProperties.getDifficulty(), this.worldProperties.isHardcore(), isFlatWorld);
			this.worldProperties = properties;
			this.world = new ClientLevel(this, properties, worldKey, dimensionType, this.viewDistance, this.client::getProfiler, ((LevelRenderer)this.client.clientFields[74]), isDebugWorld, packet.getSeed());
			this.world.setLightEngine(scoreboard);
			this.client.joinWorld(this.world);
			// The terrain screen opens only on a dimension change.
			this.client.setScreen(new DownloadingTerrainScreen());
		}
		this.world.removeRemovedEntities();
		String serverBrand = oldPlayer.getServerBrand();
		// Field slot 58 is nulled while the new player is built and set to it once the player is
		// in place.
		this.client.clientFields[58] = null;
		// The new player keeps the old stats, recipe book, sneaking and sprinting state.
		LocalPlayer player = ((PlayerInteractionController)this.client.clientFields[83]).createClientPlayer(this.world, oldPlayer.getStats(), oldPlayer.getRecipeBook(), oldPlayer.isSneaking(), oldPlayer.isSprinting());
		player.setEntityId(entityId);
		this.client.clientFields[24] = player;
		this.client.handOnPlayer();
		if (worldKey != ((WorldBase)oldPlayer.entityFields[26]).getRegistryKey())
		{
			// Music stops only when the dimension changed.
			this.client.getMusicTracker().stop();
		}
		this.client.clientFields[58] = player;
		// All tracked data entries of the old player are copied; attribute values only when the
		// packet's isGenerateStructures flag is set.
		player.getDataTracker().writeUpdatedEntries(oldPlayer.getDataTracker().getAll());
		if (packet.isGenerateStructures())
		{
			player.getAttributes().assignValues(oldPlayer.getAttributes());
		}
		player.init();
		player.setServerBrand(serverBrand);
		this.world.addEntity(entityId, player);

		// Yaw starts at -180, as on join.
		Float yaw = -180.0F;
		player.entityFields[69] = yaw;
		KeyboardInput input = new KeyboardInput((GameOptions)this.client.clientFields[67]);

		player.localPlayerFields[33] = input;
		((PlayerInteractionController)this.client.clientFields[83]).updateAbilities(player);
		player.setReducedDebugInfo(oldPlayer.hasReducedDebugInfo());
		player.setShowsDeathScreen(oldPlayer.showsDeathScreen());
		// A death screen that is still open is closed.
		if ((Screen)this.client.clientFields[10] instanceof DeathScreen)
		{
			this.client.setScreen(null);
		}
		((PlayerInteractionController)this.client.clientFields[83]).setGameMode(packet.getGameMode());
		((PlayerInteractionController)this.client.clientFields[83]).setPreviousGameMode(packet.getGameType());
	}

	@Override
	public void handleExplosion(ExplosionPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Explosion explosion = new Explosion((ClientLevel)this.client.clientFields[16], null, packet.getX(), packet.getY(), packet.getZ(), packet.getRadius(), packet.getAffectedBlocks());
		// The explosion is finalized on the client with the packet's affected blocks, then the
		// packet's push is added to the player's current velocity.
		explosion.finalizeExplosion(true);
		((LocalPlayer)this.client.clientFields[24]).setDeltaMovement(((LocalPlayer)this.client.clientFields[24]).getVelocity().add(packet.getPlayerVelocityX(), packet.getPlayerVelocityY(), packet.getPlayerVelocityZ()));
	}

	@Override
	public void visitTypedStrength(TypedStrengthPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		TypedStrengthPacket.TypeTag reason = packet.getType();
		float value = packet.getStrength();
		// intValue rounds half up: 2.6 gives floor(3.1) = 3 and 0.4 gives 0.
		int intValue = MathHelper.floor(value + 0.5F);
		if (reason == TypedStrengthPacket.IMPORT_TYPE)
		{
			player.sendMessage(new TranslatableText("block.minecraft.spawn.not_valid"), false);
		}
		else if (reason == TypedStrengthPacket.FLOAT_TYPE)
		{
			// FLOAT_TYPE starts rain at level 0 and TRANSIENT_TYPE stops it at level 1; CATCH_TYPE
			// and ELSE_TYPE set the rain and thunder levels directly.
			this.world.getDimension2().setRaining(true);
			this.world.setRainLevelValue(0.0F);
		}
		else if (reason == TypedStrengthPacket.TRANSIENT_TYPE)
		{
			this.world.getDimension2().setRaining(false);
			this.world.setRainLevelValue(1.0F);
		}
		else if (reason == TypedStrengthPacket.VOLATILE_TYPE)
		{
			((PlayerInteractionController)this.client.clientFields[83]).setGameMode(GameMode.getById(intValue));
		}
		else if (reason == TypedStrengthPacket.STATIC_TYPE)
		{
			// 0 requests a respawn and shows the terrain screen; 1 shows the credits and requests
			// the respawn only when that screen's callback runs.
			if (intValue == 0)
			{
				// The request goes through the handler stored in the player's field slot, and so
				// through its sendPacket.
				ClientPlayNetHandler handler = (ClientPlayNetHandler)((LocalPlayer)this.client.clientFields[24]).localPlayerFields[43];
				handler.sendPacket(new ClientStatusPacket(ClientStatusPacket.Action.PERFORM_RESPAWN));
				this.client.setScreen(new DownloadingTerrainScreen());
			}
			else if (intValue == 1)
			{
				this.client.setScreen(new CreditsScreen(true, () ->
				{
					ClientPlayNetHandler handler = (ClientPlayNetHandler)((LocalPlayer)this.client.clientFields[24]).localPlayerFields[43];
					handler.sendPacket(new ClientStatusPacket(ClientStatusPacket.Action.PERFORM_RESPAWN));
				}));
			}
		}
		else if (reason == TypedStrengthPacket.PROTECTED_TYPE)
		{
			GameOptions options = (GameOptions)this.client.clientFields[67];
			// Value 0 opens the demo screen and 101 to 104 print demo lines naming the current key
			// bindings; other values do nothing.
			if (value == 0.0F)
			{
				this.client.setScreen(new DemoScreen());
			}
			else if (value == 101.0F)
			{
				((GameHud)this.client.clientFields[4]).getChatHud().addMessage(new TranslatableText("demo.help.movement", options.keyForward.getBoundKeyName(), options.keyLeft.getBoundKeyName(), options.keyBack.getBoundKeyName(), options.keyRight.getBoundKeyName()));
			}
			else if (value == 102.0F)
			{
				((GameHud)this.client.clientFields[4]).getChatHud().addMessage(new TranslatableText("demo.help.jump", options.keyJump.getBoundKeyName()));
			}
			else if (value == 103.0F)
			{
				((GameHud)this.client.clientFields[4]).getChatHud().addMessage(new TranslatableText("demo.help.inventory", options.keyInventory.getBoundKeyName()));
			}
			else if (value == 104.0F)
			{
				((GameHud)this.client.clientFields[4]).getChatHud().addMessage(new TranslatableText("demo.day.6", options.keyScreenshot.getBoundKeyName()));
			}
		}
		else if (reason == TypedStrengthPacket.FINALLY_TYPE)
		{
			this.world.playSound(player, player.getX(), player.getEyeY(), player.getZ(), SoundEvents.ENTITY_ARROW_HIT_PLAYER, Context.PLAYERS, 0.18F, 0.45F);
		}
		else if (reason == TypedStrengthPacket.CATCH_TYPE)
		{
			this.world.setRainLevelValue(value);
		}
		else if (reason == TypedStrengthPacket.ELSE_TYPE)
		{
			this.world.setThunderLevelValue(value);
		}
		else if (reason == TypedStrengthPacket.INSTANCEOF_TYPE)
		{
			this.world.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.ENTITY_PUFFER_FISH_STING, Context.NEUTRAL, 1.0F, 1.0F);
		}
		else if (reason == TypedStrengthPacket.CLASS_TYPE)
		{
			this.world.addAlwaysVisibleParticle(ParticleTypes.ELDER_GUARDIAN, player.getX(), player.getY(), player.getZ(), 0.0D, 0.0D, 0.0D);
			// The elder guardian particle always shows; the curse sound plays only when the value
			// rounds to 1.
			if (intValue == 1)
			{
				this.world.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.ENTITY_ELDER_GUARDIAN_CURSE, Context.HOSTILE, 1.0F, 1.0F);
			}
		}
		else if (reason == TypedStrengthPacket.SUPER_TYPE)
		{
			((LocalPlayer)this.client.clientFields[24]).setShowsDeathScreen(value == 0.0F);
		}
	}

	@Override
	public void handleMapData(MapDataPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		MapTextureManager mapRenderer = ((GameRenderer)this.client.clientFields[72]).getMapRenderer();
		String mapName = ItemMap.getMapName(packet.getMapId());
		MapData mapState = ((ClientLevel)this.client.clientFields[16]).getMapData(mapName);
		// A map unknown to the level is built fresh, or taken from the renderer's cached state
		// when one exists, and handed to the level's tickWeather before the packet is applied.
		if (mapState == null)
		{
			mapState = new MapData(mapName);
			if (mapRenderer.getMapState(mapName) != null)
			{
				MapData cachedState = mapRenderer.getMapData(mapRenderer.getMapState(mapName));
				if (cachedState != null)
				{
					mapState = cachedState;
				}
			}

			((ClientLevel)this.client.clientFields[16]).tickWeather(mapState);
		}

		packet.applyTo(mapState);
		// After the packet is applied, clearMap is called on the renderer for that map.
		mapRenderer.clearMap(mapState);
	}

	@Override
	public void handleSuggestions(SuggestionsPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The transaction id ties these suggestions to the pending request in the command source.
		this.commandSource.completeRequest(packet.getTransactionId(), packet.getSuggestions());
	}

	@Override
	public void handleContainerSlot(ContainerSlotPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((ClientLevel)this.client.clientFields[16]).destroyBlockProgress(packet.getSlot(), packet.getItem(), packet.getCount());
	}

	@Override
	public void visitExperience(ExperiencePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((LocalPlayer)this.client.clientFields[24]).setExperience(packet.getExperience(), packet.getTotalExperience(), packet.getLevel());
	}

	@Override
	public void handle(PositionPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		if (packet.isActive())
		{
			((ClientLevel)this.client.clientFields[16]).fireBlockEvent(packet.getContainerId(), packet.getPosition(), packet.getCount());
		}
		else
		{
			((ClientLevel)this.client.clientFields[16]).levelEvent(null, packet.getContainerId(), packet.getPosition(), packet.getCount());
		}
	}

	@Override
	public void handleEntitySetHeadYaw(EntitySetHeadYawPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = packet.getEntity(this.world);
		if (entity != null)
		{
			// Head yaw arrives as 1/256 turns, so 128 becomes 180 degrees, interpolated over 3
			// steps.
			entity.updateTrackedHeadRotation(packet.getHeadYaw() * 360 / 256.0F, 3);
		}
	}

	/**
	 * Sets the base values and modifiers of a living entity's attributes; attributes the entity lacks are skipped.
	 */
	@Override
	public void handleAttributeUpdate(AttributeUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getVersion());
		if (entity != null)
		{
			// A non-living entity throws IllegalStateException instead of being skipped.
			if (!(entity instanceof Entity2))
			{
				throw new IllegalStateException("Server tried to update attributes of a non-living entity (actually: " + entity + ")");
			}
			else
			{
				AttributeMap attributes = ((Entity2)entity).getAttributes();
				for (AttributeUpdatePacket.AttributeEntry entry : packet.getEntries())
				{
					AttributeInstance instance = attributes.getInstance(entry.getAttribute());
					if (instance == null)
					{
						LOGGER.warn("Entity {} does not have attribute {}", entity, Registry.ATTRIBUTE.getId(entry.getAttribute()));
						continue;
					}
					// The base value is set and every modifier replaced by the packet's set, each
					// added as transient.
					instance.setBaseValue(entry.getBaseValue());
					instance.removeAllModifiers();
					for (AttributeModifier modifier : entry.getModifiers())
					{
						instance.addTransientModifier(modifier);
					}
				}
			}
		}
	}

	@Override
	public void handleContainerData(ContainerDataPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// A window id that matches no pending tag query is only logged at debug level.
		if (!this.queryHandler.handleQueryResponse(packet.getWindowId(), packet.getData()))
		{
			LOGGER.debug("Got unhandled response to tag query {}", Integer.valueOf(packet.getWindowId()));
		}
	}

	@Override
	public void visitByteNamedEntry(ByteNamedEntry packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Scoreboard scoreboard = this.world.getLightEngine2();
		String objectiveName = packet.getName();
		// A null name clears the display slot.
		ScoreEntry objective = objectiveName == null ? null : scoreboard.getNullableObjective(objectiveName);
		scoreboard.setObjectiveInSlot(packet.getType(), objective);
	}

	@Override
	public void handleUnloadChunk(UnloadChunkPacket packet)
	{
		// The bridge's pre hook runs before the thread check, and its post hook after the light
		// engine is updated.
		BaritoneEventBridge.INSTANCE.preChunkUnload(packet);
		PacketHandler.ensureOnThread(packet, this, this.client);
		int chunkX = packet.getX();
		int chunkZ = packet.getZ();
		ClientChunkCache chunkManager = this.world.getChunkSource4();
		chunkManager.unload(chunkX, chunkZ);
		CombinedLightEngine lightingProvider = chunkManager.getLightingProvider();
		// Sections 0 to 15 are marked dirty and given section light, then light is disabled for
		// the whole column.
		for (int sectionY = 0; sectionY < 16; ++sectionY)
		{
			this.world.setSectionDirty(chunkX, sectionY, chunkZ);
			lightingProvider.setSectionLight(SectionPos.of(chunkX, sectionY, chunkZ), true);
		}
		lightingProvider.setChunkEnabled(new ChunkPos(chunkX, chunkZ), false);
		BaritoneEventBridge.INSTANCE.postChunkUnload(packet);
	}

	@Override
	public void handleOpenScreen(MenuOpenPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Opening goes through HandledScreens with the packet's menu type, container id and title.
		HandledScreens.open(packet.getMenuType(), this.client, packet.getContainerId(), packet.getTitle());
	}

	@Override
	public void visit(IntTripleMessage packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// getX is the picked entity, getY the collector and getZ the count picked up; an unknown
		// collector falls back to the local player.
		Entity entity = this.world.getEntityById(packet.getX());
		Entity2 collector = (Entity2)this.world.getEntityById(packet.getY());
		if (collector == null)
		{
			collector = (LocalPlayer)this.client.clientFields[24];
		}
		if (entity != null)
		{
			if (entity instanceof ExperienceOrb)
			{
				// Pitch spreads around 0.9 by up to 0.35 for orbs (0.55 to 1.25) and around 2.0 by
				// up to 1.4 for items (0.6 to 3.4), since the difference of two nextFloat values
				// lies between -1 and 1.
				this.world.playSound(entity.getX(), entity.getY(), entity.getZ(), SoundEvents.ENTITY_EXPERIENCE_ORB_PICKUP, Context.PLAYERS, 0.1F, (this.random.nextFloat() - this.random.nextFloat()) * 0.35F + 0.9F, false);
			}
			else
			{
				this.world.playSound(entity.getX(), entity.getY(), entity.getZ(), SoundEvents.ENTITY_ITEM_PICKUP, Context.PLAYERS, 0.2F, (this.random.nextFloat() - this.random.nextFloat()) * 1.4F + 2.0F, false);
			}
			((ParticleEngine)this.client.clientFields[63]).add(new FadingEffectParticle(this.client.getEntityRenderDispatcher(), this.client.getRenderBuffers(), this.world, entity, collector));
			if (entity instanceof ItemEntity)
			{
				ItemEntity itemEntity = (ItemEntity)entity;
				ItemStack stack = itemEntity.getStack();
				// Items shrink by the picked count and vanish only when empty: 10 minus 4 leaves 6
				// on the ground; other entities are removed at once.
				stack.shrink(packet.getZ());
				if (stack.isEmpty())
				{
					this.world.removeEntity(packet.getX());
				}
			}
			else
			{
				this.world.removeEntity(packet.getX());
			}
		}
	}

	@Override
	public void visitRecipeBook(RecipeBookPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ClientRecipeBook recipeBook = ((LocalPlayer)this.client.clientFields[24]).getRecipeBook();
		// The book's options are updated before any recipe action.
		recipeBook.setOptions(packet.getRecipeBook());
		RecipeBookPacket.Action action = packet.getAction();
		switch (action)
		{
			// ADD both adds and highlights; REMOVE drops; INIT adds all listed recipes and
			// highlights only the displayed ones. Ids unknown to the recipe manager are skipped.
			case ADD:
			{
				for (ResourceLocation recipeId : packet.getRecipes())
				{
					this.recipeManager.get(recipeId).ifPresent((recipe) ->
					{
						recipeBook.add(recipe);
						recipeBook.addHighlight(recipe);
					});
				}
				break;
			}
			case REMOVE:
			{
				for (ResourceLocation recipeId : packet.getRecipes())
				{
					this.recipeManager.get(recipeId).ifPresent(recipeBook::remove);
				}
				break;
			}
			case INIT:
			{
				for (ResourceLocation recipeId : packet.getRecipes())
				{
					this.recipeManager.get(recipeId).ifPresent(recipeBook::add);
				}
				for (ResourceLocation recipeId : packet.getDisplayedRecipes())
				{
					this.recipeManager.get(recipeId).ifPresent(recipeBook::addHighlight);
				}
				break;
			}
			default:
				break;
		}
		// Results are reinitialized after every action, then a Lifecycle2 screen is ticked.
		recipeBook.getOrderedResults().forEach(results -> results.initialize(recipeBook));
		Screen screen = ((Screen)this.client.clientFields[10]);
		if (screen instanceof Lifecycle2)
		{
			((Lifecycle2)screen).tickLifecycle();
		}
	}

	@Override
	public void handleKeepAlive(OutgoingKeepAlivePacket packet)
	{
		// Echoes the id back through sendPacket, without a thread check.
		this.sendPacket(new WorldTimePacket(packet.getId()));
	}

	/**
	 * Window id -1 sets the cursor stack and -2 a player inventory slot; hotbar slots of the player screen show a pop
	 * animation when the stack grows.
	 */
	@Override
	public void handleScreenHandlerSlotUpdate(ScreenHandlerSlotUpdatePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		ItemStack stack = packet.getStack();
		int slot = packet.getSlot();
		if (packet.getSyncId() == -1)
		{
			// The cursor stack is left alone while the creative inventory is open.
			if (!((Screen)this.client.clientFields[10] instanceof CreativeInventoryScreen))
			{
				((PlayerInventory)player.playerFields[21]).setCursorStack(stack);
			}
		}
		else if (packet.getSyncId() == -2)
		{
			((PlayerInventory)player.playerFields[21]).setStack(slot, stack);
		}
		else
		{
			boolean otherCreativeTab = false;
			if ((Screen)this.client.clientFields[10] instanceof CreativeInventoryScreen)
			{
				CreativeInventoryScreen creativeScreen = (CreativeInventoryScreen)(Screen)this.client.clientFields[10];
				// otherCreativeTab is true when the creative screen shows any tab except the
				// inventory tab.
				otherCreativeTab = creativeScreen.getSelectedTab() != EquipmentSlot.INVENTORY.getId();
			}
			// Window 0 slots 36 to 44 always go to the inventory menu, and a stack that is new or
			// larger than the current one gets cooldown 5, e.g. 3 growing to 5. Other window-0
			// slots are dropped while another creative tab is shown.
			if (packet.getSyncId() == 0 && packet.getSlot() >= 36 && slot < 45)
			{
				if (!stack.isEmpty())
				{
					ItemStack currentStack = ((PlayerInventoryMenu)player.playerFields[22]).getSlot(slot).getItem();
					if (currentStack.isEmpty() || currentStack.getCount() < stack.getCount())
					{
						stack.setCooldown(5);
					}
				}
				((PlayerInventoryMenu)player.playerFields[22]).setStackInSlot(slot, stack);
			}
			else if (packet.getSyncId() == ((ContainerMenu2)player.playerFields[11]).containerId && (packet.getSyncId() != 0 || !otherCreativeTab))
			{
				((ContainerMenu2)player.playerFields[11]).setStackInSlot(slot, stack);
			}
		}
	}

	@Override
	public void handleHeldItem(HeldItemPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ResourceLocation tabId = packet.getItem();
		// A null tab id clears the selection; an unknown id also selects null through the map
		// lookup.
		if (tabId == null)
		{
			this.advancementHandler.setSelectedTab(null, false);
		}
		else
		{
			Advancement advancement = this.advancementHandler.getAdvancements().get(tabId);
			this.advancementHandler.setSelectedTab(advancement, false);
		}
	}

	@Override
	public void handleChunkData(ChunkDataPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		int chunkX = packet.getX();
		int chunkZ = packet.getZ();
		// Biomes are built only when the packet carries them, using the biome registry from the
		// join packet.
		BiomeContainer biomes = packet.getBiomeArray() == null ? null : new BiomeContainer(this.registryManager.get(Registry3.BIOME), packet.getBiomeArray());
		WorldChunk chunk = this.world.getChunkSource4().loadChunkFromPacket(chunkX, chunkZ, biomes, packet.getReadBuffer(), packet.getHeightmaps(), packet.getVerticalStripBitmask(), packet.isFullChunk());
		// Entities are attached only for full chunks that loaded.
		if (chunk != null && packet.isFullChunk())
		{
			this.world.addEntitiesToChunk(chunk);
		}
		// All 16 sections are marked dirty regardless of the strip mask.
		for (int sectionY = 0; sectionY < 16; ++sectionY)
		{
			this.world.setSectionDirty(chunkX, sectionY, chunkZ);
		}
		// Block entity tags are placed by their x, y and z; tags with no block entity at that
		// position are ignored.
		for (CompoundTag tag : packet.getBlockEntityTagList())
		{
			BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
			BlockEntity blockEntity = this.world.getTileEntity(pos);
			if (blockEntity != null)
			{
				blockEntity.load(this.world.getBlockState(pos), tag);
			}
		}
		// The bridge hears about the chunk after blocks and block entities are in place.
		BaritoneEventBridge.INSTANCE.postHandleChunkData(packet);
	}

	@Override
	public void visitIntArray(IntArrayData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getCount());
		if (entity == null)
		{
			LOGGER.warn("Received passengers for unknown entity");
		}
		else
		{
			// Whether the local player already rode anywhere on this entity is recorded before the
			// passengers are cleared, so the onboard message shows only for a new mount.
			boolean hadLocalPlayer = entity.hasPassengerDeep((LocalPlayer)this.client.clientFields[24]);
			entity.removeAllPassengers();
			// Passengers are re-added in packet order; unknown ids are skipped.
			for (int passengerId : packet.getValues())
			{
				Entity passenger = this.world.getEntityById(passengerId);
				if (passenger != null)
				{
					passenger.startRiding(entity, true);
					if (passenger == (LocalPlayer)this.client.clientFields[24] && !hadLocalPlayer)
					{
						((GameHud)this.client.clientFields[4]).setOverlayMessage(new TranslatableText("mount.onboard", ((GameOptions)this.client.clientFields[67]).keySneak.getBoundKeyName()), false);
					}
				}
			}
		}
	}

	/**
	 * Mode 0 creates a team, 1 removes it, 2 updates it, 3 adds players and 4 removes players.
	 */
	@Override
	public void handlePartyUpdate(PartyUpdateMessage packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Scoreboard scoreboard = this.world.getLightEngine2();
		ScoreboardTeam team;
		// Action 0 creates the team; every other action looks it up by name.
		if (packet.getAction() == 0)
		{
			team = scoreboard.addTeam(packet.getName());
		}
		else
		{
			team = scoreboard.getTeam(packet.getName());
		}
		if (packet.getAction() == 0 || packet.getAction() == 2)
		{
			team.setNameComponent(packet.getTitle());
			team.setResetMode(packet.getState());
			team.setFlags(packet.getCount());
			// Visibility and collision rules are applied only when their names resolve.
			Team.Visibility visibilityRule = Team.Visibility.getRule(packet.getText());
			if (visibilityRule != null)
			{
				team.setVisibility(visibilityRule);
			}
			Team.CollisionRule collisionRule = Team.CollisionRule.getRule(packet.getSubtitle());
			if (collisionRule != null)
			{
				team.setDisplayMode(collisionRule);
			}
			team.setPrefix(packet.getLabel());
			team.setSuffix(packet.getDescription());
		}
		if (packet.getAction() == 0 || packet.getAction() == 3)
		{
			for (String playerName : packet.getPlayers())
			{
				scoreboard.addPlayerToTeam(playerName, team);
				// Each added or removed player also dispatches an event with a profile holding
				// only the name, plus the packet's label.
				ModuleManager.dispatchModule(InventoryItemHolder.of(new PlayerSkinCache(new GameProfile(null, playerName)), packet.getLabel()));
			}
		}
		if (packet.getAction() == 4)
		{
			for (String playerName : packet.getPlayers())
			{
				scoreboard.removePlayerFromTeam(playerName, team);
				ModuleManager.dispatchModule(InventoryItemHolder.of(new PlayerSkinCache(new GameProfile(null, playerName)), packet.getLabel()));
			}
		}
		// Removal runs last, after the player sections.
		if (packet.getAction() == 1)
		{
			scoreboard.removeTeam(team);
		}
	}

	@Override
	public void handleIntPair(IntPairPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// The two ints become the chunk source's map center.
		this.world.getChunkSource4().setChunkMapCenter(packet.getFirst(), packet.getSecond());
	}

	@Override
	public void visitRecipeList(RecipeListPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Recipes are replaced first because the recipe book reload reads them; the output search
		// index is cleared, refilled from the book's results and reloaded.
		this.recipeManager.setRecipes(packet.getRecipes());
		ValueListener<CandidateSet> searchableContainer = this.client.getSearchableContainer(SearchManager.RECIPE_OUTPUT);
		searchableContainer.clear();
		ClientRecipeBook recipeBook = ((LocalPlayer)this.client.clientFields[24]).getRecipeBook();
		recipeBook.reload(this.recipeManager.values());
		recipeBook.getOrderedResults().forEach(searchableContainer::add);
		searchableContainer.reload();
	}

	@Override
	public void handleScaledValue(ScaledValueData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		((LocalPlayer)this.client.clientFields[24]).updateHealth(packet.getVelocityX());
		((LocalPlayer)this.client.clientFields[24]).getHungerManager().setFoodLevel(packet.getTicks());
		((LocalPlayer)this.client.clientFields[24]).getHungerManager().setSaturationLevel(packet.getVelocityZ());
	}

	@Override
	public void visitSelectedSlotPacket(SelectedSlotPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Out-of-range hotbar indices are ignored.
		if (PlayerInventory.isValidHotbarIndex(packet.getValue()))
		{
			PlayerInventory inventory = (PlayerInventory)((LocalPlayer)this.client.clientFields[24]).playerFields[21];
			Integer slot = packet.getValue();
			inventory.selected = slot;
		}
	}

	@Override
	public void handleEntityData(EntityData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = packet.toWorld(this.world);
		// Locally controlled entities and unknown ids are skipped.
		if (entity != null && !entity.isControlledLocally())
		{
			if (packet.hasPosition())
			{
				// The new position is the transform of the tracked position, so relative moves
				// build on the tracked value rather than the drawn one.
				Vec3 position = packet.transform(entity.getTrackedPosition());
				entity.updateTrackedPosition(position);
				// Without rotation, the entity's current yaw and pitch are reused.
				float yaw = packet.hasRotation() ? packet.getYaw() * 360 / 256.0F : ((Float)entity.entityFields[69]).floatValue();
				float pitch = packet.hasRotation() ? packet.getPitch() * 360 / 256.0F : ((Float)entity.entityFields[68]).floatValue();
				entity.updateTrackedPositionAndAngles(position.getX(), position.getY(), position.getZ(), yaw, pitch, 3, false);
			}
			else if (packet.hasRotation())
			{
				float yaw = packet.getYaw() * 360 / 256.0F;
				float pitch = packet.getPitch() * 360 / 256.0F;
				entity.updateTrackedPositionAndAngles(entity.getX(), entity.getY(), entity.getZ(), yaw, pitch, 3, false);
			}
			// The ground flag is set for every entity handled, with or without movement.
			entity.setOnGround(packet.isOnGround());
		}
	}

	@Override
	public void handleEntityPosition(EntityPositionData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Applies only when the player's root vehicle is another entity controlled locally; the
		// vehicle is placed and its position sent straight back on the connection.
		Entity vehicle = ((LocalPlayer)this.client.clientFields[24]).getRootVehicle();
		if (vehicle != (LocalPlayer)this.client.clientFields[24] && vehicle.isControlledLocally())
		{
			vehicle.setPositionAndRotation(packet.getPosX(), packet.getPosY(), packet.getPosZ(), packet.getYaw(), packet.getPitch());
			this.connection.send(new MoveVehiclePacket(vehicle));
		}
	}

	@Override
	public void handleSignalRecord(SignalRecord packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getEntityId());
		if (entity instanceof Entity2)
		{
			// Unknown effect ids are dropped; the permanent flag comes from isUnset.
			ItemIcon effect = ItemIcon.byId(packet.getColorIndex());
			if (effect != null)
			{
				EffectInstance effectInstance = new EffectInstance(effect, packet.getTickCount(), packet.getRank(), packet.isOptionA(), packet.isOptionB(), packet.isOptionC());
				effectInstance.setPermanent(packet.isUnset());
				((Entity2)entity).addEffect(effectInstance);
			}
		}
	}

	/**
	 * Empty header or footer texts clear the corresponding part of the player list.
	 */
	@Override
	public void visit(TwoSlotData packet)
	{
		((GameHud)this.client.clientFields[4]).getHotbarRenderer().setHeader(packet.getFirst().getString().isEmpty() ? null : packet.getFirst());
		((GameHud)this.client.clientFields[4]).getHotbarRenderer().setFooter(packet.getSecond().getString().isEmpty() ? null : packet.getSecond());
	}

	@Override
	public void handleCachedState(CachedStateData packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		ContainerMenu2 screenHandler = (ContainerMenu2)((LocalPlayer)this.client.clientFields[24]).playerFields[11];
		// Only an open ArmorMenu with a matching id takes the five values.
		if (packet.getContainerId() == screenHandler.containerId && screenHandler instanceof ArmorMenu)
		{
			((ArmorMenu)screenHandler).setSlots(packet.getPosition());
			((ArmorMenu)screenHandler).setContainerSlot(packet.getSlotIndex());
			((ArmorMenu)screenHandler).setSelectedSlot(packet.getStateId());
			((ArmorMenu)screenHandler).setRecipeOpen(packet.isFlagA());
			((ArmorMenu)screenHandler).setSticky(packet.isFlagB());
		}
	}

	@Override
	public void handleVelocity(VelocityPacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		Entity entity = this.world.getEntityById(packet.getEntityId());
		if (entity != null)
		{
			// Motion arrives in 1/8000 block units: 8000 becomes 1.0.
			entity.lerpMotion(packet.getMotionX() / 8000.0, packet.getMotionY() / 8000.0, packet.getMotionZ() / 8000.0);
		}
	}

	@Override
	public void visitViewDistancePacket(ViewDistancePacket packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Stored so a world rebuilt on a dimension change uses it, and passed on to the chunk
		// source.
		this.viewDistance = packet.getValue();
		this.world.getChunkSource4().updateLoadDistance(packet.getValue());
	}

	@Override
	public void handleAbilities(PlayerAbilities packet)
	{
		PacketHandler.ensureOnThread(packet, this, this.client);
		// Flags and speeds are copied into the player's abilities object in its field array.
		PlayerEntity player = (LocalPlayer)this.client.clientFields[24];
		((ChangeInfo)player.playerFields[5]).flying = packet.isFlying();
		((ChangeInfo)player.playerFields[5]).instabuild = packet.isInstabuild();
		((ChangeInfo)player.playerFields[5]).invulnerable = packet.isInvulnerable();
		((ChangeInfo)player.playerFields[5]).mayFly = packet.isMayfly();
		((ChangeInfo)player.playerFields[5]).setFlySpeed(packet.getFlySpeed());
		((ChangeInfo)player.playerFields[5]).setWalkSpeed(packet.getWalkSpeed());
	}

	/**
	 * Returns the totem of undying held in either hand, or a new one when none is held.
	 */
	private static ItemStack getActiveTotemOfUndying(PlayerEntity player)
	{
		Hand[] hands = Hand.values();
		// Hands are checked in enum order, so a totem in the first hand wins; the fallback stack
		// means showFloatingItem always gets an item.
		for (Hand hand : hands)
		{
			ItemStack stack = player.getItemInHand(hand);
			if (stack.getItem() == Items.TOTEM_OF_UNDYING)
			{
				return stack;
			}
		}
		return new ItemStack(Items.TOTEM_OF_UNDYING);
	}

	/**
	 * Sends the packet unless a listener of the posted send event cancels it.
	 */
	public void sendPacket(Packet<?> packet)
	{
		// Only PacketCodec packets post an event; other packets always go out.
		if (packet instanceof PacketCodec<?> codec && ModuleManager.dispatchModule(EventWrapper.of(codec)).isCancelled())
		{
			return;
		}
		this.connection.send(packet);
	}

	/**
	 * Sends the packet without posting a send event.
	 */
	public void sendPacketDirect(Packet<?> packet)
	{
		this.connection.send(packet);
	}

	/**
	 * getWorldKeys and getResourcePacks return the same shuffled set from the join packet, null
	 * before it.
	 */
	public Set<ResourceKey<WorldBase>> getWorldKeys()
	{
		return this.worldKeys;
	}

	/**
	 * sendChecked and send both go through sendPacket and so post the send event.
	 */
	public void sendChecked(Packet<?> packet)
	{
		this.sendPacket(packet);
	}

	public void send(Packet<?> packet)
	{
		this.sendPacket(packet);
	}

	public ClientConnection getNetworkManager()
	{
		return this.connection;
	}

	/** The connection under the name the player's interaction controller ticks it by. */
	public ClientConnection viewDistance()
	{
		return this.getNetworkManager();
	}

	public SerializedSet getTags()
	{
		return this.tagManager;
	}

	public Set<ResourceKey<WorldBase>> getResourcePacks()
	{
		return this.worldKeys;
	}

	public RegistryAccess getRegistry()
	{
		return this.registryManager;
	}

	public ClientAdvancementManager getAdvancements()
	{
		return this.advancementHandler;
	}

	public CommandSuggestionProvider getEntityTracker()
	{
		return this.commandSource;
	}

	/**
	 * getPlayerInfo and getPlayerListEntry are the same map lookup and return null for an unknown
	 * UUID.
	 */
	public PlayerSkinCache getPlayerInfo(UUID uuid)
	{
		return this.playerListEntries.get(uuid);
	}

	/**
	 * Returns the live values view of the player map, which changes as list packets arrive.
	 */
	public Collection<PlayerSkinCache> getPlayers()
	{
		return this.getPlayerInfos();
	}

	public Collection<PlayerSkinCache> getPlayerInfos()
	{
		return this.playerListEntries.values();
	}

	public UUID getSessionId()
	{
		return this.sessionId;
	}

	public SerializedSet getTagManager()
	{
		return this.tagManager;
	}

	public ClientLevel getWorld()
	{
		return this.world;
	}

	public PlayerSkinCache getPlayerListEntry(UUID uuid)
	{
		return this.playerListEntries.get(uuid);
	}

	/**
	 * A linear scan by exact profile name that returns the first match, or null.
	 */
	public PlayerSkinCache getPlayerListEntryByName(String name)
	{
		for (PlayerSkinCache entry : this.playerListEntries.values())
		{
			if (entry.getProfile().getName().equals(name))
			{
				return entry;
			}
		}
		return null;
	}

	public CommandDispatcher<SuggestionSource> getCommandDispatcher()
	{
		return this.commandDispatcher;
	}

	public RegistryAccess getRegistryManager()
	{
		return this.registryManager;
	}

	public ClientAdvancementManager getAdvancementHandler()
	{
		return this.advancementHandler;
	}

	public Recipe getRecipeManager()
	{
		return this.recipeManager;
	}

	public GameProfile getProfile()
	{
		return this.profile;
	}

	public CommandSuggestionProvider getCommandSource()
	{
		return this.commandSource;
	}

	public Collection<PlayerSkinCache> getPlayerList()
	{
		return this.playerListEntries.values();
	}

	public TagQueryHandler getQueryHandler()
	{
		return this.queryHandler;
	}

	/**
	 * A live key view of the player map.
	 */
	public Collection<UUID> getPlayerUuids()
	{
		return this.playerListEntries.keySet();
	}
}
