/*
 * Reacts to events that carry a player. If isTotemActive is true, it sends a status message, posts
 * a chat message and stores one Status. Otherwise it may post the player's clan and that clan's
 * online member count, and then stores another Status. On PRE player updates, while the stored
 * Status equals a chosen constant, handleInventoryScreen runs; when it returns true, a Status and
 * a Boolean are written back into slots. The slots array holds the two settings plus this Status
 * and Boolean state, and resetState rewrites the state on every activation change.
 */
package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

public class ClanMonitor 
extends Tab {
    // Per-instance storage for settings and state, created on first use by ensureSlots()
    public Object[] slots;
    // Constant tables filled in by the native loader
    public static String[] finally__2;
    public static int[] else__2;
    public static long[] import__2;
    public static double[] catch__3;
    public static float[] static__2;

    static {
        Loader.registerNativesForClass(74, ClanMonitor.class);
        ntfLoader();
        ntfClinit();
    }

    // Constants of this enum are created by the native loader and kept in volatile__3
    public enum Status {
        ;

        public static Status[] class__3;
        public static Object[] volatile__3;
        public static String[] float__2;
        public static int[] transient__2;
        public static long[] instanceof__2;
        public static double[] protected__2;
        public static float[] super__2;

        static {
            Loader.registerNativesForClass(376, Status.class);
            ntfLoader();
            ntfClinit();
        }

        public static native void class__3();

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native String class__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }

    public ClanMonitor() {
        super(finally__2[1], finally__2[2], (Category) Category.volatile__3[else__2[12]]);
        ensureSlots();

        // Each setting's label and default value come from the tables. The default is true when
        // the int entry is nonzero.
        BooleanSetting disableOnTotem = new BooleanSetting(finally__2[3], else__2[13] != 0);
        slots[else__2[14]] = disableOnTotem;
        BooleanSetting disableOnClan = new BooleanSetting(finally__2[4], else__2[15] != 0);
        slots[else__2[16]] = disableOnClan;

        // The array length and both positions come from the int table. The settings are read back
        // from slots rather than from the local variables.
        Setting[] settings = new Setting[else__2[17]];
        settings[else__2[18]] = (BooleanSetting) slots[else__2[19]];
        settings[else__2[20]] = (BooleanSetting) slots[else__2[21]];
        addSettings(settings);
    }

    /**
     * Writes the starting Status and Boolean into slots. It is called from notifyActivated after
     * the superclass call, whether activated is true or false.
     */
    private void resetState() {
        ensureSlots();
        Status status = (Status) Status.volatile__3[else__2[0]];
        slots[else__2[1]] = status;
        Boolean flag = else__2[2] != 0;
        slots[else__2[3]] = flag;
    }

    /**
     * Counts sorted player-list entries whose clan name equals clanName exactly, starting from a
     * table value. If that value is 0 and three entries share the clan, the result is 3.
     */
    private int countOnlineClanMembers(String clanName) {
        int count = else__2[4];

        for (PlayerSkinCache entry : PlayerListHud.getSortedPlayers()) {
            if (entry.getClanName().equals(clanName)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public void notifyActivated(boolean activated) {
        super.notifyActivated(activated);
        resetState();
    }
    
    /**
     * When the first setting is off, the result is a fixed table value. When it is on, one of two
     * table entries is chosen by whether getHeldType() is 0, and only its low bit is tested: an
     * entry of 3 gives true and 2 gives false.
     */
    private boolean isTotemActive(AbstractClientPlayer player) {
        ensureSlots();
        if (((BooleanSetting) slots[else__2[5]]).getValue()) {
            return player.getHeldType() == 0
                    ? (else__2[6] & 1) != 0
                    : (else__2[7] & 1) != 0;
        } else return else__2[8] != 0;

    }

    /**
     * Sends the client player a status message built from the first string table entry.
     */
    private void clearTotemFlag() {
        ((ClientPlayer) ((Minecraft) Notifier.a_[else__2[9]]).fields[else__2[10]]).sendStatusMessage(finally__2[0]);
    }

    /**
     * Wraps the name in single quotes; a player named abc becomes 'abc'.
     */
    private String formatPlayerName(AbstractClientPlayer player) {
        return "'" + player.getName() + "'";
    }

    /**
     * Does nothing unless the second setting is on. A null or empty clan name produces the
     * not-in-clan message; otherwise the message carries a count that rescans the full player list
     * on each call.
     */
    private void notifyClanMember(AbstractClientPlayer player, String prefix) {
        ensureSlots();
        if (!((BooleanSetting) slots[else__2[11]]).getValue()) return;
        String playerName = formatPlayerName(player);
        String clanName = player.getClan().getName();
        if (!TextUtil.isNullOrEmpty(clanName)) {
            MessageBuilder.sendMessage(prefix + "Игрок " + playerName + " состоит в клане '" + clanName + "'\nВсего игроков онлайн в этом клане: " + countOnlineClanMembers(clanName));
        } else MessageBuilder.sendMessage(prefix + "Игрок " + playerName + " не состоит в клане");
    }

    @Override
    public void onAttach(ModuleBase event) {
        ensureSlots();
        if (event instanceof ValueHolderModule event1) {
            AbstractClientPlayer player = event1.getValue();
            String prefix = MessageBuilder.prefixOf(this);
            // This branch returns early, so the clan message is skipped and a different Status is
            // stored.
            if (isTotemActive(player)) {
                clearTotemFlag();
                MessageBuilder.sendMessage(prefix + "Игрок " + formatPlayerName(player) + " - голый, ливаю");
                Status status = (Status) Status.volatile__3[else__2[22]];
                slots[else__2[23]] = status;
                return;
            }
            // Reached only when isTotemActive is false, and it stores a Status whether or not a
            // message was sent.
            notifyClanMember(player, prefix);
            Status status = (Status) Status.volatile__3[else__2[24]];
            slots[else__2[25]] = status;
        } else if (event instanceof PlayerUpdateEvent update && (update.getState() == EventState.PRE
                && (Status) slots[else__2[26]] == (Status) Status.volatile__3[else__2[27]] && handleInventoryScreen())) {
            // Because && short-circuits, handleInventoryScreen is called only for PRE updates
            // while the stored Status matches. This write happens only when handleInventoryScreen
            // returns true.
            Status status = (Status) Status.volatile__3[else__2[28]];
            slots[else__2[29]] = status;
            Boolean flag = else__2[30] != 0;
            slots[else__2[31]] = flag;
        }
    }

    /**
     * With a ChestScreen open, acts only when the screen's tick count is a multiple of a table
     * divisor and the title equals a table string; with a divisor of 20, ticks 0, 20 and 40
     * qualify. It then performs a PICKUP click in the player's container and returns a table
     * value. Without a chest screen, once a client player stat exceeds a threshold and the tested
     * Boolean slot is false, it sends a status message and writes a Boolean slot.
     */
    private boolean handleInventoryScreen() {
        ensureSlots();
        if ((Screen) ((Minecraft) Notifier.a_[else__2[32]]).fields[else__2[33]] instanceof ChestScreen chestScreen) {
            if (chestScreen.getTicksInScreen() % else__2[34] == 0 && chestScreen.getTitle().getString().equals(finally__2[5])) {
                ((PlayerInteractionController) ((Minecraft) Notifier.a_[else__2[35]]).fields[else__2[36]])
                        .placeBlock(((ContainerMenu2) ((ClientPlayer) ((Minecraft) Notifier.a_[else__2[37]]).fields[else__2[38]]).field[else__2[39]]).containerId,
                        else__2[40], else__2[41], ContainerClickType.PICKUP, (ClientPlayer) ((Minecraft) Notifier.a_[else__2[42]]).fields[else__2[43]]);
                return else__2[44] != 0;
            }
        } else if (((Integer) ((ClientPlayer) ((Minecraft) Notifier.a_[else__2[45]]).fields[else__2[46]]).statValues[else__2[47]])
                .intValue() > else__2[48] && !(Boolean) slots[else__2[49]]) {
            ((ClientPlayer) ((Minecraft) Notifier.a_[else__2[50]]).fields[else__2[51]]).sendStatusMessage(finally__2[6]);
            Boolean flag = else__2[52] != 0;
            slots[else__2[53]] = flag;
        }

        // The result in this path is a fixed table entry, independent of whether the message was
        // sent.
        return else__2[54] != 0;
    }

    /**
     * Besides creating the array, this seeds one slot with a Boolean. The other slots stay null
     * until the constructor or resetState fills them.
     */
    public void ensureSlots() {
        if (slots == null) {
            slots = new Object[else__2[55]];
            slots[else__2[56]] = else__2[57] != 0;
        }
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String volatile__6(String p0) throws Exception;

    public static native long volatile__7(long p0);

    public static native int volatile__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
