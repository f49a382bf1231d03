/*
 * Chat listener that shows every received message as the overlay message of the GameHud stored at
 * holder.instanceFields[4], ignoring the message type and sender.
 */
package game.entity;

import java.util.UUID;

public class SlotUpdateHandler implements ChatListener
{
    private final Minecraft holder;

    public SlotUpdateHandler(Minecraft holder)
    {
        this.holder = holder;
    }

    @Override
    public void onPlayerAction(MessageType type, TextComponent message, UUID sender)
    {
        ((GameHud)this.holder.instanceFields[4]).setOverlayMessage(message, false);
    }
}
