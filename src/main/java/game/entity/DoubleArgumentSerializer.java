/*
 * Encodes Brigadier double argument bounds into a packet buffer and JSON, and decodes them back
 * from the buffer. The limits -Double.MAX_VALUE and Double.MAX_VALUE stand for "no bound" and are
 * never written. The buffer format is one flag byte followed by optional min and max doubles.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

public class DoubleArgumentSerializer implements ArgumentSerializer {
   @Override
   public ArgumentType readArgument(PacketBuffer buffer) {
      return this.readDoubleArgument(buffer);
   }

   @Override
   public void writeToJson(ArgumentType type, JsonObject json) {
      this.toJson((DoubleArgumentType)type, json);
   }

   @Override
   public void writeToBuffer(ArgumentType type, PacketBuffer buffer) {
      this.write((DoubleArgumentType)type, buffer);
   }

   public void write(DoubleArgumentType type, PacketBuffer buffer) {
      // The literal equals -Double.MAX_VALUE, the default lower bound, so a set minimum is one
      // that differs from it.
      boolean flag = type.getMinimum() != -1.7976931348623157E308D;
      boolean flag1 = type.getMaximum() != Double.MAX_VALUE;
      // The flag byte goes first and the min goes before the max. readDoubleArgument reads in the
      // same order, so reordering these writes would swap the bounds on read.
      buffer.writeByte(ArgumentFlags.createFlags(flag, flag1));
      if (flag) {
         buffer.writeDouble(type.getMinimum());
      }

      if (flag1) {
         buffer.writeDouble(type.getMaximum());
      }

   }

   public DoubleArgumentType readDoubleArgument(PacketBuffer buffer) {
      byte b0 = buffer.readByte();
      // A missing bound falls back to its limit. For example, flags with only a max give
      // doubleArg(-Double.MAX_VALUE, max).
      double d0 = ArgumentFlags.hasMinimum(b0) ? buffer.readDouble() : -1.7976931348623157E308D;
      double d1 = ArgumentFlags.hasMaximum(b0) ? buffer.readDouble() : Double.MAX_VALUE;
      return DoubleArgumentType.doubleArg(d0, d1);
   }

   public void toJson(DoubleArgumentType type, JsonObject json) {
      // Default bounds are left out, so an unbounded argument produces an empty object.
      if (type.getMinimum() != -1.7976931348623157E308D) {
         json.addProperty("min", type.getMinimum());
      }

      if (type.getMaximum() != Double.MAX_VALUE) {
         json.addProperty("max", type.getMaximum());
      }

   }
}
