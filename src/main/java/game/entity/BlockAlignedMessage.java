/*
 * Carries a block position, three resource locations, a text label and a joint type as one network
 * message. The full constructor fills it for write, while the constructor with no arguments
 * followed by read rebuilds it from a buffer. write and read must keep the same field order
 * (origin, primary, tertiary, secondary, label, alignment), or every field after a mismatch is
 * misread. accept hands the message to a TagVisitor.
 */
package game.entity;

import java.io.IOException;

public class BlockAlignedMessage implements PacketCodec<TagVisitor> {
   private JigsawBlockEntity.JointType alignment;
   private ResourceLocation primary;
   private ResourceLocation secondary;
   private String label;
   private BlockPos origin;
   private ResourceLocation tertiary;

   public BlockPos getOrigin() {
      return this.origin;
   }

   public ResourceLocation getPrimary() {
      return this.primary;
   }

   public String getLabel() {
      return this.label;
   }

   public ResourceLocation getSecondary() {
      return this.secondary;
   }

   public BlockAlignedMessage() {
   }

   public ResourceLocation getTertiary() {
      return this.tertiary;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeBlockPos(this.origin);
      buffer.writeResourceLocation(this.primary);
      buffer.writeResourceLocation(this.tertiary);
      buffer.writeResourceLocation(this.secondary);
      buffer.writeUtf(this.label);
      // The joint type goes out as its id string, which read then looks up by name.
      buffer.writeUtf(this.alignment.getId());
   }

   public BlockAlignedMessage(BlockPos origin, ResourceLocation primary, ResourceLocation tertiary, ResourceLocation secondary, String label, JigsawBlockEntity.JointType alignment) {
      this.origin = origin;
      this.primary = primary;
      this.tertiary = tertiary;
      this.secondary = secondary;
      this.label = label;
      this.alignment = alignment;
   }

   @Override
   public void accept(TagVisitor visitor) {
      visitor.visitBlockAlignedMessage(this);
   }

   public JigsawBlockEntity.JointType getAlignment() {
      return this.alignment;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.origin = buffer.readBlockPos();
      this.primary = buffer.readResourceLocation();
      this.tertiary = buffer.readResourceLocation();
      this.secondary = buffer.readResourceLocation();
      this.label = buffer.readUtf(32767);
      // A joint name that matches no type falls back to ALIGNED instead of failing. Both strings
      // are read with a length cap of 32767.
      this.alignment = JigsawBlockEntity.JointType.byName(buffer.readUtf(32767)).orElse(JigsawBlockEntity.JointType.ALIGNED);
   }
}
