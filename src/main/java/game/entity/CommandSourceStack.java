/*
 * Holds the context a command runs in: who issued it, where it is and which way it faces, in which
 * dimension, at what permission level, and where its feedback and result go. All fields are final,
 * so each with* method either returns this same object when the requested value already matches or
 * builds a copy through the protected constructor that differs in one field, and callers must use
 * the returned object. Feedback goes to the issuing listener and, for broadcast feedback, to
 * operators and the server log, and every feedback path is skipped once the stack is silent. The
 * SuggestionSource methods draw player, team, recipe and dimension data from the server held in
 * level.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.brigadier.ResultConsumer;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

public class CommandSourceStack implements SuggestionSource
{

/**
 * getPlayer throws NOT_PLAYER when the entity is missing or not an Animal, and getEntityOrThrow
 * throws NOT_ENTITY when the entity is null.
 */
public static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new TranslatableText("permissions.requires.player"));
public static final SimpleCommandExceptionType NOT_ENTITY  = new SimpleCommandExceptionType(new TranslatableText("permissions.requires.entity"));
/** The source that receives the feedback of this stack. */
private final UuidListener server;
  /**
   * Expressed in the coordinates of dimension; withDimension rescales x and z when the dimension
   * changes.
   */
  private final Vec3 position;
  private final ServerWorld dimension;
  /** Command name for this source. */
private final String name;
  private final TextComponent sender;
  private final MinecraftServer level;
  private final boolean silent;
  /** Entity associated with this command source, may be null. */
private final Entity entity;
  /**
   * Checked inclusively by hasPermission; withPermissionLevel may lower it, withElevatedPermission
   * never does.
   */
  private final int permissionLevel;
  private final ResultConsumer<CommandSourceStack> consumer;
  private final AnchorArgument.EntityAnchor anchor;
  private final Point rotation;

  public String getName()
  {
  return this.name;
  }

  /** Creates a new command source stack. */
protected CommandSourceStack(final UuidListener server, final Vec3 position, final Point rotation, final ServerWorld dimension, final int permission, final String name, final TextComponent display, final MinecraftServer level, final Entity entity, final boolean silent, final ResultConsumer<CommandSourceStack> consumer, final AnchorArgument.EntityAnchor anchor)
  {
  this.server = server;
  this.position = position;
  this.dimension = dimension;
  this.silent = silent;
  this.entity = entity;
  this.permissionLevel = permission;
  this.name = name;
  this.sender = display;
  this.level = level;
  this.consumer = consumer;
  this.anchor = anchor;
  this.rotation = rotation;
  }

  public CommandSourceStack(final UuidListener server, final Vec3 position, final Point rotation, final ServerWorld dimension, final int permission, final String name, final TextComponent display, final MinecraftServer level, final Entity entity)
  {
  // Chains to the full constructor with silent false, a consumer that ignores every result, and
  // the FEET anchor.
  this(server, position, rotation, dimension, permission, name, display, level, entity, false, (context, success, result) ->
  {
  }, AnchorArgument.EntityAnchor.FEET);
  }

  /** Returns a new CommandSourceStack with the given entity */
public CommandSourceStack withEntity(final Entity entity)
  {
  // Passing the current entity returns this; otherwise the name and display text are taken from
  // the new entity, so in that case the argument must be non-null.
  return this.entity == entity ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, this.permissionLevel, entity.getName().getString(), entity.getDisplayName(), this.level, entity, this.silent, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack at the given position */
public CommandSourceStack withPosition(final Vec3 position)
  {
  // Uses equals, so an equal but distinct Vec3 still returns this.
  return this.position.equals(position) ? this : new CommandSourceStack(this.server, position, this.rotation, this.dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack with the given rotation */
public CommandSourceStack withRotation(final Point rotation)
  {
  return this.rotation.isSameAs(rotation) ? this : new CommandSourceStack(this.server, this.position, rotation, this.dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack positioned and rotated to face the given vector */
public CommandSourceStack facePosition(final Vec3 vec) throws CommandSyntaxException
  {
  // The start point comes from this stack's anchor, so different anchors give different angles for
  // the same target.
  Vec3 vector3d = this.anchor.getAnchorPosition(this);
  final double d0 = vec.x - vector3d.x;
  final double d1 = vec.y - vector3d.y;
  final double d2 = vec.z - vector3d.z;
  final double d3 = MathHelper.sqrt(d0 * d0 + d2 * d2);
  // Vertical angle is the negated atan2 of the height difference over the horizontal distance, in
  // degrees; a target 1 block straight above gives atan2(1, 0) = 90°, so -90.
  final float f = MathHelper.wrapDegrees((float)(-(MathHelper.atan2(d1, d3) * (double)(180F / (float)Math.PI))));
  // Horizontal angle is atan2(dz, dx) in degrees minus 90; a target 1 block away along +x gives
  // atan2(0, 1) = 0, so -90 after the shift.
  final float f1 = MathHelper.wrapDegrees((float)(MathHelper.atan2(d2, d0) * (double)(180F / (float)Math.PI)) - 90.0F);
  return this.withRotation(new Point(f, f1));
  }

  public CommandSourceStack withAnchor(final AnchorArgument.EntityAnchor anchor)
  {
  return anchor == this.anchor ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, anchor);
  }

  /** Returns a new CommandSourceStack with the given dimension, scaling the position to it */
public CommandSourceStack withDimension(final ServerWorld dimension)
  {
  // Identity comparison; passing the same world returns this without rescaling.
  if (dimension == this.dimension) return this;
  else
  {
  double d0 = DimensionType.getCoordinateScaleRatio(this.dimension.getDimensionType(), dimension.getDimensionType());
  // Only x and z are scaled and y is kept: with a ratio of 8, x 10 and z -4 become 80 and -32.
  Vec3 vector3d = new Vec3(this.position.x * d0, this.position.y, this.position.z * d0);
  return new CommandSourceStack(this.server, vector3d, this.rotation, dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, this.anchor);
  }
  }

  /** Returns a new CommandSourceStack with the given permission level; */
public CommandSourceStack withPermissionLevel(final int level)
  {
  return level == this.permissionLevel ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, level, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack with the given max permission level; does not decrease the permission level */
public CommandSourceStack withElevatedPermission(final int level)
  {
  // Only raises the level: at level 2, asking for 4 gives a copy at 4, while asking for 1 or 2
  // returns this.
  return level <= this.permissionLevel ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, level, this.name, this.sender, this.level, this.entity, this.silent, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack with the given result callback */
public CommandSourceStack withConsumer(ResultConsumer<CommandSourceStack> consumer)
  {
  // equals on the current consumer decides reuse; when it reports equal, this is returned
  // unchanged.
  return this.consumer.equals(consumer) ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, this.silent, consumer, this.anchor);
  }

  public CommandSourceStack combineConsumer(ResultConsumer<CommandSourceStack> consumer, BinaryOperator<ResultConsumer<CommandSourceStack>> combiner)
  {
  // The combiner receives the existing consumer first and the new one second; its result then goes
  // through withConsumer.
  return this.withConsumer(combiner.apply(this.consumer, consumer));
  }

  /** Returns a new CommandSourceStack with its feedback suppressed */
public CommandSourceStack withSilent()
  {
  return this.silent ? this : new CommandSourceStack(this.server, this.position, this.rotation, this.dimension, this.permissionLevel, this.name, this.sender, this.level, this.entity, true, this.consumer, this.anchor);
  }

  /** Returns a new CommandSourceStack facing the given entity */
public CommandSourceStack faceEntity(Entity entity, AnchorArgument.EntityAnchor anchor) throws CommandSyntaxException
  {
  // The anchor passed here picks the point on the target entity, while this stack's own anchor
  // still picks the start point inside facePosition.
  return this.facePosition(anchor.getPositionFor(entity));
  }

  
  
@Override
public RegistryAccess getRegistryAccess()
  {
  return this.level.registryAccess();
  }

  public void broadcastFeedback(TextComponent textComponent, boolean bl)
  {
  // Goes to the source's own listener only when it passes isAvailable, with ArrayUtil.NIL_UUID as
  // the id.
  if (this.server.isAvailable() && !this.silent) this.server.onUuidSet(textComponent, ArrayUtil.NIL_UUID);

  // Operators and the log are notified only when bl is set and the listener passes isPersistent.
  if (bl && this.server.isPersistent() && !this.silent) this.sendAdminFeedback(textComponent);
  }

  private void sendAdminFeedback(TextComponent message)
  {
  // Wraps the sender's display name and the message in the admin chat translation, gray and
  // italic.
  StyleModifier mutablecomponent = (new TranslatableText("chat.type.admin", this.getSender(), message)).withFormats(ChatColor.GRAY, ChatColor.ITALIC);
  // Sent, when SEND_COMMAND_FEEDBACK is on, to each player who is an op, skipping the source
  // listener, which broadcastFeedback has already reached.
  if (this.level.getGameRules().getBoolean(GameRules.SEND_COMMAND_FEEDBACK))
  for (Animal serverplayerentity : this.level.getPlayerList().getPlayers()) if (serverplayerentity != this.server && this.level.getPlayerList().isOp(serverplayerentity.getProfile())) serverplayerentity.onUuidSet(mutablecomponent, ArrayUtil.NIL_UUID);

  // The server receives the message when LOG_ADMIN_COMMANDS is on and it is not itself the source
  // listener, which has already been sent the plain message.
  if (this.server != this.level && this.level.getGameRules().getBoolean(GameRules.LOG_ADMIN_COMMANDS)) this.level.onUuidSet(mutablecomponent, ArrayUtil.NIL_UUID);
  }

  public void sendErrorFeedback(final TextComponent errorMessage)
  {
  // The error is appended to a new literal component styled red; this path requires isEnabled on
  // the listener rather than isAvailable.
  if (this.server.isEnabled() && !this.silent) this.server.onUuidSet(new LiteralComponent("").append(errorMessage).withFormatFlag(ChatColor.RED), ArrayUtil.NIL_UUID);
  }

  /** Passes the result of a finished command to the result consumer, if any */
public void onComplete(CommandContext<CommandSourceStack> context, boolean success, int result)
  {
  if (this.consumer != null) this.consumer.onCommandComplete(context, success, result);
  }

  public MinecraftServer getLevel()
  {
  return this.level;
  }

  /** Returns the display name of this command source */
public TextComponent getSender()
  {
  return this.sender;
  }

  /** Permission checks will fail below this level */
@Override
public boolean hasPermission(final int level)
  {
  // Inclusive: at level 2, checks for 0, 1 and 2 pass and 3 fails.
  return this.permissionLevel >= level;
  }

  public ServerWorld getDimension()
  {
  return this.dimension;
  }

  public Point getRotation()
  {
  return this.rotation;
  }

  /** Get player associated with this command source, throwing if the entity is not a player */
public Animal getPlayer() throws CommandSyntaxException
  {
  // instanceof is false for null, so a stack without an entity also raises NOT_PLAYER.
  if (!(this.entity instanceof Animal)) throw NOT_PLAYER.create();
  else return (Animal)this.entity;
  }

  public Entity getEntityOrThrow() throws CommandSyntaxException
  {
  if (this.entity == null) throw NOT_ENTITY.create();
  else return this.entity;
  }

  public Vec3 getPosition()
  {
  return this.position;
  }

  public Entity getEntity()
  {
  return this.entity;
  }

  public AnchorArgument.EntityAnchor getAnchor()
  {
  return this.anchor;
  }

  @Override
  public CompletableFuture<Suggestions> getSuggestions(CommandContext<SuggestionSource> context, SuggestionsBuilder builder)
  {
  return null;
  }

  @Override
  public Collection<String> getOnlinePlayerNames()
  {
  return Lists.newArrayList(this.level.getPlayerNames());
  }

  @Override
  public Collection<String> getAliases()
  {
  // Team names from the server's scoreboard.
  return this.level.getScoreboard().getTeamNames();
  }

  @Override
  public Collection<ResourceLocation> getSuggestedResources()
  {
  // Keys of the sound event registry, read from Registry3 rather than from the server.
  return Registry3.SOUND_EVENT.keySet();
  }

  @Override
  public Stream<ResourceLocation> getResourceLocations()
  {
  return this.level.getRecipeManager().getRecipeIds();
  }

  @Override
  public Set<ResourceKey<WorldBase>> getDimensionKeys()
  {
  return this.level.levelKeys();
  }
}
