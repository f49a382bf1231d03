// Guards: chat text crosses the wire and item names as JSON, keeping styles and translation arguments, and bad JSON is refused.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class TextJsonTest {
    /**
     * Builds the packet's wire form by hand (the JSON text, the message type's id byte, then a
     * sender UUID) and has the packet read it, so the JSON is parsed on the same path as server
     * data and any parse error surfaces from read.
     */
    static ChatMessagePacket chatFromServer(String json) throws Exception {
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeUtf(json);
        wire.writeByte(MessageType.CHAT.getId());
        wire.writeUUID(new UUID(1, 2));
        ChatMessagePacket packet = new ChatMessagePacket();
        packet.read(wire);
        return packet;
    }

    @Test
    void aStyledTranslationFromTheServerKeepsItsArgumentsAndStyles() throws Exception {
        // One argument carries a colour, bold, a click event and a hover event whose text is
        // italic; the second argument is a plain string; the extra array adds a sibling with a hex
        // colour.
        String json = "{\"translate\":\"chat.type.text\",\"with\":[{\"text\":\"Ann\",\"color\":\"red\",\"bold\":true,"
                + "\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/msg Ann \"},"
                + "\"hoverEvent\":{\"action\":\"show_text\",\"contents\":{\"text\":\"a player\",\"italic\":true}}},\"hello\"],"
                + "\"extra\":[{\"text\":\"!\",\"color\":\"#00FF00\"}]}";
        ChatMessagePacket packet = chatFromServer(json);
        TranslatableText text = (TranslatableText) packet.getContent();
        assertEquals("chat.type.text", text.getKey());
        // The arguments array mixes types: the styled object comes back as a TextComponent and the
        // bare string as a String.
        TextComponent name = (TextComponent) text.getArgs()[0];
        assertEquals("Ann", name.getString());
        assertEquals("hello", text.getArgs()[1]);
        Style style = name.getStyle();
        assertEquals(TextColor.parse("red"), style.getColor());
        assertTrue(style.isBold());
        assertEquals("/msg Ann ", style.getClickEvent().getValue());
        assertEquals("a player", ((TextComponent) style.getHoverEvent().getValue(HoverEvent.Action.SHOW_TEXT)).getString());
        // The extra array becomes the translation's siblings, and the hex colour is kept on the
        // first of them.
        assertEquals(TextColor.parse("#00FF00"), text.getSiblings().get(0).getStyle().getColor());

        // Written back, the server's JSON is what goes out again.
        PacketBuffer out = new PacketBuffer(Unpooled.buffer());
        packet.write(out);
        // Compared as parsed JSON trees, not as strings, so key order and whitespace may differ;
        // the number is the length limit handed to readUtf.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(out.readUtf(262144)));
    }

    /** Bad JSON is refused as a parse error, the error that the item's name falls back on. */
    @Test
    void badJsonIsRefusedAndAnItemNameFallsBack() throws Exception {
        // Each case is malformed in a different way: cut short, an object with no text or
        // translate key, an array, an empty extra array, a text that is an object, and a with that
        // is a string.
        for (String bad : new String[] {"{\"text\":", "{\"color\":\"red\"}", "[]", "{\"text\":\"a\",\"extra\":[]}", "{\"text\":{}}", "{\"translate\":\"k\",\"with\":\"x\"}"}) {
            assertThrows(JsonParseException.class, () -> chatFromServer(bad), bad);
            ItemStack stack = new ItemStack(Items.DIAMOND_SWORD, 1);
            // The same bad string is stored as the custom display name of a new sword.
            stack.getOrCreateTagElement("display").putString("Name", bad);
            // The hover name must equal that of a sword with no custom name, so the bad name falls
            // back to the default.
            assertEquals(new ItemStack(Items.DIAMOND_SWORD, 1).getHoverName().getString(), stack.getHoverName().getString(), bad);
            // Asking for the hover name also drops the bad Name entry from the display tag, as
            // this checks.
            assertFalse(stack.getTagElement("display").contains("Name"), bad);
        }
    }
}
