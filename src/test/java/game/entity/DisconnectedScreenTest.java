// Guards: a dropped connection: the client leaves the world, says why on the disconnected screen, and goes back from it to the screens behind.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * JUnit makes a new instance for each test, so reasons and channel start fresh every time.
 */
class DisconnectedScreenTest {
    private final List<String> reasons = new ArrayList<>();
    private EmbeddedChannel channel;

    /** A joined client whose connection was opened from the screen given; the reasons that it is told are kept. */
    private Minecraft join(Screen openedFrom) throws Exception {
        Minecraft client = Main.createClient();
        ClientConnection connection = new ClientConnection();
        this.channel = new EmbeddedChannel(connection);
        // The anonymous handler records each reason's text and still calls super, so the
        // disconnected screen is shown as usual.
        connection.setListener(new ClientPlayNetHandler(client, openedFrom, connection, null) {
            @Override
            public void setCustomName(TextComponent reason) {
                DisconnectedScreenTest.this.reasons.add(reason.getString());
                super.setCustomName(reason);
            }
        });
        ConnectionWorldTest.join(client, this.channel);
        return client;
    }

    private static void click(Screen screen, BaseWidget button) {
        // The click lands just inside the button's top-left corner, with the left mouse button, 0.
        screen.mouseClicked(button.x + 1, button.y + 1, 0);
    }

    @Test
    void theServersReasonIsShownOnceAndTheScreenGoesBackToTheServerListThenTheTitle() throws Exception {
        Minecraft client = this.join(null);
        // The server's disconnect packet carries the reason "Server closed".
        this.channel.writeInbound(ConnectionWorldTest.fromServer(new DisconnectPacket(new LiteralComponent("Server closed")), new DisconnectPacket()));
        // The client's tick finds the connection closed.
        client.tick();
        // The second tick must not record the reason again, so exactly one entry stays in reasons.
        client.tick();
        assertEquals(List.of("Server closed"), this.reasons);
        // Leaving the world clears the level and the player.
        assertNull(client.fields[16]);
        assertNull(client.fields[24]);

        // Escape does not leave the disconnected screen; its button goes back to the server list, whose escape goes to the title.
        DisconnectedScreen disconnected = (DisconnectedScreen) client.fields[10];
        // 256 is GLFW's escape key. The disconnected screen stays where it is.
        disconnected.keyPressed(256, 0, 0);
        assertSame(disconnected, client.fields[10]);
        click(disconnected, disconnected.buttons.get(0));
        MultiplayerScreen servers = assertInstanceOf(MultiplayerScreen.class, client.fields[10]);
        servers.keyPressed(256, 0, 0);
        TitleScreen title = assertInstanceOf(TitleScreen.class, client.fields[10]);
        // Escape on the title screen leaves it in place.
        title.keyPressed(256, 0, 0);
        assertSame(title, client.fields[10]);
    }

    @Test
    void aConnectionThatDropsWithoutAWordIsLostAndGoesBackToTheScreenItWasOpenedFrom() throws Exception {
        // This title screen is where the connection was opened from, and it is where the button
        // returns.
        Screen openedFrom = new TitleScreen();
        Minecraft client = this.join(openedFrom);
        // Closing with no disconnect packet means no server reason exists. The client reports the
        // translated "disconnect.lost" text instead.
        this.channel.close();
        client.tick();
        assertEquals(List.of(new TranslatableText("disconnect.lost").getString()), this.reasons);
        DisconnectedScreen disconnected = (DisconnectedScreen) client.fields[10];
        click(disconnected, disconnected.buttons.get(0));
        assertSame(openedFrom, client.fields[10]);
    }
}
