/*
 * Carries an interaction with an entity, identified by its id, in one of three forms: interact
 * with a hand, interact at a hit point with a hand, or attack. Each constructor fixes the action
 * and fills only the fields that action needs. read and write use the same field order, so a
 * written packet reads back into the same fields. handle and accept both pass the packet to the
 * visitor's visitUseEntityPacket.
 */
package game.entity;

import java.io.IOException;

public class UseEntityPacket implements PacketCodec<TagVisitor>
{
    private int entityId;
    private boolean sneaking;
    private Vec3 hitVec;
    private Hand hand;
    private UseEntityPacket.Action action;

    public UseEntityPacket()
    {
    }

    public UseEntityPacket(Entity entity, Hand hand, boolean sneaking)
    {
        this.entityId = entity.getId();
        this.action = UseEntityPacket.Action.INTERACT;
        this.hand = hand;
        this.sneaking = sneaking;
    }

    public UseEntityPacket(Entity entity, Hand hand, Vec3 hitVec, boolean sneaking)
    {
        this.entityId = entity.getId();
        this.action = UseEntityPacket.Action.INTERACT_AT;
        this.hand = hand;
        this.hitVec = hitVec;
        this.sneaking = sneaking;
    }

    /**
     * Attack packets leave hand and hitVec null, so getHand and getHitVec return null for them.
     */
    public UseEntityPacket(Entity entity, boolean sneaking)
    {
        this.entityId = entity.getId();
        this.action = UseEntityPacket.Action.ATTACK;
        this.sneaking = sneaking;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.entityId = buf.readVarInt();
        this.action = buf.readEnum(UseEntityPacket.Action.class);

        // Wire order is: var-int id, action, three floats for INTERACT_AT only, a hand for either
        // interact form, then the sneaking flag. read and write must keep this order in step.
        if (this.action == UseEntityPacket.Action.INTERACT_AT)
        {
            this.hitVec = new Vec3((double)buf.readFloat(), (double)buf.readFloat(), (double)buf.readFloat());
        }

        if (this.action == UseEntityPacket.Action.INTERACT || this.action == UseEntityPacket.Action.INTERACT_AT)
        {
            this.hand = buf.readEnum(Hand.class);
        }

        this.sneaking = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeVarInt(this.entityId);
        buf.writeEnum(this.action);

        if (this.action == UseEntityPacket.Action.INTERACT_AT)
        {
            // Coordinates narrow from double to float, so a hit point read back may differ
            // slightly from the one sent.
            buf.writeFloat((float)this.hitVec.x);
            buf.writeFloat((float)this.hitVec.y);
            buf.writeFloat((float)this.hitVec.z);
        }

        if (this.action == UseEntityPacket.Action.INTERACT || this.action == UseEntityPacket.Action.INTERACT_AT)
        {
            buf.writeEnum(this.hand);
        }

        buf.writeBoolean(this.sneaking);
    }

    public Entity getTarget(WorldBase world)
    {
        // The id is resolved only against the world passed in. The packet itself holds no entity
        // reference.
        return world.getEntityById(this.entityId);
    }

    public UseEntityPacket.Action getAction()
    {
        return this.action;
    }

    public Vec3 getHitVec()
    {
        return this.hitVec;
    }

    public boolean isSneaking()
    {
        return this.sneaking;
    }

    public Hand getHand()
    {
        return this.hand;
    }

    @Override
    public void handle(TagVisitor handler)
    {
        handler.visitUseEntityPacket(this);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        this.handle(handler);
    }

    /**
     * getInteractionType returns the ordinal, so reordering these constants changes its numbers.
     */
    public enum Action
    {
        INTERACT,
        ATTACK,
        INTERACT_AT;
    }

   public boolean isUsingSecondaryAction() {
      return this.isSneaking();
   }

   /** The action as its index: 0 interact, 1 attack, 2 interact at. */
   public int getInteractionType() {
      return this.action.ordinal();
   }

   /**
    * Returns the target entity through getTarget, whatever type it is.
    */
   public Entity findPlayer(WorldBase world) {
      return this.getTarget(world);
   }
}
