/*
 * Bridges the visitor methods from TagVisitor to handler names: most visit defaults call one
 * abstract handler, and the handle defaults at the top call visit methods. Some chains take two
 * steps, as handleIntPacket calls visitIntPacket, which calls handleSetHeldSlot. A few visit
 * methods default to doing nothing. Implementers supply the abstract handlers and player();
 * overriding a visit default so that it calls its own handle default back would loop forever.
 */
package game.entity;

/**
 * The server side of a play connection under the names that some packets call: each of these
 * runs the visitor method of the same packet type, or the visitor method runs the handler that
 * the server's listener writes for that packet under another name.
 */
public interface ClientPacketListener extends TagVisitor {
   /**
    * The packet ends in handleSetHeldSlot, through visitIntPacket.
    */
   default void handleIntPacket(IntPacket packet) {
      this.visitIntPacket(packet);
   }

   /**
    * The packet ends in handleRemoveRecipeHighlight, through visitDataPacket.
    */
   default void handleDataPacket(DataPacket packet) {
      this.visitDataPacket(packet);
   }

   default void handlePlayerInputPacket(PlayerInputPacket packet) {
      this.visitPlayerInputPacket(packet);
   }

   /**
    * The packet ends in handleSpectate, through visitEntityReference.
    */
   default void handleEntityReference(EntityReference packet) {
      this.visitEntityReference(packet);
   }

   default void handleCustomPayload(BrandPayloadPacket packet) {
      this.visitBrandPayloadPacket(packet);
   }

   /**
    * The connection this listener serves; getInventory returns it by default.
    */
   Connection player();

   @Override
   default Connection getInventory() {
      return this.player();
   }

   /**
    * From here on the pattern is an abstract handler, then the visit default that passes its
    * packet to it unchanged.
    */
   void handlePlaceBlock(SelectPatternPacket packet);

   @Override
   default void visitSelectPatternPacket(SelectPatternPacket packet) {
      this.handlePlaceBlock(packet);
   }

   void handleSwing(EntityHolder packet);

   @Override
   default void visitEntityHolder(EntityHolder packet) {
      this.handleSwing(packet);
   }

   void handleTeleportConfirm(IntPayload packet);

   @Override
   default void visitIntPayload(IntPayload packet) {
      this.handleTeleportConfirm(packet);
   }

   void handleSpectate(EntityReference packet);

   @Override
   default void visitEntityReference(EntityReference packet) {
      this.handleSpectate(packet);
   }

   void handleQueryEntityNbt(TwoIntPacket packet);

   @Override
   default void visitTwoIntPacket(TwoIntPacket packet) {
      this.handleQueryEntityNbt(packet);
   }

   void handleQueryBlockNbt(BlockEventPacket packet);

   @Override
   default void visitBlockEventPacket(BlockEventPacket packet) {
      this.handleQueryBlockNbt(packet);
   }

   void handleContainerButtonClick(BytePairPacket packet);

   @Override
   default void visitBytePairPacket(BytePairPacket packet) {
      this.handleContainerButtonClick(packet);
   }

   /**
    * No visit default here calls this one.
    */
   void handlePlaceRecipe(ContainerClickPacket packet);

   void handleSetHeldSlot(IntPacket packet);

   @Override
   default void visitIntPacket(IntPacket packet) {
      this.handleSetHeldSlot(packet);
   }

   void handleSetCarriedItem(ShortValuePacket packet);

   @Override
   default void visitShortValuePacket(ShortValuePacket packet) {
      this.handleSetCarriedItem(packet);
   }

   void handleStructureBlockUpdate(StructureSnapshot packet);

   @Override
   default void visitStructureSnapshot(StructureSnapshot packet) {
      this.handleStructureBlockUpdate(packet);
   }

   void handleUpdateOptions(ScorePacket packet);

   @Override
   default void visitScorePacket(ScorePacket packet) {
      this.handleUpdateOptions(packet);
   }

   void handleRemoveRecipeHighlight(DataPacket packet);

   @Override
   default void visitDataPacket(DataPacket packet) {
      this.handleRemoveRecipeHighlight(packet);
   }

   void handleContainerClose(CountPacket packet);

   @Override
   default void visitCountPacket(CountPacket packet) {
      this.handleContainerClose(packet);
   }

   void handleSelectTrade(IdPacket packet);

   @Override
   default void visitIdPacket(IdPacket packet) {
      this.handleSelectTrade(packet);
   }

   void handleSetBeacon(PacketContainerSlot packet);

   @Override
   default void visitPacketContainerSlot(PacketContainerSlot packet) {
      this.handleSetBeacon(packet);
   }

   /**
    * ClientCommandPacket.accept calls this directly.
    */
   void visitClientCommandPacket(ClientCommandPacket packet);

   void handleSetDifficulty(SelectRecipePacket packet);

   void handleRecipeSettings(RecipeSettingsPacket packet);

   void handleMoveVehicle(MoveVehiclePacket packet);

   // What the client only receives, or what is no packet, never reaches the server's listener.

   @Override
   default void visitListTag(ListTag packet) {
   }

   @Override
   default void visitExperiencePacket(ExperiencePacket packet) {
   }

   @Override
   default void visitMapDataPacket(MapDataPacket packet) {
   }

   @Override
   default void visitItemPacket(ItemPacket packet) {
   }

   /**
    * The packet carries nothing for the server to act on.
    */
   @Override
   default void visitItemCooldownPacket(ItemCooldownPacket packet) {
   }
}
