// Guards: the scoreboard lists an objective's scores lowest first, ties by name, with a team's prefix, suffix and colour, and the team's flags.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Builds a Scoreboard directly, without a connection, with three scores in one objective and one
 * player on a team. It reads the scores back in the order getAllScores gives and dresses each name
 * with its team's prefix and suffix through ScoreboardTeam.buildName.
 */
class ScoreboardTest {
    /** Scoreboard: scores and a team as the server's packets set them, read back as the sidebar lists them. */
    @Test
    void theSidebarListsScoresInOrderWithTheTeamsDress() {
        Scoreboard scoreboard = new Scoreboard();
        ScoreEntry kills = scoreboard.addObjective("kills", StatBase.DUMMY, new LiteralText("Kills"), StatBase.RenderType.INTEGER);
        scoreboard.getOrCreatePlayerScore("carl", kills).setScore(9);
        scoreboard.getOrCreatePlayerScore("alice", kills).setScore(5);
        // alice and Bob tie at 5, so their order comes from the names alone.
        scoreboard.getOrCreatePlayerScore("Bob", kills).setScore(5);

        ScoreboardTeam red = scoreboard.addTeam("red");
        red.setPrefix(new LiteralText("[R] "));
        red.setSuffix(new LiteralText("!"));
        red.setResetMode(ChatColor.RED);
        red.setFlags(2);
        // Only alice joins the team, so only her line carries "[R] " and "!".
        scoreboard.addPlayerToTeam("alice", red);

        // Lowest first; a tie puts the name that comes later first, whatever its case.
        List<String> lines = scoreboard.getAllScores(kills).stream()
                .map(score -> ScoreboardTeam.buildName(scoreboard.getPlayersTeam(score.getPlayerName()),
                        new LiteralText(score.getPlayerName()), Team.Part.values()).getString())
                .collect(Collectors.toList());
        // carl's 9 is the highest score, so it comes last.
        assertEquals(List.of("Bob", "[R] alice!", "carl"), lines);
        TextComponent alice = ScoreboardTeam.buildName(red, new LiteralText("alice"), Team.Part.values());
        // The built name's colour comes from the team's reset mode, RED.
        assertEquals(TextColor.fromHandle(ChatColor.RED), alice.getStyle().getColor());
        // Flags 2: members see their invisible mates but may not hurt each other.
        assertFalse(red.isActive());
        assertTrue(red.canSeeFriendlyInvisibles());
    }
}
