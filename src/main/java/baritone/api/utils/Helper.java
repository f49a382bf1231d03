/*
 * Gives implementers chat output: text or components are gathered into one line and added to the
 * HUD's chat. mc is an interface constant, implicitly static and final, shared by every
 * implementer.
 */
package baritone.api.utils;

import game.entity.GameHud;
import game.entity.Minecraft;
import game.entity.StyleModifier;
import game.entity.TextComponent;
import game.entity.LiteralComponent;

/**
 * The client and the bot's way of writing to the chat.
 */
public interface Helper {

    Minecraft mc = Minecraft.getInstance();

    default void logDirect(String message) {
        logDirect(new LiteralComponent(message));
    }

    /**
     * Shows the components as one line in the client's chat.
     */
    default void logDirect(TextComponent... components) {
        // Components become children of an empty root, in the order given.
        StyleModifier line = new LiteralComponent("");
        for (TextComponent component : components) {
            line.append(component);
        }
        // contexts[4] is the HUD, whose chat prints each line it is given
        ((GameHud) mc.contexts[4]).getChatHud().addMessage(line);
    }
}
