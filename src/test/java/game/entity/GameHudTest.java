package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class GameHudTest {
    /** HUD titles: a title stays for fade-in + stay + fade-out ticks; new times restart a shown title; the reset clears it. */
    @Test
    void aTitleLastsItsThreeTimesAndNewTimesRestartIt() {
        Minecraft client = new Minecraft(Map.of());
        GameHud hud = (GameHud) client.fields[4];
        hud.setTitles(new LiteralText("Round 1"), null, -1, -1, -1);
        for (int i = 0; i < 99; i++) {
            hud.tick();
        }
        assertEquals("Round 1", hud.getTitle());
        hud.tick();
        assertEquals("", hud.getTitle());

        hud.setTitles(new LiteralText("Round 2"), null, -1, -1, -1);
        hud.tick();
        // Times alone, given while a title shows, restart it with the new total of 2 + 3 + 1 ticks.
        hud.setTitles(null, null, 2, 3, 1);
        for (int i = 0; i < 5; i++) {
            hud.tick();
        }
        assertEquals("Round 2", hud.getTitle());
        hud.tick();
        assertEquals("", hud.getTitle());

        // A new title takes the times last set; the all-empty call clears it at once.
        hud.setTitles(new LiteralText("Round 3"), null, -1, -1, -1);
        for (int i = 0; i < 5; i++) {
            hud.tick();
        }
        assertEquals("Round 3", hud.getTitle());
        hud.setTitles(null, null, -1, -1, -1);
        assertEquals("", hud.getTitle());
    }
}
