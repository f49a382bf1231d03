/*
 * Holds a fixed table of map colours, each pairing a small id with a packed RGB integer. Every
 * constant registers itself in the shared COLORS_BY_ID array from the private constructor during
 * class initialisation, so ids 0 to 58 resolve through that array and slots 59 to 63 stay null.
 * shade scales a colour's three channels by a brightness factor and repacks them in reversed
 * channel order under a fixed top byte.
 */
package game.entity;

public class MapColour {
    /**
     * Packed as red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7, as shade unpacks it. It
     * is not final and shade reads it on every call, so a change shows in later shades.
     */
    public int rgb;
    /** Index of this color in the base color array  */
    public final int mapId;
    /**
     * Must be declared before the constants because static fields initialise in textual order and
     * each constructor call writes into this array; moved below them, it would still be null when
     * the first constant is built. Sized 64 to match the 0 to 63 range the constructor accepts.
     */
    public static final MapColour[] COLORS_BY_ID = new MapColour[64];
    public static final MapColour COLOR_ID_0 = new MapColour(0, 0);
    public static final MapColour COLOR_ID_1 = new MapColour(1, 8368696);
    public static final MapColour COLOR_ID_2 = new MapColour(2, 16247203);
    public static final MapColour COLOR_ID_3 = new MapColour(3, 13092807);
    public static final MapColour COLOR_ID_4 = new MapColour(4, 16711680);
    public static final MapColour COLOR_ID_5 = new MapColour(5, 10526975);
    public static final MapColour COLOR_ID_6 = new MapColour(6, 10987431);
    public static final MapColour COLOR_ID_7 = new MapColour(7, 31744);
    public static final MapColour COLOR_ID_8 = new MapColour(8, 16777215);
    public static final MapColour COLOR_ID_9 = new MapColour(9, 10791096);
    public static final MapColour COLOR_ID_10 = new MapColour(10, 9923917);
    public static final MapColour COLOR_ID_11 = new MapColour(11, 7368816);
    public static final MapColour COLOR_ID_12 = new MapColour(12, 4210943);
    public static final MapColour COLOR_ID_13 = new MapColour(13, 9402184);
    public static final MapColour COLOR_ID_14 = new MapColour(14, 16776437);
    public static final MapColour COLOR_ID_15 = new MapColour(15, 14188339);
    public static final MapColour COLOR_ID_16 = new MapColour(16, 11685080);
    public static final MapColour COLOR_ID_17 = new MapColour(17, 6724056);
    public static final MapColour COLOR_ID_18 = new MapColour(18, 15066419);
    public static final MapColour COLOR_ID_19 = new MapColour(19, 8375321);
    public static final MapColour COLOR_ID_20 = new MapColour(20, 15892389);
    public static final MapColour COLOR_ID_21 = new MapColour(21, 5000268);
    public static final MapColour COLOR_ID_22 = new MapColour(22, 10066329);
    public static final MapColour COLOR_ID_23 = new MapColour(23, 5013401);
    public static final MapColour COLOR_ID_24 = new MapColour(24, 8339378);
    public static final MapColour COLOR_ID_25 = new MapColour(25, 3361970);
    public static final MapColour COLOR_ID_26 = new MapColour(26, 6704179);
    public static final MapColour COLOR_ID_27 = new MapColour(27, 6717235);
    public static final MapColour COLOR_ID_28 = new MapColour(28, 10040115);
    public static final MapColour COLOR_ID_29 = new MapColour(29, 1644825);
    public static final MapColour COLOR_ID_30 = new MapColour(30, 16445005);
    public static final MapColour COLOR_ID_31 = new MapColour(31, 6085589);
    public static final MapColour COLOR_ID_32 = new MapColour(32, 4882687);
    public static final MapColour COLOR_ID_33 = new MapColour(33, 55610);
    public static final MapColour COLOR_ID_34 = new MapColour(34, 8476209);
    public static final MapColour COLOR_ID_35 = new MapColour(35, 7340544);
    public static final MapColour COLOR_ID_36 = new MapColour(36, 13742497);
    public static final MapColour COLOR_ID_37 = new MapColour(37, 10441252);
    public static final MapColour COLOR_ID_38 = new MapColour(38, 9787244);
    public static final MapColour COLOR_ID_39 = new MapColour(39, 7367818);
    public static final MapColour COLOR_ID_40 = new MapColour(40, 12223780);
    public static final MapColour COLOR_ID_41 = new MapColour(41, 6780213);
    public static final MapColour COLOR_ID_42 = new MapColour(42, 10505550);
    public static final MapColour COLOR_ID_43 = new MapColour(43, 3746083);
    public static final MapColour COLOR_ID_44 = new MapColour(44, 8874850);
    public static final MapColour COLOR_ID_45 = new MapColour(45, 5725276);
    public static final MapColour COLOR_ID_46 = new MapColour(46, 8014168);
    public static final MapColour COLOR_ID_47 = new MapColour(47, 4996700);
    public static final MapColour COLOR_ID_48 = new MapColour(48, 4993571);
    public static final MapColour COLOR_ID_49 = new MapColour(49, 5001770);
    public static final MapColour COLOR_ID_50 = new MapColour(50, 9321518);
    public static final MapColour COLOR_ID_51 = new MapColour(51, 2430480);
    public static final MapColour COLOR_ID_52 = new MapColour(52, 12398641);
    public static final MapColour COLOR_ID_53 = new MapColour(53, 9715553);
    public static final MapColour COLOR_ID_54 = new MapColour(54, 6035741);
    public static final MapColour COLOR_ID_55 = new MapColour(55, 1474182);
    public static final MapColour COLOR_ID_56 = new MapColour(56, 3837580);
    public static final MapColour COLOR_ID_57 = new MapColour(57, 5647422);
    public static final MapColour COLOR_ID_58 = new MapColour(58, 1356933);

    /**
     * Picks a factor out of 255 from brightness (0 gives 180, 1 gives 220, 2 gives 255, 3 gives
     * 135, any other value keeps the default 220) and multiplies each channel by it with integer
     * division. For example, a red channel of 200 at brightness 3 becomes 200 * 135 / 255 = 105,
     * while brightness 2 leaves every channel unchanged.
     */
    public int shade(int brightness)
    {
        int i = 220;

        if (brightness == 3)
        {
            i = 135;
        }

        if (brightness == 2)
        {
            i = 255;
        }

        if (brightness == 1)
        {
            i = 220;
        }

        if (brightness == 0)
        {
            i = 180;
        }

        int j = (this.rgb >> 16 & 255) * i / 255;
        int k = (this.rgb >> 8 & 255) * i / 255;
        int l = (this.rgb & 255) * i / 255;
        // Packed with blue in the high byte and red in the low byte
        return -16777216 | l << 16 | k << 8 | j;
    }

    /**
     * Rejects ids outside 0 to 63 before touching any field, so a bad id throws instead of writing
     * past the array. A repeated id would overwrite the earlier entry in COLORS_BY_ID; the ids
     * shown here are each used once.
     */
    private MapColour(int mapIdPar, int rgbValPar)
    {
        if (mapIdPar >= 0 && mapIdPar <= 63)
        {
            this.mapId = mapIdPar;
            this.rgb = rgbValPar;
            COLORS_BY_ID[mapIdPar] = this;
        }
        else
        {
            throw new IndexOutOfBoundsException("Map colour ID must be between 0 and 63 (inclusive)");
        }
    }
}
