/*
 * A packet's accept method calls the one method here that matches its own type, as ParticlePacket
 * calls handleParticle, so implementations receive typed packets without instanceof chains.
 * Several methods share the names handle, visit or visitRecipeBook and differ only by parameter
 * type. For those, Java picks the overload from the argument's compile-time type. getConnection
 * gives handlers the client connection they act through.
 */
package game.entity;

/**
 * The client side of a play connection: each packet that the server sends hands itself to the
 * method for its type.
 */
public interface PacketVisitor extends Nameable {
   void handleBlockEntityUpdate(ClientboundBlockEntityDataPacket packet);

   void handleBossBar(BossBarUpdate packet);

   void handleDisconnect(DisconnectPacket packet);

   void handlePlayerPositionLook(PositionLookPacket packet);

   void handleTitle(TitlePacket packet);

   /**
    * The handle overloads are resolved at compile time by the declared type of the argument.
    * Adding an overload whose parameter is a supertype of an existing one would change which
    * method some calls reach.
    */
   void handle(ItemStackPacket packet);

   void handle(PositionPacket packet);

   void handle(ValueHolder2 packet);

   void handleAbilities(PlayerAbilities packet);

   void handleAddEntity(SpawnEntityPacket packet);

   void handleAttributeUpdate(AttributeUpdatePacket packet);

   void handleBlockEvent(SyncedBlockEventPacket packet);

   void handleBlockUpdate(BlockUpdatePacket packet);

   void handleCachedState(CachedStateData packet);

   void handleChat(ChatMessagePacket packet);

   void handleCommands(CommandTreeSerializer packet);

   void handleComponentHolder(ComponentHolder packet);

   void handleContainerData(ContainerDataPacket packet);

   void handleContainerSlot(ContainerSlotPacket packet);

   void handleEntityData(EntityData packet);

   void handleEntityLink(EntityLinkPacket packet);

   void handleEntityMovement(EntityMovePacket packet);

   void handleEntityPosition(EntityPositionData packet);

   void handleEntitySnapshot(EntitySnapshot packet);

   void handleEntityState(EntityState packet);

   void handleHeldItem(HeldItemPacket packet);

   void handleIntArray(IntArrayPacket packet);

   void handleIntPair(IntPairPacket packet);

   void handleItemPacket(ItemPacket packet);

   void handleMapData(MapDataPacket packet);

   void handleModeState(ModeStatePacket packet);

   void handleOpenScreen(MenuOpenPacket packet);

   void handlePartyUpdate(PartyUpdateMessage packet);

   void handlePlaySound(PlaySoundPacket packet);

   void handleRegistryCountMap(RegistryCountMap packet);

   void handleScaledValue(ScaledValueData packet);

   void handleScoreObjective(ScoreObjectivePacket packet);

   /**
    * Section block updates and chunk delta updates use the same packet type, so by default both
    * reach handleChunkDeltaUpdate. An implementation overrides this only to treat them
    * differently.
    */
   default void handleSectionBlocksUpdate(ChunkUpdatePacket packet) {
      this.handleChunkDeltaUpdate(packet);
   }

   void handleChunkDeltaUpdate(ChunkUpdatePacket packet);

   void handleUnloadChunk(UnloadChunkPacket packet);

   void handleChunkData(ChunkDataPacket packet);

   void handleSignalRecord(SignalRecord packet);

   void handleSinglePayload(SinglePayloadPacket packet);

   void handleSlotUpdate(SlotUpdatePacket packet);

   void handleSoundEvent(SoundEventData packet);

   void handleSpawnPlayer(SpawnPlayerPacket packet);

   void handleStatEntry(StatEntry packet);

   void handleStatusPacket(StatusPacket packet);

   void handleSuggestions(SuggestionsPacket packet);

   void handleTradeOffers(TradeOffers packet);

   /**
    * Every velocity packet the visitor sees arrives through this single method.
    */
   void handleVelocity(VelocityPacket packet);

   void handleWorldSettings(WorldSettings packet);

   /**
    * The visit overloads take unrelated packet types and are told apart only by parameter type. A
    * packet passing itself as a more general type would fail to compile or reach the wrong method.
    */
   void visit(EntityIdPacket packet);

   void visit(IntTripleMessage packet);

   void visit(SpawnPositionPacket packet);

   void visit(SnapshotPacket packet);

   void visit(TwoSlotData packet);

   void visitByteNamedEntry(ByteNamedEntry packet);

   void visitSelectedSlotPacket(SelectedSlotPacket packet);

   void visitEntityAdd(EntityAddPacket packet);

   void visitExperience(ExperiencePacket packet);

   void visitIntArray(IntArrayData packet);

   void visitViewDistancePacket(ViewDistancePacket packet);

   void visitLocationStack(LocationStackPacket packet);

   void visitPosition(PositionData packet);

   void visitRecipeBook(RecipeBook packet);

   /**
    * Second overload of visitRecipeBook, for RecipeBookPacket. The one above takes RecipeBook, and
    * a call chooses between them by the argument's static type.
    */
   void visitRecipeBook(RecipeBookPacket packet);

   void visitRecipeList(RecipeListPacket packet);

   void visitTypedStrength(TypedStrengthPacket packet);

   /**
    * The connection handlers use, for example to send replies.
    */
   ClientConnection getConnection();

   void handleEntityEquipment(EntityEquipmentPacket packet);

   void handlePlayerActionResponse(PlayerActionResponsePacket packet);

   void handleOpenHorseScreen(OpenHorseScreenPacket packet);

   void handleResourcePackSend(ResourcePackSendPacket packet);

   void handleEntityTeleport(EntityTeleportPacket packet);

   void handleCloseScreen(CloseScreenPacket packet);

   void handleEntityTrackerUpdate(EntityTrackerUpdatePacket packet);

   void handleCombatEvent(CombatEventPacket packet);

   void handleEntityStatus(EntityStatusPacket packet);

   void handleRemoveEntityStatusEffect(RemoveEntityStatusEffectPacket packet);

   void handleWorldBorder(WorldBorderPacket packet);

   void handleWorldTimeUpdate(WorldTimeUpdatePacket packet);

   void handleParticle(ParticlePacket packet);

   void handleLightUpdate(LightUpdatePacket packet);

   void handleScoreboardObjectiveUpdate(ScoreboardObjectiveUpdatePacket packet);

   void handlePlayerList(PlayerListPacket packet);

   void handleConfirmGuiAction(ConfirmGuiActionPacket packet);

   void handleCustomPayload(CustomPayloadPacket packet);

   void handleExplosion(ExplosionPacket packet);

   void handleEntitySetHeadYaw(EntitySetHeadYawPacket packet);

   void handleScreenHandlerSlotUpdate(ScreenHandlerSlotUpdatePacket packet);

   void handleKeepAlive(OutgoingKeepAlivePacket packet);
}
