/*
 * A visitor with one void callback per concrete message or tag type; each method takes that type
 * as its single parameter. Implementers must supply every method, so adding a type here forces a
 * new method in every implementation. Several method names differ from their parameter types, so
 * implementations should handle each callback by the declared parameter type.
 */
package game.entity;

public interface TagVisitor extends Nameable {
   void visitUseEntityPacket(UseEntityPacket packet);

   /**
    * This callback takes a ListTag, not a packet class, although the parameter is named packet.
    */
   void visitListTag(ListTag packet);

   /**
    * This callback receives a WorldTimePacket, whatever its name suggests.
    */
   void visitKeepAlive(WorldTimePacket packet);

   void visitPackStatusMessage(PackStatusMessage packet);

   void visitBlockActionPacket(BlockActionPacket packet);

   void visitChatPacket(ChatPacket packet);

   void visitRecipeBookStatePacket(RecipeBookStatePacket packet);

   void visitEntityHolder(EntityHolder packet);

   void visitBlockAlignedMessage(BlockAlignedMessage packet);

   void visitSpawnDataPacket(SpawnDataPacket packet);

   void visitExperiencePacket(ExperiencePacket packet);

   void visitSelectPatternPacket(SelectPatternPacket packet);

   void visitSetSlotPacket(SetSlotPacket packet);

   void visitIntPacket(IntPacket packet);

   void visitPlayerActionPacket(PlayerActionPacket packet);

   void visitEffectPacket(EffectPacket packet);

   void visitDataPacket(DataPacket packet);

   void visitIntPayload(IntPayload packet);

   void visitClientStatusPacket(ClientStatusPacket packet);

   void visitSignUpdatePacket(SignUpdatePacket packet);

   void visitEntityReference(EntityReference packet);

   void visitStackPacket(StackPacket packet);

   void visitModifierData(ModifierData packet);

   void visitBooleanValue(BooleanValue packet);

   void visitCountPacket(CountPacket packet);

   void visitIdPacket(IdPacket packet);

   void visitUpdateStatusPacket(UpdateStatusPacket packet);

   void visitItemCooldownPacket(ItemCooldownPacket packet);

   void visitNamedEntityPacket(NamedEntityPacket packet);

   void visitMapDataPacket(MapDataPacket packet);

   void visitBlockEventPacket(BlockEventPacket packet);

   void visitOpenScreenPacket(OpenScreenPacket packet);

   void visitBooleanPairPacket(BooleanPairPacket packet);

   void visitBrandPayloadPacket(BrandPayloadPacket packet);

   /**
    * This callback takes a StructureSnapshot rather than a packet class.
    */
   void visitStructureSnapshot(StructureSnapshot packet);

   void visitFlagPacket(FlagPacket packet);

   void visitPlayerInputPacket(PlayerInputPacket packet);

   void visitPacketContainerSlot(PacketContainerSlot packet);

   void visitScorePacket(ScorePacket packet);

   void visitNamedPacket(NamedPacket packet);

   void visitTwoIntPacket(TwoIntPacket packet);

   void visitNamePacket(NamePacket packet);

   void visitBytePairPacket(BytePairPacket packet);

   void visitShortValuePacket(ShortValuePacket packet);

   void visitItemPacket(ItemPacket packet);
}
