/*
 * Network packet carrying a screen action and, for OPENED_TAB only, a tab location. write and read
 * mirror each other: the enum goes first, and the location follows only when the action is
 * OPENED_TAB, so both sides must keep that rule in step. The factories build a close packet with a
 * null tab and an open-tab packet from an advancement's id, and accept passes the packet to a
 * visitor.
 */
package game.entity;

import java.io.IOException;

public class OpenScreenPacket implements PacketCodec<TagVisitor>
{
    private OpenScreenPacket.Action action;
    private ResourceLocation tab;

    public OpenScreenPacket.Action getAction()
    {
        return this.action;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeEnum(this.action);

        // A CLOSED_SCREEN packet therefore writes the enum alone.
        if (this.action == OpenScreenPacket.Action.OPENED_TAB)
        {
            buf.writeResourceLocation(this.tab);
        }
    }

    public OpenScreenPacket()
    {
    }

    public static OpenScreenPacket closeScreen()
    {
        // The tab stays null, and write skips it for this action.
        return new OpenScreenPacket(OpenScreenPacket.Action.CLOSED_SCREEN, (ResourceLocation)null);
    }

    public OpenScreenPacket(OpenScreenPacket.Action actionIn, ResourceLocation idIn)
    {
        this.action = actionIn;
        this.tab = idIn;
    }

    public static OpenScreenPacket openTab(Advancement advancementIn)
    {
        return new OpenScreenPacket(OpenScreenPacket.Action.OPENED_TAB, advancementIn.getId());
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.action = buf.readEnum(OpenScreenPacket.Action.class);

        // For CLOSED_SCREEN the tab is not read, so it keeps whatever value the instance already
        // held.
        if (this.action == OpenScreenPacket.Action.OPENED_TAB)
        {
            this.tab = buf.readResourceLocation();
        }
    }

    public ResourceLocation getTab()
    {
        return this.tab;
    }

    @Override
    public void accept(TagVisitor handler)
    {
        handler.visitOpenScreenPacket(this);
    }

    public static enum Action
    {
        OPENED_TAB,
        CLOSED_SCREEN;
    }
}
