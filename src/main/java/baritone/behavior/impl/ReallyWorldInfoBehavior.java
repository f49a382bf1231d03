package baritone.behavior.impl;

import baritone.Baritone;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;
import baritone.api.utils.Helper;
import baritone.behavior.Behavior;

import java.util.regex.Pattern;

import game.entity.ScoreEntry;
import game.entity.ClientLevel;
import game.entity.TextComponent;
import game.entity.GameHud;

public class ReallyWorldInfoBehavior extends Behavior implements Helper {


    private static final Pattern lowerVersionGriefPattern = Pattern.compile("сервер: \\W+");
    private static final Pattern moneyBalancePattern = Pattern.compile("баланс: \\$\\d+");
    private static final Pattern griefPattern = Pattern.compile("гриф #\\d+");
    private static final Pattern realMoneyBalancePattern = Pattern.compile("рилликов: \\d+");

    /**
     * All three fields are empty strings, never null, until a match is found.
     */
    private String grief = "";
    private String moneyBalance;
    private String realMoneyBalance;

    public ReallyWorldInfoBehavior(Baritone baritone) {
        super(baritone);

        this.moneyBalance = "";
        this.realMoneyBalance = "";
    }


    @Override
    public String toString() {
        return "ReallyWorldInfoBehavior{" +
                "grief='" + grief + '\'' +
                ", moneyBalance='" + moneyBalance + '\'' +
                ", realMoneyBalance='" + realMoneyBalance + '\'' +
                '}';
    }


    public void resetFields() {
        this.grief = "";
        this.moneyBalance = "";
        this.realMoneyBalance = "";
    }

    public String getGrief() {
        return grief;
    }

    @Override
    public void onPlayerUpdate(PlayerUpdateEvent event) {
        if (event.getState()==EventState.PRE) {
            // Values are rebuilt from scratch each tick, so they go back to empty once their
            // source line disappears.
            resetFields();

            try {
                // Chat is scanned after the scoreboard, so a chat match overrides the grief read
                // here.
                for (ScoreEntry score : ((ClientLevel) mc.contexts[16]).getLightEngine2().getScores()) {
                    final String s = score.getDisplayName().getString().toLowerCase();

                    if (griefPattern.matcher(s).find()) {
                        // Keeps the text after the first '#', e.g. "гриф #12" gives "12".
                        this.grief = s.substring(s.indexOf("#") + 1).trim();
                    }
                }

                for (TextComponent text : ((GameHud) mc.contexts[4]).getRecentChatLines()) {
                    final String s = text.getString().toLowerCase();

                    if (moneyBalancePattern.matcher(s).find()) {
                        // Every digit in the line is kept and joined, e.g. "баланс: $1500" gives
                        // "1500". The last matching line wins.
                        this.moneyBalance = s.replaceAll("[^0-9]", "").trim();
                    }

                    if (realMoneyBalancePattern.matcher(s).find()) {
                        this.realMoneyBalance = s.replaceAll("[^0-9]", "").trim();
                    }

                    if (lowerVersionGriefPattern.matcher(s).find()) {
                        // If the line has no '-', indexOf returns -1 and the whole line is kept.
                        this.grief = s.substring(s.indexOf("-") + 1).trim();
                    }
                }
            } catch (Exception ignore) {
            }


        }
    }

    public String getRealMoneyBalance() {
        return realMoneyBalance;
    }

    public String getMoneyBalance() {
        return moneyBalance;
    }

}
