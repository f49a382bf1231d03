/*
 * Serialises a long command argument's optional bounds to a packet buffer or to JSON. A bound
 * still at the Long extreme means unbounded and is left out. The untyped overrides cast and
 * delegate to the typed methods.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;

public class LongArgumentSerializer implements ArgumentSerializer {
   @Override
   public ArgumentType readArgument(PacketBuffer buf) {
      return readLongArgument(buf);
   }

   public void writeToJson(LongArgumentType type, JsonObject json) {
      if (type.getMinimum() != Long.MIN_VALUE) {
         json.addProperty("min", type.getMinimum());
      }

      if (type.getMaximum() != Long.MAX_VALUE) {
         json.addProperty("max", type.getMaximum());
      }

   }

   public void writeToBuffer(LongArgumentType args, PacketBuffer buf) {
      boolean flag = args.getMinimum() != Long.MIN_VALUE;
      boolean flag1 = args.getMaximum() != Long.MAX_VALUE;
      // The buffer layout is a flag byte, then the minimum, then the maximum, each long present
      // only when its flag is set. readLongArgument reads in this same order.
      buf.writeByte(ArgumentFlags.createFlags(flag, flag1));
      if (flag) {
         buf.writeLong(args.getMinimum());
      }

      if (flag1) {
         buf.writeLong(args.getMaximum());
      }

   }

   public LongArgumentType readLongArgument(PacketBuffer buf) {
      // the flags byte tells which bounds follow
      byte flags = buf.readByte();
      // A missing bound falls back to Long.MIN_VALUE or Long.MAX_VALUE, so a range written as
      // unbounded reads back unchanged.
      long i = ArgumentFlags.hasMinimum(flags) ? buf.readLong() : Long.MIN_VALUE;
      long j = ArgumentFlags.hasMaximum(flags) ? buf.readLong() : Long.MAX_VALUE;
      return LongArgumentType.longArg(i, j);
   }

    @Override
    public void writeToJson(ArgumentType type, JsonObject json) {
        this.writeToJson((LongArgumentType)type, json);
    }

    @Override
    public void writeToBuffer(ArgumentType type, PacketBuffer buf) {
        this.writeToBuffer((LongArgumentType)type, buf);
    }
}
