/*
 * Converts integer command arguments to a packet form and to JSON. Integer.MIN_VALUE and
 * Integer.MAX_VALUE mean no bound, so they are left out of both forms.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public class IntegerArgumentSerializer implements ArgumentSerializer {
	@Override
	public ArgumentType readArgument(PacketBuffer packet) {
		return integer(packet);
	}

	public void addJsonProperties(IntegerArgumentType integer, JsonObject jsonIn) {
		if (integer.getMinimum() != Integer.MIN_VALUE) {
			jsonIn.addProperty("min", integer.getMinimum());
		}

		if (integer.getMaximum() != Integer.MAX_VALUE) {
			jsonIn.addProperty("max", integer.getMaximum());
		}

	}

	public IntegerArgumentType integer(PacketBuffer packet) {
		byte b0 = packet.readByte();
		// The flag byte says which ints follow. Java evaluates arguments left to right, so min is
		// read before max, matching the write order in serialize.
		return IntegerArgumentType.integer(ArgumentFlags.hasMinimum(b0) ? packet.readInt() : Integer.MIN_VALUE, ArgumentFlags.hasMaximum(b0) ? packet.readInt() : Integer.MAX_VALUE);
	}

	@Override
	public void writeToBuffer(ArgumentType integer, PacketBuffer packet) {
		this.serialize((IntegerArgumentType)integer, packet);
	}

	public void serialize(IntegerArgumentType integer, PacketBuffer packet) {
		boolean flag = integer.getMinimum() != Integer.MIN_VALUE;
		boolean flag1 = integer.getMaximum() != Integer.MAX_VALUE;
		// For bounds 0 and MAX_VALUE, only the minimum flag is set, and a single int, 0, follows
		// the flag byte.
		packet.writeByte(ArgumentFlags.createFlags(flag, flag1));
		if (flag) {
			packet.writeInt(integer.getMinimum());
		}

		if (flag1) {
			packet.writeInt(integer.getMaximum());
		}

	}

	@Override
	public void writeToJson(ArgumentType integer, JsonObject jsonIn) {
		this.addJsonProperties((IntegerArgumentType)integer, jsonIn);
	}
}
