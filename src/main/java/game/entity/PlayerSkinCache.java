/*
 * Client-side data for one player-list entry, built from a bare profile or from a PlayerListPacket
 * entry and then changed through setters as updates arrive. The team is looked up on the current
 * level's scoreboard by profile name, and the skin is always the shared default texture. The score
 * fields are plain values kept for the list's hearts.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * One player on the server's player list: the profile, game mode, latency and the name shown.
 */
public class PlayerSkinCache {
    /**
     * One location shared by every entry.
     */
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/default_skin.png");
    private final GameProfile profile;
    private GameMode gameMode;
    private int latency;
    private TextComponent displayName;
    /** The score shown as hearts in the list, the one before it, and when it last changed. */
    private int shownScore;
    private int lastScore;
    private long scoreChangedAt;
    private long blinkUntil;
    private long visibleSince;

    /**
     * The game mode and display name stay null and the latency 0 until the setters fill them.
     */
    public PlayerSkinCache(GameProfile profile) {
        this.profile = profile;
    }

    /**
     * The fields are copied as the entry holds them, so an entry from an action that did not carry
     * a field leaves a null game mode or name, or a latency of 0.
     */
    public PlayerSkinCache(PlayerListPacket.Entry entry) {
        this.profile = entry.getProfile();
        this.gameMode = entry.getGameMode();
        this.latency = entry.getLatency();
        this.displayName = entry.getDisplayName();
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setDisplayName(TextComponent displayName) {
        this.displayName = displayName;
    }

    /** The name the server gives the player in the list; null when it gives none. */
    public TextComponent getDisplayName() {
        return this.displayName;
    }

    /**
     * Skins are served by the sign-in service, which is not rebuilt here, so every player shows
     * the default skin.
     */
    public ResourceLocation getSkinTexture() {
        return DEFAULT_SKIN;
    }

    public GameMode getGameMode() {
        return this.gameMode;
    }

    /** The latency in milliseconds. */
    public int getLatency() {
        return this.latency;
    }

    /** The player's team on the scoreboard of the level the client is in. */
    public Team getTeam() {
        // The client's level is read through its fields array and cast. With no level the team is
        // null.
        ClientLevel level = (ClientLevel) Minecraft.getInstance().fields[16];
        // The team is found by the profile name, not the UUID.
        return level == null ? null : level.getLightEngine2().getPlayersTeam(this.profile.getName());
    }

    /** The name of the player's clan, the scoreboard team; empty when the player is in none. */
    public String getClanName() {
        Team team = this.getTeam();
        // With no team the clan name is an empty string, never null.
        return team == null ? "" : team.getName();
    }

    /** The skin the player is drawn with, under the name the chat filter asks for it by. */
    public ResourceLocation getTextureProvider() {
        // Gives the same texture as getSkinTexture.
        return this.getSkinTexture();
    }

    public int getShownScore() {
        return this.shownScore;
    }

    public void setShownScore(int shownScore) {
        this.shownScore = shownScore;
    }

    public int getLastScore() {
        return this.lastScore;
    }

    public void setLastScore(int lastScore) {
        this.lastScore = lastScore;
    }

    public long getScoreChangedAt() {
        return this.scoreChangedAt;
    }

    public void setScoreChangedAt(long scoreChangedAt) {
        this.scoreChangedAt = scoreChangedAt;
    }

    public long getBlinkUntil() {
        return this.blinkUntil;
    }

    /**
     * The parameter is an int and is widened to the long field, so values past the int range
     * cannot be set through here.
     */
    public void setBlinkUntil(int blinkUntil) {
        this.blinkUntil = blinkUntil;
    }

    public long getVisibleSince() {
        return this.visibleSince;
    }

    public void setVisibleSince(long visibleSince) {
        this.visibleSince = visibleSince;
    }
}
