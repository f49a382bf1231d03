/*
 * Carries one int from write to read. write puts it out as a fixed-width int, and read restores it
 * into the field. handle and accept both pass the packet to PacketVisitor.visitViewDistancePacket.
 */
package game.entity;

import java.io.IOException;

/**
 * Holds a single int, sent as one fixed-width int. read overwrites whatever the constructor set.
 */
public class ViewDistancePacket implements PacketCodec<PacketVisitor> {
  private int value;

  public int getValue() {
    return this.value;
  }

  @Override
  public void write(PacketBuffer buf) throws IOException {
    buf.writeInt(this.value);
  }

  @Override
  public void read(PacketBuffer buf) throws IOException {
    this.value = buf.readInt();
  }

  public ViewDistancePacket(int i) {
    this.value = i;
  }

  @Override
  public void handle(PacketVisitor packetHandler) {
    packetHandler.visitViewDistancePacket(this);
  }

  @Override
  public void accept(PacketVisitor packetHandler) {
    // accept only forwards to handle, so both reach the same visitor method.
    this.handle(packetHandler);
  }

  /**
   * Form used before decoding; the value is 0 until read fills it.
   */
  public ViewDistancePacket() {
    this(0);
  }
}
