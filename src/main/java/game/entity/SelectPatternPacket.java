/*
 * A packet carrying a hand and a block hit result. write and read must use the same order, enum
 * first and then the hit result. getRecipe and getStack return the hit result and the hand, and
 * getHitResult and getHand delegate to them. accept passes the packet to the handler's
 * visitSelectPatternPacket.
 */
package game.entity;

import java.io.IOException;

public class SelectPatternPacket implements PacketCodec<TagVisitor> {
    private BlockCacheResult hitResult;
    private Hand hand;

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeEnum(this.hand);
        buffer.writeBlockHitResult(this.hitResult);
    }

    public SelectPatternPacket(Hand hand, BlockCacheResult hitResult) {
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public BlockCacheResult getRecipe() {
        return this.hitResult;
    }

    public Hand getStack() {
        return this.hand;
    }

    @Override
    public void accept(TagVisitor handler) {
        handler.visitSelectPatternPacket(this);
    }

    /**
     * Fills the fields in the same order that write used.
     */
    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.hand = buffer.readEnum(Hand.class);
        this.hitResult = buffer.readBlockHitResult();
    }

    /**
     * Leaves both fields null until read fills them.
     */
    public SelectPatternPacket() {
    }

   public Hand getHand() {
      return this.getStack();
   }

   public BlockCacheResult getHitResult() {
      return this.getRecipe();
   }
}
