/*
 * Records one filtered chat message: its category, its sender's skin-cache entry, its text and a
 * new SettingsPair. Identity rests only on the sender's profile name, and equals and hashCode
 * agree, so a HashSet holds at most one match per name. resolveAction derives a FilterAction from
 * the sender's current state, and buildMessage renders a component whose wording depends on the
 * category.
 */
package game.entity;

import java.util.Objects;

import ntf.native_.Loader;

public class FilterMatch {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(318, FilterMatch.class);
        ntfLoader();
        ntfClinit();
    }

    private ChatCategory category;
    private String text;
    private PlayerSkinCache sender;
    private final SettingsPair settings;

    public FilterMatch(ChatCategory category, PlayerSkinCache sender, String text) {
        // Each match gets its own new SettingsPair when it is built.
        this.settings = new SettingsPair();
        this.category = category;
        this.sender = sender;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public PlayerSkinCache getSender() {
        return sender;
    }

    public String getPlayerName() {
        return sender.getProfile().getName();
    }

    /**
     * Checks run in order, and the first that holds decides. First comes no member found by name,
     * then spectator mode, then a non-null result from the name lookup, and last the fallback. For
     * example, a spectator who is also known to the lookup gets the spectator action.
     */
    public FilterAction resolveAction() {
        String playerName = sender.getProfile().getName();
        PlayerSkinCache sameNameAsSender = KindMatcher.findMemberByName(playerName);

        if (sameNameAsSender == null) {
            return (FilterAction) FilterAction.constants[ints[18]];
        }

        if (sameNameAsSender.getGameMode() == GameMode.SPECTATOR) {
            return (FilterAction) FilterAction.constants[ints[19]];
        }

        if (((NameLookup) Minecraft.getInstance().fields[ints[20]]).lookup(playerName) != null) {
            return (FilterAction) FilterAction.constants[ints[21]];
        }

        return (FilterAction) FilterAction.constants[ints[22]];
    }

    public ChatCategory getCategory() {
        return category;
    }

    public SettingsPair getSettings() {
        return settings;
    }

    public TextComponent buildMessage() {
        LiteralComponent textComponent = new LiteralComponent(strings[0]);
        TextComponent playerNameFormatted = PlayerListHud.formatPrefixed(sender);

        // The category's ordinal indexes FilterMatchCategoryMap.cases. Only an entry of 1 gets the
        // built message, and any other value gets the plain literal.
        LiteralComponent message = switch (FilterMatchCategoryMap.cases[getCategory().ordinal()]) {
            case 1 -> MessageBuilder.newBuilder()
                    .append(strings[1])
                    .end()
                    .build();
            default -> new LiteralComponent(strings[2]);
        };

        // The category wording goes before the formatted player name, and both are appended to the
        // leading literal.
        textComponent.append(message)
                .append(playerNameFormatted);
        return textComponent;
    }

    @Override
    public boolean equals(Object o) {
        // Both shortcut results come from the int pool, where any non-zero value counts as true.
        if (this == o) return ints[0] != 0;
        if (o == null || getClass() != o.getClass()) return ints[1] != 0;
        FilterMatch that = (FilterMatch) o;
        // Text and category are ignored, so two matches from senders with the same profile name
        // are equal.
        return Objects.equals(this.sender.getProfile().getName(), that.sender.getProfile().getName());
    }

    @Override
    public int hashCode() {
        // Hashes the same name that equals compares, so equal matches land in the same bucket.
        return Objects.hash(sender.getProfile().getName());
    }

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

    public static native void static__2();

    public static native void while__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
