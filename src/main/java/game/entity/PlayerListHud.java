/*
 * Draws the player list overlay. The text set by setFooter goes at the top, then a grid of up to
 * 80 players with optional heads, names, objective scores and ping icons, then the text set by
 * setHeader below the grid. renderPlayerList sorts the connection's player infos with ORDERING and
 * measures names and scores to size the columns. It then calls renderObjective and renderPingIcon
 * for each row. setVisible records when the list was opened, and renderObjective compares that
 * time with each player's stored value to restart heart animations.
 */
package game.entity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerListHud extends AbstractGui {
    private final GameHud ticker;
    private long visibleSince;
    private TextComponent footer;
    private boolean visible;

    public void setFooter(TextComponent footer) {
        this.footer = footer;
    }

    /**
     * Ignores any display name and decorates the profile name with only the team suffix.
     */
    public static TextComponent formatSuffixed(PlayerSkinCache info) {
        return italicIfSpectator(info, ScoreboardTeam.buildName(info.getTeam(), new LiteralComponent(info.getProfile().getName()), new Team.Part[]{Team.Part.SUFFIX}));
    }

    public static List<PlayerSkinCache> getSortedPlayers() {
        // Returns an empty list when there is no local player; otherwise a new list sorted by
        // ORDERING.
        LocalPlayer player = (LocalPlayer) Minecraft.getInstance().fieldCache[24];
        return player == null ? Collections.emptyList() : PlayerListHud.ORDERING.sortedCopy(((ClientPlayNetHandler) player.dataCache[43]).getPlayerInfos());
    }

    /**
     * Uses a copy of the display name when one is set; otherwise the profile name gets every team
     * part. Either way, spectators are shown in italics.
     */
    public static TextComponent formatFull(PlayerSkinCache info) {
        return info.getDisplayName() != null ? italicIfSpectator(info, info.getDisplayName().copy()) : italicIfSpectator(info, ScoreboardTeam.buildName(info.getTeam(), new LiteralComponent(info.getProfile().getName()), Team.Part.values()));
    }

    protected void renderPingIcon(MatrixStack matrixStack, int width, int x, int y, PlayerSkinCache info) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bind(GUI_ICONS_LOCATION);
        int j = 0;
        int i;
        // The icon row comes from latency: a negative value gives row 5, under 150 row 0, under
        // 300 row 1, under 600 row 2, under 1000 row 3, and anything higher row 4.
        if (info.getLatency() < 0) {
            i = 5;
        } else if (info.getLatency() < 150) {
            i = 0;
        } else if (info.getLatency() < 300) {
            i = 1;
        } else if (info.getLatency() < 600) {
            i = 2;
        } else if (info.getLatency() < 1000) {
            i = 3;
        } else {
            i = 4;
        }

        this.setBlitOffset(this.getBlitOffset() + 100);
        // The icon is 10 by 8 at the right edge of the given width. Rows are 8 texels apart
        // starting at v 176, so a latency of 200 gives row 1 and v 184.
        this.blit(matrixStack, x + width - 11, y, 0, 176 + i * 8, 10, 8);
        this.setBlitOffset(this.getBlitOffset() - 100);
    }

    public static TextComponent buildNameWithParts(PlayerSkinCache info, Team.Part... name) {
        return info.getDisplayName() != null ? italicIfSpectator(info, info.getDisplayName().copy()) : italicIfSpectator(info, ScoreboardTeam.buildName(info.getTeam(), new LiteralComponent(info.getProfile().getName()), name));
    }

    private final Minecraft minecraft;
    private TextComponent header;

    public PlayerListHud(Minecraft minecraft, GameHud ticker) {
        this.minecraft = minecraft;
        this.ticker = ticker;
    }

    /**
     * In hearts mode the score is drawn as hearts, two points per heart, with a blinking overlay
     * after a change. Other render types draw the number in yellow, with its right edge at right.
     */
    private void renderObjective(ScoreEntry objective, int y, String name, int left, int right, PlayerSkinCache info, MatrixStack matrixStack) {
        int i = objective.getScoreboard().getOrCreatePlayerScore(name, objective).getScore();
        if (objective.getRenderType() == StatBase.RenderType.HEARTS) {
            this.minecraft.getTextureManager().bind(GUI_ICONS_LOCATION);
            long j = ArrayUtil.getMillis();
            // A blink starts only within the same showing of the list: a drop blinks for 20 ticks,
            // a rise for 10, and both stamp the change time.
            if (this.visibleSince == info.getVisibleSince()) {
                if (i < info.getLastScore()) {
                    info.setScoreChangedAt(j);
                    info.setBlinkUntil(this.ticker.getTicks() + 20);
                } else if (i > info.getLastScore()) {
                    info.setScoreChangedAt(j);
                    info.setBlinkUntil(this.ticker.getTicks() + 10);
                }
            }

            // After more than 1000 ms without a change, or on a new showing, the shown score is
            // reset to the current score.
            if (j - info.getScoreChangedAt() > 1000L || this.visibleSince != info.getVisibleSince()) {
                info.setLastScore(i);
                info.setShownScore(i);
                info.setScoreChangedAt(j);
            }

            info.setVisibleSince(this.visibleSince);
            info.setLastScore(i);
            // k is the number of hearts with content, taken from the larger of the current and
            // shown scores; l is the total number of slots, at least 10. For score 7 and shown 7,
            // k = ceil(3.5) = 4 and l = max(3, 3, 10) = 10, because i / 2 is integer division
            // before the ceil.
            int k = MathHelper.ceil(Math.max(i, info.getShownScore()) / 2.0F);
            int l = Math.max(MathHelper.ceil(i / 2), Math.max(MathHelper.ceil(info.getShownScore() / 2), 10));
            // The blink toggles every 3 ticks while blinkUntil is still ahead; it is on when the
            // remaining ticks divided by 3 is odd.
            boolean flag = info.getBlinkUntil() > this.ticker.getTicks() && (info.getBlinkUntil() - this.ticker.getTicks()) / 3L % 2L == 1L;
            if (k > 0) {
                // Hearts are spaced to fit l of them into the column width minus 4, with at most 9
                // pixels between them. At a spacing of 3 or less, the text form below is drawn
                // instead.
                int m = MathHelper.floor(Math.min((float) (right - left - 4) / l, 9.0F));
                if (m > 3) {
                    for (int k1 = k; k1 < l; ++k1) {
                        this.blit(matrixStack, left + k1 * m, y, flag ? 25 : 16, 0, 9, 9);
                    }

                    for (int l1 = 0; l1 < k; ++l1) {
                        this.blit(matrixStack, left + l1 * m, y, flag ? 25 : 16, 0, 9, 9);
                        if (flag) {
                            if (l1 * 2 + 1 < info.getShownScore()) {
                                this.blit(matrixStack, left + l1 * m, y, 70, 0, 9, 9);
                            }

                            if (l1 * 2 + 1 == info.getShownScore()) {
                                this.blit(matrixStack, left + l1 * m, y, 79, 0, 9, 9);
                            }
                        }

                        // Heart l1 covers points 2*l1+1 and 2*l1+2: it is full below the score and
                        // half when equal to it. With score 7, hearts 0 to 2 are full and heart 3
                        // is half. From the eleventh heart on, a different texture column is used.
                        if (l1 * 2 + 1 < i) {
                            this.blit(matrixStack, left + l1 * m, y, l1 >= 10 ? 160 : 52, 0, 9, 9);
                        }

                        if (l1 * 2 + 1 == i) {
                            this.blit(matrixStack, left + l1 * m, y, l1 >= 10 ? 169 : 61, 0, 9, 9);
                        }
                    }
                } else {
                    // The colour fades from red toward green as the score rises to 20: a score of
                    // 10 gives f = 0.5, so red and green are 127 each. The text is half the score,
                    // so 7 shows as 3.5, and hp is added only if it still fits between left and
                    // right.
                    float f = MathHelper.clamp(i / 20.0F, 0.0F, 1.0F);
                    int i1 = (int) ((1.0F - f) * 255.0F) << 16 | (int) (f * 255.0F) << 8;
                    String s = "" + i / 2.0F;
                    if (right - ((TextRenderer) this.minecraft.fieldCache[15]).getStringWidth(s + "hp") >= left) {
                        s = s + "hp";
                    }

                    ((TextRenderer) this.minecraft.fieldCache[15]).drawStringWithShadowFlag(matrixStack, s, (right + left) / 2 - ((TextRenderer) this.minecraft.fieldCache[15]).getStringWidth(s) / 2, y, i1);
                }
            }
        } else {
            String s1 = "" + ChatColor.YELLOW + i;
            ((TextRenderer) this.minecraft.fieldCache[15]).drawStringWithShadowFlag(matrixStack, s1, right - ((TextRenderer) this.minecraft.fieldCache[15]).getStringWidth(s1), y, 16777215);
        }

    }

    public static TextComponent formatPrefixed(PlayerSkinCache info) {
        return italicIfSpectatorPrefixed(info);
    }

    public static TextComponent italicIfSpectatorPrefixed(PlayerSkinCache info) {
        return info.getDisplayName() != null ? italicIfSpectator(info, info.getDisplayName().copy()) : italicIfSpectator(info, ScoreboardTeam.buildName(info.getTeam(), new LiteralComponent(info.getProfile().getName()), new Team.Part[]{Team.Part.PREFIX, Team.Part.NAME}));
    }

    public void setHeader(TextComponent header) {
        this.header = header;
    }

    /**
     * visibleSince changes only on a hidden-to-visible transition, so repeated calls with true
     * keep the same showing and the heart animations continue.
     */
    public void setVisible(boolean visible) {
        if (visible && !this.visible) {
            this.visibleSince = ArrayUtil.getMillis();
        }

        this.visible = visible;
    }

    public void renderPlayerList(MatrixStack matrixStack, int width, Scoreboard scoreboard, ScoreEntry objective) {
        ClientPlayNetHandler connection = (ClientPlayNetHandler) ((LocalPlayer) this.minecraft.fieldCache[24]).dataCache[43];
        List<PlayerSkinCache> list = ORDERING.sortedCopy(connection.getPlayerInfos());
        int i = 0;
        int j = 0;

        // The first pass finds the widest full name and, for non-heart objectives, the widest
        // space-prefixed score; these set the column widths.
        for (PlayerSkinCache playerinfo : list) {
            int k = ((TextRenderer) this.minecraft.fieldCache[15]).getWidth(PlayerListHud.formatFull(playerinfo));
            i = Math.max(i, k);
            if (objective != null && objective.getRenderType() != StatBase.RenderType.HEARTS) {
                k = ((TextRenderer) this.minecraft.fieldCache[15]).getStringWidth(" " + scoreboard.getOrCreatePlayerScore(playerinfo.getProfile().getName(), objective).getScore());
                j = Math.max(j, k);
            }
        }

        list = list.subList(0, Math.min(list.size(), 80));
        int l = list.size();
        int i1 = l;
        int j1 = 1;

        // Columns are added until none holds more than 20 rows, with rows = ceil(players /
        // columns). For 50 players, 2 columns give 25 rows and 3 give 17, so 3 columns of 17 are
        // used.
        while (i1 > 20) {
            ++j1;
            i1 = (l + j1 - 1) / j1;
        }

        boolean flag = this.minecraft.isIntegratedServerRunning() || this.minecraft.getCurrentServerEntry().getSettings().isShowFaces();
        int l1;
        if (objective != null) {
            if (objective.getRenderType() == StatBase.RenderType.HEARTS) {
                l1 = 90;
            } else {
                l1 = j;
            }
        } else {
            l1 = 0;
        }

        // Column width is 9 for the head when shown, plus the name, the score column and 13. The
        // total over all columns is capped at width - 50, then split evenly.
        int i2 = Math.min(j1 * ((flag ? 9 : 0) + i + l1 + 13), width - 50) / j1;
        // The left edge centres all columns on screen, with 5-pixel gaps between them. l2 starts
        // as that same total and grows to fit the widest footer or header line.
        int j2 = width / 2 - (i2 * j1 + (j1 - 1) * 5) / 2;
        int k2 = 10;
        int l2 = i2 * j1 + (j1 - 1) * 5;
        List<Condition> list1 = null;
        if (this.footer != null) {
            list1 = ((TextRenderer) this.minecraft.fieldCache[15]).splitLines(this.footer, width - 50);

            for (Condition ichatreorderingprocessor : list1) {
                l2 = Math.max(l2, ((TextRenderer) this.minecraft.fieldCache[15]).getSequenceWidth(ichatreorderingprocessor));
            }
        }

        List<Condition> list2 = null;
        if (this.header != null) {
            list2 = ((TextRenderer) this.minecraft.fieldCache[15]).splitLines(this.header, width - 50);

            for (Condition ichatreorderingprocessor1 : list2) {
                l2 = Math.max(l2, ((TextRenderer) this.minecraft.fieldCache[15]).getSequenceWidth(ichatreorderingprocessor1));
            }
        }

        if (list1 != null) {
            // The footer block is drawn first, above the player rows, at 9 pixels per wrapped
            // line, followed by a 1-pixel gap.
            fill(matrixStack, width / 2 - l2 / 2 - 1, k2 - 1, width / 2 + l2 / 2 + 1, k2 + list1.size() * 9, Integer.MIN_VALUE);

            for (Condition line : list1) {
                int i3 = ((TextRenderer) this.minecraft.fieldCache[15]).getSequenceWidth(line);
                ((TextRenderer) this.minecraft.fieldCache[15]).drawSequenceShadowed(matrixStack, line, width / 2 - i3 / 2, k2, -1);
                k2 += 9;
            }

            ++k2;
        }

        fill(matrixStack, width / 2 - l2 / 2 - 1, k2 - 1, width / 2 + l2 / 2 + 1, k2 + i1 * 9, Integer.MIN_VALUE);
        int k3 = ((GameOptions) this.minecraft.fieldCache[67]).getTextBackgroundColor(553648127);

        for (int l3 = 0; l3 < l; ++l3) {
            // Entries fill each column top to bottom: with 17 rows, entry 20 lands in column 1,
            // row 3.
            int i4 = l3 / i1;
            int j4 = l3 % i1;
            int k1 = j2 + i4 * i2 + i4 * 5;
            int k4 = k2 + j4 * 9;
            fill(matrixStack, k1, k4, k1 + i2, k4 + 8, k3);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (l3 < list.size()) {
                PlayerSkinCache playerinfo = list.get(l3);
                GameProfile gameprofile = playerinfo.getProfile();
                if (flag) {
                    Animal playerentity = ((ClientLevel) this.minecraft.fieldCache[16]).getPlayerByUUID(gameprofile.getId());
                    // For two specific profile names whose entity shows the cape part, the head is
                    // flipped upside down: the source v moves to 16 and the height becomes -8.
                    boolean flag1 = playerentity != null && playerentity.isModelPartShown(PlayerModelPart.CAPE) && ("Dinnerbone".equals(gameprofile.getName()) || "Grumm".equals(gameprofile.getName()));
                    this.minecraft.getTextureManager().bind(playerinfo.getSkinTexture());
                    int l4 = 8 + (flag1 ? 8 : 0);
                    int j5 = 8 * (flag1 ? -1 : 1);
                    // Draws the 8x8 face from u 8 of the 64x64 skin, then the hat layer from u 40
                    // if the hat part is shown. The name then starts 9 pixels further right.
                    blit(matrixStack, k1, k4, 8, 8, 8.0F, (float) l4, 8, j5, 64, 64);
                    if (playerentity != null && playerentity.isModelPartShown(PlayerModelPart.HAT)) {
                        int i6 = 8 + (flag1 ? 8 : 0);
                        int k6 = 8 * (flag1 ? -1 : 1);
                        blit(matrixStack, k1, k4, 8, 8, 40.0F, (float) i6, 8, k6, 64, 64);
                    }

                    k1 += 9;
                }

                ((TextRenderer) this.minecraft.fieldCache[15]).drawStyledSequence(matrixStack, PlayerListHud.formatFull(playerinfo), k1, k4, playerinfo.getGameMode() == GameMode.SPECTATOR ? -1862270977 : -1);
                // Spectators get no score. For others, the score goes just after the name column,
                // and only when that column is wider than 5.
                if (objective != null && playerinfo.getGameMode() != GameMode.SPECTATOR) {
                    int j6 = k1 + i + 1;
                    int l5 = j6 + l1;
                    if (l5 - j6 > 5) {
                        this.renderObjective(objective, k4, gameprofile.getName(), j6, l5, playerinfo, matrixStack);
                    }
                }

                // Passing the column's left edge makes the ping icon sit at the column's right
                // edge, whether or not a head was drawn.
                this.renderPingIcon(matrixStack, i2, k1 - (flag ? 9 : 0), k4, playerinfo);
            }
        }

        if (list2 != null) {
            // The header block goes below the grid, one pixel past its last row.
            k2 = k2 + i1 * 9 + 1;
            fill(matrixStack, width / 2 - l2 / 2 - 1, k2 - 1, width / 2 + l2 / 2 + 1, k2 + list2.size() * 9, Integer.MIN_VALUE);

            for (Condition ichatreorderingprocessor3 : list2) {
                int j3 = ((TextRenderer) this.minecraft.fieldCache[15]).getSequenceWidth(ichatreorderingprocessor3);
                ((TextRenderer) this.minecraft.fieldCache[15]).drawSequenceShadowed(matrixStack, ichatreorderingprocessor3, width / 2 - j3 / 2, k2, -1);
                k2 += 9;
            }
        }

    }

    public void reset() {
        this.footer = null;
        this.header = null;
    }

    private static TextComponent italicIfSpectator(PlayerSkinCache info, StyleModifier sBuilder) {
        return info.getGameMode() == GameMode.SPECTATOR ? sBuilder.withFormatFlag(ChatColor.ITALIC) : sBuilder;
    }

    private static final Ordering<PlayerSkinCache> ORDERING = Ordering.from(new PlayerComparator());

    /**
     * Sorts non-spectators before spectators, then by team name, treating no team as the empty
     * string, then by profile name ignoring case.
     */
    static class PlayerComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return this.compareInfos((PlayerSkinCache) first, (PlayerSkinCache) second);
        }

        public int compareInfos(PlayerSkinCache playerInfo1, PlayerSkinCache playerInfo2) {
            Team scoreplayerteam = playerInfo1.getTeam();
            Team scoreplayerteam1 = playerInfo2.getTeam();
            return ComparisonChain.start().compareTrueFirst(playerInfo1.getGameMode() != GameMode.SPECTATOR, playerInfo2.getGameMode() != GameMode.SPECTATOR).compare(scoreplayerteam != null ? scoreplayerteam.getName() : "", scoreplayerteam1 != null ? scoreplayerteam1.getName() : "").compare(playerInfo1.getProfile().getName(), playerInfo2.getProfile().getName(), String::compareToIgnoreCase).result();
        }
    }
}
