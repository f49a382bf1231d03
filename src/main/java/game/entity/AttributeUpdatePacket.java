/*
 * Serializes a version number and a list of attribute snapshots, each an attribute with its base
 * value and modifiers, to and from a packet buffer, and passes the decoded packet to the visitor's
 * handleAttributeUpdate. The two-argument constructor builds entries from attribute instances for
 * sending, while the no-arg constructor followed by read fills the same list on receipt. write and
 * read must agree on order and widths: version as varint, entry count as fixed int, then per entry
 * key, base value and modifier count, and per modifier id, amount and operation byte.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class AttributeUpdatePacket implements PacketCodec<PacketVisitor> {
   private int version;
   private final List<AttributeUpdatePacket.AttributeEntry> entries = Lists.newArrayList();

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeVarInt(this.version);
      // The entry count is a fixed four-byte int, unlike the varint used for each modifier count,
      // so read must use readInt for it.
      buf.writeInt(this.entries.size());

      for(AttributeUpdatePacket.AttributeEntry attributesnapshot$singleattributesnapshot : this.entries) {
         buf.writeResourceLocation(Registry3.ATTRIBUTE.getKey(attributesnapshot$singleattributesnapshot.getAttribute()));
         buf.writeDouble(attributesnapshot$singleattributesnapshot.getBaseValue());
         buf.writeVarInt(attributesnapshot$singleattributesnapshot.getModifiers().size());

         for(AttributeModifier attributemodifier : attributesnapshot$singleattributesnapshot.getModifiers()) {
            buf.writeUuid(attributemodifier.getId());
            buf.writeDouble(attributemodifier.getAmount());
            // The operation goes out as its toValue number and comes back through
            // Operation.fromId.
            buf.writeByte(attributemodifier.getOperation().toValue());
         }
      }

   }

   @Override
   public void handle(PacketVisitor handler) {
      handler.handleAttributeUpdate(this);
   }

   @Override
   public void accept(PacketVisitor handler) {
      this.handle(handler);
   }

   public AttributeUpdatePacket() {
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.version = buf.readVarInt();
      int i = buf.readInt();

      for(int j = 0; j < i; ++j) {
         ResourceLocation resourcelocation = buf.readResourceLocation();
         Attribute attribute = Registry3.ATTRIBUTE.get(resourcelocation);
         double d0 = buf.readDouble();
         List<AttributeModifier> list = Lists.newArrayList();
         int k = buf.readVarInt();

         for(int l = 0; l < k; ++l) {
            UUID uuid = buf.readUuid();
            // Modifier names are not sent, so every decoded modifier gets the same placeholder
            // name; the amount and operation reads run in argument order, matching the order write
            // used.
            list.add(new AttributeModifier(uuid, "Unknown synced attribute modifier", buf.readDouble(), AttributeModifier.Operation.fromId(buf.readByte())));
         }

         this.entries.add(new AttributeUpdatePacket.AttributeEntry(attribute, d0, list));
      }

   }

   public AttributeUpdatePacket(int version, Collection<AttributeInstance> collection) {
      this.version = version;

      for(AttributeInstance attributeinstance : collection) {
         this.entries.add(new AttributeUpdatePacket.AttributeEntry(attributeinstance.getAttribute(), attributeinstance.getBaseValue(), attributeinstance.getAllModifiers()));
      }

   }

   public List<AttributeUpdatePacket.AttributeEntry> getEntries() {
      // Returns the packet's own list rather than a copy, so caller changes show in a later write.
      return this.entries;
   }

   public int getVersion() {
      return this.version;
   }

   public class AttributeEntry {
      private final double baseValue;
      private final Attribute attribute;
      private final Collection<AttributeModifier> modifiers;

      public AttributeEntry(Attribute attributeIn, double baseValueIn, Collection<AttributeModifier> modifiersIn) {
         this.attribute = attributeIn;
         this.baseValue = baseValueIn;
         this.modifiers = modifiersIn;
      }

      public Attribute getAttribute() {
         return this.attribute;
      }

      public Collection<AttributeModifier> getModifiers() {
         return this.modifiers;
      }

      public double getBaseValue() {
         return this.baseValue;
      }
   }
}
