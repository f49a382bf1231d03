/*
 * Packet payload carrying a structure block's settings: position, action, mode, name, offset,
 * size, mirror, rotation, data string, integrity, seed and three boolean options. write and read
 * handle the fields in the same fixed order, so the two must change together. read clamps offset,
 * size and integrity and caps string lengths, while the full constructor stores values unchecked.
 * accept passes this object to TagVisitor.visitStructureSnapshot.
 */
package game.entity;

import java.io.IOException;

public class StructureSnapshot implements PacketCodec<TagVisitor> {
   private BlockRotation rotation;
   private String name;
   private StructureBlockEntity.Action updateType;
   private boolean showAir;
   private StructureBlockMode mode;
   private boolean ignoreEntities;
   private Mirror mirror;
   private boolean showBoundingBox;
   private BlockPos origin;
   private long seed;
   /**
    * Clamped to 0..1 only on read, so 1.5 arrives as 1.0.
    */
   private float integrity;
   private BlockPos size;
   private BlockPos offset;
   private String data;

   // The fields are read in the order pos, update type, mode, name, offset, size, mirror,
   // rotation, data, integrity, seed and flags (1 ignore entities, 2 show air, 4 show bounding
   // box); the getters below return them under those names.

   public BlockRotation getRotation() {
      return this.rotation;
   }

   public Mirror getMirror() {
      return this.mirror;
   }

   public BlockPos getPos() {
      return this.origin;
   }

   public StructureBlockEntity.Action getUpdateType() {
      return this.updateType;
   }

   public StructureBlockMode getMode() {
      return this.mode;
   }

   public String getName() {
      return this.name;
   }

   public BlockPos getOffset() {
      return this.offset;
   }

   public String getData() {
      return this.data;
   }

   public long getSeed() {
      return this.seed;
   }

   public boolean isShowAir() {
      return this.showAir;
   }

   public boolean isShowBoundingBox() {
      return this.showBoundingBox;
   }
   
   /**
    * Returns seed, the same value as getSeed.
    */
   public long getTimestamp() {
	   return this.seed;
   }
   
   /**
    * Leaves every field at its default until read fills them.
    */
   public StructureSnapshot() {
   }

   @Override
   public void accept(TagVisitor visitor) {
      visitor.visitStructureSnapshot(this);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      // The field order here must match read exactly; reordering either side desynchronises the
      // stream.
      buffer.writeBlockPos(this.origin);
      buffer.writeEnum(this.updateType);
      buffer.writeEnum(this.mode);
      buffer.writeUtf(this.name);
      // Each coordinate is sent as one byte. read clamps offset to -48..48 and size to 0..48, so
      // wider values do not survive.
      buffer.writeByte(this.offset.getX());
      buffer.writeByte(this.offset.getY());
      buffer.writeByte(this.offset.getZ());
      buffer.writeByte(this.size.getX());
      buffer.writeByte(this.size.getY());
      buffer.writeByte(this.size.getZ());
      buffer.writeEnum(this.mirror);
      buffer.writeEnum(this.rotation);
      buffer.writeUtf(this.data);
      buffer.writeFloat(this.integrity);
      // The seed is sent as a variable-length long and read back unclamped.
      buffer.writeVarLong(this.seed);
      // Pack the boolean options into one byte
      int i = 0;
      if (this.ignoreEntities) {
         i |= 1;
      }

      if (this.showAir) {
         i |= 2;
      }

      if (this.showBoundingBox) {
         i |= 4;
      }

      // Bit 1 is ignoreEntities, bit 2 showAir, bit 4 showBoundingBox; read decodes the same bits.
      buffer.writeByte(i);
   }

   public boolean isIgnoreEntities() {
      return this.ignoreEntities;
   }

   /**
    * Returns ignoreEntities, the same value as isIgnoreEntities.
    */
   public boolean isWaterlogged() {
      return this.ignoreEntities;
   }
   
   /**
    * Same value as getUpdateType.
    */
   public StructureBlockEntity.Action getPivot() {
	   return this.updateType;
   }

   /**
    * Returns the rotation, the same value as getRotation.
    */
   public BlockRotation getPalette() {
      return this.rotation;
   }

   public float getIntegrity() {
      return this.integrity;
   }

   /**
    * Stores every argument unchecked. An offset x of 60 is kept here but arrives as 48 after write
    * and read, and a size coordinate of -5 arrives as 0.
    */
   public StructureSnapshot(BlockPos origin, StructureBlockEntity.Action updateType,
         StructureBlockMode mode, String name, BlockPos offset, BlockPos size,
         Mirror mirror, BlockRotation rotation, String data,
         boolean ignoreEntities, boolean showAir, boolean showBoundingBox, float integrity, long seed) {
      this.origin = origin;
      this.updateType = updateType;
      this.mode = mode;
      this.name = name;
      this.offset = offset;
      this.size = size;
      this.mirror = mirror;
      this.rotation = rotation;
      this.data = data;
      this.ignoreEntities = ignoreEntities;
      this.showAir = showAir;
      this.showBoundingBox = showBoundingBox;
      this.integrity = integrity;
      this.seed = seed;
   }

   /**
    * Returns showAir, the same value as isShowAir.
    */
   public boolean isTransient() {
      return this.showAir;
   }

   public BlockPos getSize() {
      return this.size;
   }

   /**
    * Returns data, the same value as getData.
    */
   public String getAuthor() {
      return this.data;
   }
   
   /**
    * Returns name, the same value as getName.
    */
   public String getId() {
      return this.name;
   }
   
   /**
    * Same value as getPos.
    */
   public BlockPos getOrigin() {
      return this.origin;
   }
   
   /**
    * Returns size, the same value as getSize.
    */
   public BlockPos getEnd() {
      return this.size;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.origin = buffer.readBlockPos();
      this.updateType = buffer.readEnum(StructureBlockEntity.Action.class);
      this.mode = buffer.readEnum(StructureBlockMode.class);
      // Name is capped at 32767 characters, data at 12.
      this.name = buffer.readUtf(32767);
      int i = 48;
      // Each offset byte is clamped to -48..48, so 100 becomes 48; the size bytes below use 0..48.
      this.offset = new BlockPos(MathHelper.clamp((int)buffer.readByte(), -48, 48), MathHelper.clamp((int)buffer.readByte(), -48, 48), MathHelper.clamp((int)buffer.readByte(), -48, 48));
      int j = 48;
      this.size = new BlockPos(MathHelper.clamp((int)buffer.readByte(), 0, 48), MathHelper.clamp((int)buffer.readByte(), 0, 48), MathHelper.clamp((int)buffer.readByte(), 0, 48));
      this.mirror = buffer.readEnum(Mirror.class);
      this.rotation = buffer.readEnum(BlockRotation.class);
      this.data = buffer.readUtf(12);
      this.integrity = MathHelper.clamp(buffer.readFloat(), 0.0F, 1.0F);
      this.seed = buffer.readVarLong();
      byte b0 = buffer.readByte();
      this.ignoreEntities = (b0 & 1) != 0;
      this.showAir = (b0 & 2) != 0;
      this.showBoundingBox = (b0 & 4) != 0;
   }
}
