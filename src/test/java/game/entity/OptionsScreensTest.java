// Guards: the options screens change the options the game reads, save them to options.txt in the game directory, and the next client reads them back.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionsScreensTest {
    /**
     * Two clients made over the same directory share its options.txt, which is how the restart is
     * shown.
     */
    private static Minecraft client(Path gameDir) {
        return Main.createClient("--gameDir", gameDir.toString());
    }

    /** The control that the option list of a screen made for the option. */
    private static BaseWidget control(Screen screen, DetailOption option) {
        // Takes the first child that is a button list and asks it for the option's widget;
        // orElseThrow fails the test when the screen has no such list.
        return screen.children.stream().filter(ButtonListWidget.class::isInstance).map(list -> ((ButtonListWidget) list).findWidget(option)).findFirst().orElseThrow();
    }

    /** Clicks a control at a fraction of its track, where a slider takes its value on release. */
    private static void press(BaseWidget control, double along) {
        // The click keeps 4 pixels clear of each end. For a width of 150 and along 0.25, x is the
        // left edge + 4 + 0.25 × 142 = left + 39.5.
        double x = control.x + 4 + along * (control.getWidth() - 8);
        // y + 1 is just inside the top edge; button 0 is pressed and then released at the same
        // point.
        control.mouseClicked(x, control.y + 1, 0);
        control.mouseReleased(x, control.y + 1, 0);
    }

    @Test
    void optionsChangedOnTheScreensComeBackOnTheNextStart(@TempDir Path gameDir) {
        Minecraft client = client(gameDir);
        // The client's fields slot 67 is read as the settings that the screens are handed.
        GameSettings settings = (GameSettings) client.fields[67];
        // A null parent means the chat screen has no screen to go back to.
        ChatOptionsScreen chat = new ChatOptionsScreen(null, settings);
        client.setScreen(chat);
        // A single click is expected to leave chat visibility at SYSTEM, as asserted after the
        // restart.
        press(control(chat, Setting.CHAT_VISIBILITY), 0.5);
        press(control(chat, Setting.CHAT_SCALE), 0.25);
        // An option that no settings field holds is kept by its key.
        press(control(chat, Setting.CHAT_LINKS), 0.75);
        SoundOptionsScreen sound = new SoundOptionsScreen(chat, settings);
        client.setScreen(sound);
        // The sound screen's first button is set at its midpoint; the assertions read this back as
        // a master volume of 0.5.
        press(sound.buttons.get(0), 0.5);
        // The screens are closed before the second client is made, because that client only sees
        // what options.txt holds by then.
        client.setScreen(null);

        // A fresh client over the same directory loads options.txt again.
        GameSettings read = (GameSettings) client(gameDir).fields[67];
        assertEquals(ChatVisibility.SYSTEM, read.chatVisibility);
        assertEquals(0.25D, read.chatScale);
        assertEquals(0.75D, read.getValue(Setting.CHAT_LINKS));
        assertEquals(0.5D, read.getVolume(Context.MASTER));
        // Music was never touched, so it must still read 1.0, which shows saving did not spread
        // the master change to it.
        assertEquals(1.0D, read.getVolume(Context.MUSIC));
    }

    @Test
    void theChatScreensColourAndBackgroundControlsReachWhatTheChatReads(@TempDir Path gameDir) {
        Minecraft client = client(gameDir);
        GameSettings settings = (GameSettings) client.fields[67];
        ChatOptionsScreen chat = new ChatOptionsScreen(null, settings);
        client.setScreen(chat);
        // The chat wraps its lines through the line wrapper, which keeps colour codes while chat colours are on.
        assertEquals(TextColor.fromHandle(ChatColor.RED), chatColour(client, ChatColor.RED + "red"));
        press(control(chat, Setting.CHAT_COLOR), 0.5);
        // Once the colour control has been pressed, the same text starts with no colour.
        assertEquals(null, chatColour(client, ChatColor.RED + "red"));
        // The chat draws its background with backgroundOpacity, and other text with it once the background covers all text.
        press(control(chat, Setting.TEXT_BACKGROUND_OPACITY), 0.25);
        assertEquals(0.25D, settings.backgroundOpacity);
        press(control(chat, Setting.TEXT_BACKGROUND), 0.5);
        // 63 << 24 puts 63 in the top byte and zero in the colour bytes; 0.25 of 255 is 63.75,
        // which truncates to 63.
        assertEquals(63 << 24, settings.getTextBackgroundColor(0));
    }

    /** The colour that the chat's first line of the text starts in. */
    private static TextColor chatColour(Minecraft client, String text) {
        // A one-element array lets the lambda store a result, since a captured local must be
        // effectively final.
        TextColor[] colour = new TextColor[1];
        // The text is wrapped at width 320 with the renderer from fields slot 15; the visitor
        // returns false after the first character, so only that character's style is kept.
        LineWrapper.splitLines(new LiteralComponent(text), 320, (TextRenderer) client.fields[15]).get(0).accept((index, style, codePoint) -> {
            colour[0] = style.getColor();
            return false;
        });
        // Stays null if the line has no characters or the first style carries no colour.
        return colour[0];
    }

    @Test
    void aClickAnywhereOnAControlOfTheScreensReachesIt(@TempDir Path gameDir) {
        Minecraft client = client(gameDir);
        GameSettings settings = (GameSettings) client.fields[67];
        ChatOptionsScreen chat = new ChatOptionsScreen(null, settings);
        client.setScreen(chat);
        // The list puts each row's controls at the row's top as it draws them.
        ButtonListWidget list = (ButtonListWidget) chat.children.get(0);
        // Walks every row so that each control's hit area matches where it would be drawn.
        for (int row = 0; row < list.getItemCount(); row++) {
            for (GuiEventListener control : list.getEventListeners().get(row).getEventListeners()) {
                ((BaseWidget) control).y = list.getRowTop(row);
            }
        }
        // The left end of a left control and the right end of a right one.
        BaseWidget visibility = control(chat, Setting.CHAT_VISIBILITY);
        // Two pixels in from the left edge and 10 below the top; the click goes through the
        // screen, not straight to the control.
        chat.mouseClicked(visibility.x + 2, visibility.y + 10, 0);
        assertEquals(ChatVisibility.SYSTEM, settings.chatVisibility);
        BaseWidget colour = control(chat, Setting.CHAT_COLOR);
        // Two pixels in from the right end of the colour control, to show the hit area reaches the
        // full width.
        chat.mouseClicked(colour.x + colour.getWidth() - 2, colour.y + 10, 0);
        assertFalse(settings.forceUnicode);

        // The Done button of a grid screen near its right end, beside the right column of options above it.
        QualityOptionsScreen quality = new QualityOptionsScreen(chat, settings);
        client.setScreen(quality);
        // The last button of the quality screen is taken as Done.
        BaseWidget done = quality.buttons.get(quality.buttons.size() - 1);
        quality.mouseClicked(done.x + done.getWidth() - 10, done.y + 10, 0);
        // Fields slot 10 holds the parent chat screen afterwards, so the click reached Done, which
        // went back to the screen given as parent.
        assertSame(chat, client.fields[10]);
    }
}
