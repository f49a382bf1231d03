// Guards: the chat's sent lines keep a line repeated at once only once.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ChatGuiTest {
    /** The chat that the client's HUD holds keeps each sent line once when it is repeated. */
    @Test
    void repeatedSentLinesCollapse() {
        Minecraft client = Main.createClient();
        // The chat is taken from the HUD, the client's fields entry at 4 cast to GameHud.
        ChatGui chat = ((GameHud) client.fields[4]).getChatHud();
        chat.addToSentHistory("#tunnel");
        chat.addToSentHistory("#tunnel");
        chat.addToSentHistory("hello");
        // Four calls give three entries: the second "#tunnel" follows an identical line and is
        // dropped, the last follows "hello" and is kept.
        chat.addToSentHistory("#tunnel");
        assertEquals(List.of("#tunnel", "hello", "#tunnel"), chat.getSentHistory());
    }
}
