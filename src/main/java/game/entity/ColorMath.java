/*
 * Packs, unpacks and blends ARGB colour ints, and converts between RGB and
 * hue/saturation/brightness, so that animated theme colours can be built from the clock and the
 * option settings. Channel reads go through red, green, blue and alpha, and colours are rebuilt by
 * argb, setAlpha or hsbToRgb. The blend helpers sit on top of these: mixRgb works in RGB space,
 * while lerp and lerpColor work in HSB space. resolveColor reads the selected mode and a slider
 * from Options, turns the slider into a speed, and hands off to interpolateColor, blendHsb,
 * hueShift or a fixed configured colour; timeOffset animates each of the first three. Every shift,
 * mask, scale, bound and array size comes from the shared static tables, which must be filled
 * before any method runs.
 */
package game.entity;

import java.awt.Color;

import ntf.native_.Loader;

public class ColorMath implements Notifier {

    /**
     * Strings compared against the selected mode name in resolveColor; each one is checked only
     * after its hash case has matched.
     */
    public static String[] names;
    /**
     * Integer table that supplies array sizes, array slots, bit shifts, masks, clamp bounds and
     * stored colours; each use site names its own slot.
     */
    public static int[] indices;
    /**
     * longValues[0] is the modulus that keeps timeOffset's result cycling.
     */
    public static long[] longValues;
    public static double[] doubleValues;
    /**
     * Float table of scales, thresholds and defaults for the colour math; for example, rgbToHsb
     * divides by floatValues[0] to get brightness, and hsbToRgb multiplies by floatValues[26] to
     * spread the hue over its sectors.
     */
    public static float[] floatValues;

    static {
        // Registration comes first because the two calls after it are themselves native methods of
        // this class; both run before any static method can read the tables.
        Loader.registerNativesForClass(425, game.entity.ColorMath.class);
        game.entity.ColorMath.ntfLoader();
        game.entity.ColorMath.ntfClinit();
    }

    public static native void class__19();

    public static native void volatile__8();

    public static native void float__5();

    public static native void transient__3();

    public static native void instanceof__3();

    public static native String class__20(String key) throws Exception;

    public static native long class__21(long index);

    public static native int protected__2(int key);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Converts integer channels to hue, saturation and brightness. Brightness is the largest
     * channel over a stored scale, saturation is (max - min) / max, and the hue sector depends on
     * which channel is largest. It writes into hsb when one is given, otherwise allocates one, and
     * returns the array it wrote. Example: r=200, g=100, b=50 gives saturation 150/200 = 0.75, and
     * because red is largest the sector is blueDistance 1.0 minus greenDistance 0.667 = 0.333
     * before it is divided.
     */
    public static float[] rgbToHsb(int r, int g, int b, float[] hsb) {
        // A null array asks for a fresh one, which is how lerp calls this.
        if (hsb == null) {
            hsb = new float[game.entity.ColorMath.indices[0]];
        }
        int max = Math.max(r, g);
        if (b > max) {
            max = b;
        }
        int min = Math.min(r, g);
        if (b < min) {
            min = b;
        }
        float brightness = max / game.entity.ColorMath.floatValues[0];
        float saturation;
        // When max is zero the input is black, and this branch avoids a division by zero by taking
        // a stored default saturation.
        if (max != 0) {
            saturation = (float) (max - min) / max;
        } else {
            saturation = game.entity.ColorMath.floatValues[1];
        }
        float hue;
        // When saturation equals floatValues[2], the branch below is skipped and a stored hue is
        // used; that branch divides by max - min, which is zero for any grey input.
        if (saturation == game.entity.ColorMath.floatValues[2]) {
            hue = game.entity.ColorMath.floatValues[3];
        } else {
            // Each distance is how far that channel lies below the maximum, as a fraction of the
            // spread max - min; the largest channel's distance is always 0.
            float redDistance = (float) (max - r) / (max - min);
            float greenDistance = (float) (max - g) / (max - min);
            float blueDistance = (float) (max - b) / (max - min);
            float sector;
            // The largest channel chooses the sector base: 0 for red, 2 for green and
            // floatValues[4] for blue. Ties go to red first, then green.
            if (r == max) {
                sector = blueDistance - greenDistance;
            } else if (g == max) {
                sector = 2.0F + redDistance - blueDistance;
            } else {
                sector = game.entity.ColorMath.floatValues[4] + greenDistance - redDistance;
            }
            // Scales the sector by floatValues[5] and adds floatValues[7] when the result is below
            // floatValues[6], so a red-led colour with more blue than green, whose sector is
            // negative, is wrapped forward.
            hue = sector / game.entity.ColorMath.floatValues[5];
            if (hue < game.entity.ColorMath.floatValues[6]) {
                hue += game.entity.ColorMath.floatValues[7];
            }
        }
        hsb[game.entity.ColorMath.indices[1]] = hue;
        hsb[game.entity.ColorMath.indices[2]] = saturation;
        hsb[game.entity.ColorMath.indices[3]] = brightness;
        return hsb;
    }

    /**
     * Animates between from and to. The clock position from timeOffset is folded at indices[4] so
     * that it rises and then falls, is scaled by indices[6], and becomes the progress for either
     * the HSB blend (lerp) or the RGB blend (mixRgb). Both blends clamp progress, so an overshoot
     * only holds the end colour.
     */
    public static int interpolateColor(int speed, int offset, int from, int to, boolean useHsb) {
        int time = timeOffset(speed, offset);
        // ping-pong the time value so the colors fade back and forth
        int progress = (time >= game.entity.ColorMath.indices[4] ? game.entity.ColorMath.indices[5] - time : time) * game.entity.ColorMath.indices[6];
        return useHsb ? lerp(from, to, progress / game.entity.ColorMath.floatValues[8]) : mixRgb(from, to, progress / game.entity.ColorMath.floatValues[9]);
    }

    /**
     * Uses the fixed alpha indices[7], which argb clamps like any other alpha.
     */
    public static int packRgb(int r, int g, int b) {
        return argb(r, g, b, game.entity.ColorMath.indices[7]);
    }

    /**
     * Multiplies R, G and B by factor, holding each at or above a stored floor, and carries the
     * alpha over unscaled but clamped to indices[8]..indices[9].
     */
    public static int scaleBrightness(int color, float factor) {
        return argb((int) Math.max(red(color) * factor, game.entity.ColorMath.floatValues[10]),
                (int) Math.max(green(color) * factor, game.entity.ColorMath.floatValues[11]),
                (int) Math.max(blue(color) * factor, game.entity.ColorMath.floatValues[12]),
                MathHelper.clamp(alpha(color), game.entity.ColorMath.indices[8], game.entity.ColorMath.indices[9]));
    }

    /**
     * Divides the clock position by floatValues[13] to get a hue, converts it at the given
     * saturation and brightness, then replaces the alpha with opacity times floatValues[14], kept
     * between indices[10] and indices[11].
     */
    public static int blendHsb(int speed, int offset, float saturation, float brightness, float opacity) {
        int color = hsbToRgb(timeOffset(speed, offset) / game.entity.ColorMath.floatValues[13], saturation, brightness);
        int alpha = Math.max(game.entity.ColorMath.indices[10], Math.min(game.entity.ColorMath.indices[11], (int) (opacity * game.entity.ColorMath.floatValues[14])));
        return setAlpha(color, alpha);
    }

    /**
     * Blends every channel linearly in RGB space, alpha included. Progress is first held between
     * floatValues[16] and floatValues[15], and each result is truncated toward zero by the int
     * cast.
     */
    public static int mixRgb(int from, int to, float progress) {
        float amount = Math.min(game.entity.ColorMath.floatValues[15], Math.max(game.entity.ColorMath.floatValues[16], progress));
        return argb((int) MathUtils.lerp(red(from), red(to), amount),
                (int) MathUtils.lerp(green(from), green(to), amount),
                (int) MathUtils.lerp(blue(from), blue(to), amount),
                (int) MathUtils.lerp(alpha(from), alpha(to), amount));
    }

    /**
     * Blends the stored colours indices[12] and indices[13] by the player's light fraction for the
     * entity over floatValues[17]. The client and player are read from shared slots, so both must
     * be present or the call throws NullPointerException.
     */
    public static int colorOf(Entity entity) {
        Minecraft client = (Minecraft) Notifier.slots[game.entity.ColorMath.indices[14]];
        LocalPlayer player = (LocalPlayer) client.instances[game.entity.ColorMath.indices[15]];
        return mixRgb(game.entity.ColorMath.indices[12], game.entity.ColorMath.indices[13], player.getLightFraction(entity) / game.entity.ColorMath.floatValues[17]);
    }

    /**
     * Each channel reader shifts and masks using table entries, so red, green, blue and alpha must
     * agree with the shifts that argb, setAlpha, grayscale and hsbToRgb use when packing.
     */
    public static int red(int color) {
        return color >> game.entity.ColorMath.indices[18] & game.entity.ColorMath.indices[19];
    }

    public static int green(int color) {
        return color >> game.entity.ColorMath.indices[48] & game.entity.ColorMath.indices[49];
    }

    /**
     * Needs no shift because blue occupies the lowest bits, matching the unshifted b in argb.
     */
    public static int blue(int color) {
        return color & game.entity.ColorMath.indices[52];
    }

    public static int alpha(int color) {
        return color >> game.entity.ColorMath.indices[16] & game.entity.ColorMath.indices[17];
    }

    /**
     * Only alpha is clamped here, to indices[20]..indices[21]. r, g and b are shifted and ORed
     * without masking, so callers must keep them inside their fields.
     */
    public static int argb(int r, int g, int b, int alpha) {
        return MathHelper.clamp(alpha, game.entity.ColorMath.indices[20], game.entity.ColorMath.indices[21]) << game.entity.ColorMath.indices[22]
                | r << game.entity.ColorMath.indices[23] | g << game.entity.ColorMath.indices[24] | b;
    }

    /**
     * Blends stored colours indices[50] and indices[51] with progress floatValues[67] minus the
     * target's fade progress; mixRgb clamps that progress, so values outside the range return one
     * of the two end colours.
     */
    public static int fadeColor(FadeTarget target) {
        return mixRgb(game.entity.ColorMath.indices[50], game.entity.ColorMath.indices[51], game.entity.ColorMath.floatValues[67] - ColorFade.progressOf(target));
    }

    /**
     * Unlike lerp, this HSB blend neither clamps progress nor keeps either alpha, because hsbToRgb
     * always ORs in the fixed top bits from indices[45].
     */
    public static int lerpColor(int from, int to, float progress) {
        float[] fromHsb = new float[game.entity.ColorMath.indices[53]];
        float[] toHsbValues = new float[game.entity.ColorMath.indices[54]];
        float[] mixed = new float[game.entity.ColorMath.indices[55]];
        rgbToHsb(red(from), green(from), blue(from), fromHsb);
        rgbToHsb(red(to), green(to), blue(to), toHsbValues);
        // Blends each component linearly, hue included, without taking the shorter way around the
        // hue circle. For example, hues 0.9 and 0.1 at progress 0.5 give 0.5 rather than wrapping
        // through 0.0.
        for (int channel = game.entity.ColorMath.indices[56]; channel < game.entity.ColorMath.indices[57]; channel++) {
            mixed[channel] = fromHsb[channel] + progress * (toHsbValues[channel] - fromHsb[channel]);
        }
        return hsbToRgb(mixed[game.entity.ColorMath.indices[58]], mixed[game.entity.ColorMath.indices[59]], mixed[game.entity.ColorMath.indices[60]]);
    }

    /**
     * The int cast truncates toward zero, so offsets 2.9 and 2.0 resolve to the same colour.
     */
    public static int toColorInt(float offset) {
        return resolveColor((int) offset);
    }

    /**
     * The same scaling as scaleBrightness, but the channels are passed separately and alpha is
     * clamped to indices[36]..indices[37].
     */
    public static int scaleChannels(int r, int g, int b, int alpha, float factor) {
        return argb((int) Math.max(r * factor, game.entity.ColorMath.floatValues[20]),
                (int) Math.max(g * factor, game.entity.ColorMath.floatValues[21]),
                (int) Math.max(b * factor, game.entity.ColorMath.floatValues[22]),
                MathHelper.clamp(alpha, game.entity.ColorMath.indices[36], game.entity.ColorMath.indices[37]));
    }

    public static int toColorWithAlpha(float offset, int alpha) {
        return setAlpha(resolveColor((int) offset), alpha);
    }

    /**
     * Passing null makes java.awt.Color.RGBtoHSB allocate a new three-element array; the colour's
     * alpha plays no part.
     */
    public static float[] toHsb(int color) {
        return Color.RGBtoHSB(red(color), green(color), blue(color), null);
    }

    /**
     * Reduces the clock position modulo doubleValues[0] and then floatValues[75] to get a hue.
     * Below the threshold doubleValues[1] the scaled hue is negated; Color.HSBtoRGB keeps only the
     * fractional part of its hue, so -0.2 is read as 0.8. Alpha is then replaced by opacity times
     * floatValues[79], kept between indices[73] and indices[74].
     */
    public static int hueShift(int speed, int offset, float saturation, float brightness, float opacity) {
        float hue = (float) ((float) timeOffset(speed, offset) % game.entity.ColorMath.doubleValues[0]) % game.entity.ColorMath.floatValues[75];
        float shiftedHue = hue / game.entity.ColorMath.floatValues[76] < game.entity.ColorMath.doubleValues[1]
                ? -(hue / game.entity.ColorMath.floatValues[77])
                : hue / game.entity.ColorMath.floatValues[78];
        int color = Color.HSBtoRGB(shiftedHue, saturation, brightness);
        int alpha = Math.max(game.entity.ColorMath.indices[73], Math.min(game.entity.ColorMath.indices[74], (int) (opacity * game.entity.ColorMath.floatValues[79])));
        return setAlpha(color, alpha);
    }

    /**
     * Clamps progress, converts both colours with rgbToHsb and blends each component. It then
     * repacks through argb, so the separately blended alpha replaces the fixed alpha that hsbToRgb
     * supplies.
     */
    public static int lerp(int from, int to, float progress) {
        float amount = Math.min(game.entity.ColorMath.floatValues[18], Math.max(game.entity.ColorMath.floatValues[19], progress));
        float[] fromHsb = rgbToHsb(red(from), green(from), blue(from), null);
        float[] toHsbValues = rgbToHsb(red(to), green(to), blue(to), null);
        int mixed = hsbToRgb(MathUtils.lerp(fromHsb[game.entity.ColorMath.indices[30]], toHsbValues[game.entity.ColorMath.indices[31]], amount),
                MathUtils.lerp(fromHsb[game.entity.ColorMath.indices[32]], toHsbValues[game.entity.ColorMath.indices[33]], amount),
                MathUtils.lerp(fromHsb[game.entity.ColorMath.indices[34]], toHsbValues[game.entity.ColorMath.indices[35]], amount));
        return argb(red(mixed), green(mixed), blue(mixed), (int) MathUtils.lerp(alpha(from), alpha(to), amount));
    }

    /** The theme's colour at the given offset of its cycle, under the names that the widgets read it by. */
    public static int colorAt(int offset) {
        return resolveColor(offset);
    }

    /**
     * Goes through toColorInt, so it truncates the offset the same way.
     */
    public static int fromFloat(float offset) {
        return toColorInt(offset);
    }

    /**
     * Resolves the theme colour and replaces its alpha with the clamped value.
     */
    public static int colorAtAlpha(int offset, int alpha) {
        return setAlpha(resolveColor(offset), alpha);
    }

    public static int withAlpha(int color, int alpha) {
        return setAlpha(color, alpha);
    }

    /**
     * Masks the colour with indices[41] to clear the old alpha bits, then ORs in the clamped alpha
     * shifted by indices[40]; the RGB bits stay as they were.
     */
    public static int setAlpha(int color, int alpha) {
        return MathHelper.clamp(alpha, game.entity.ColorMath.indices[38], game.entity.ColorMath.indices[39]) << game.entity.ColorMath.indices[40]
                | color & game.entity.ColorMath.indices[41];
    }

    /**
     * When saturation equals floatValues[23], the output is a grey built from brightness alone.
     * Otherwise the hue is spread over sectors, and the integer sector decides which channel sits
     * at full brightness, which at the low level, and which rises or falls with the fraction. The
     * top bits always come from indices[45], so no input alpha is carried through.
     */
    public static int hsbToRgb(float hue, float saturation, float brightness) {
        int r = game.entity.ColorMath.indices[42];
        int g = game.entity.ColorMath.indices[43];
        int b = game.entity.ColorMath.indices[44];
        if (saturation == game.entity.ColorMath.floatValues[23]) {
            int gray = (int) (brightness * game.entity.ColorMath.floatValues[24] + game.entity.ColorMath.floatValues[25]);
            b = gray;
            g = gray;
            r = gray;
        } else {
            // Subtracting the floor keeps only the fractional hue, so 1.25 and 0.25 land in the
            // same sector and negative hues wrap forward.
            float sector = (hue - MathHelper.floor(hue)) * game.entity.ColorMath.floatValues[26];
            float fraction = sector - MathHelper.floor(sector);
            float low = brightness * (game.entity.ColorMath.floatValues[27] - saturation);
            float falling = brightness * (game.entity.ColorMath.floatValues[28] - saturation * fraction);
            float rising = brightness * (game.entity.ColorMath.floatValues[29] - saturation * (game.entity.ColorMath.floatValues[30] - fraction));
            // one case per sixth of the hue circle
            switch ((int) sector) {
                case 0:
                    r = (int) (brightness * game.entity.ColorMath.floatValues[31] + game.entity.ColorMath.floatValues[32]);
                    g = (int) (rising * game.entity.ColorMath.floatValues[33] + game.entity.ColorMath.floatValues[34]);
                    b = (int) (low * game.entity.ColorMath.floatValues[35] + game.entity.ColorMath.floatValues[36]);
                    break;
                case 1:
                    r = (int) (falling * game.entity.ColorMath.floatValues[37] + game.entity.ColorMath.floatValues[38]);
                    g = (int) (brightness * game.entity.ColorMath.floatValues[39] + game.entity.ColorMath.floatValues[40]);
                    b = (int) (low * game.entity.ColorMath.floatValues[41] + game.entity.ColorMath.floatValues[42]);
                    break;
                case 2:
                    r = (int) (low * game.entity.ColorMath.floatValues[43] + game.entity.ColorMath.floatValues[44]);
                    g = (int) (brightness * game.entity.ColorMath.floatValues[45] + game.entity.ColorMath.floatValues[46]);
                    b = (int) (rising * game.entity.ColorMath.floatValues[47] + game.entity.ColorMath.floatValues[48]);
                    break;
                case 3:
                    r = (int) (low * game.entity.ColorMath.floatValues[49] + game.entity.ColorMath.floatValues[50]);
                    g = (int) (falling * game.entity.ColorMath.floatValues[51] + game.entity.ColorMath.floatValues[52]);
                    b = (int) (brightness * game.entity.ColorMath.floatValues[53] + game.entity.ColorMath.floatValues[54]);
                    break;
                case 4:
                    r = (int) (rising * game.entity.ColorMath.floatValues[55] + game.entity.ColorMath.floatValues[56]);
                    g = (int) (low * game.entity.ColorMath.floatValues[57] + game.entity.ColorMath.floatValues[58]);
                    b = (int) (brightness * game.entity.ColorMath.floatValues[59] + game.entity.ColorMath.floatValues[60]);
                    break;
                case 5:
                    r = (int) (brightness * game.entity.ColorMath.floatValues[61] + game.entity.ColorMath.floatValues[62]);
                    g = (int) (low * game.entity.ColorMath.floatValues[63] + game.entity.ColorMath.floatValues[64]);
                    b = (int) (falling * game.entity.ColorMath.floatValues[65] + game.entity.ColorMath.floatValues[66]);
                    break;
                // Any sector value without a case leaves r, g and b at their starting values from
                // indices[42], indices[43] and indices[44].
                default:
                    break;
            }
        }
        return game.entity.ColorMath.indices[45] | r << game.entity.ColorMath.indices[46] | g << game.entity.ColorMath.indices[47] | b;
    }

    /**
     * Writes value into all three colour fields under a clamped alpha; value is not masked, so it
     * must already fit in one channel.
     */
    public static int grayscale(int value, int alpha) {
        return MathHelper.clamp(alpha, game.entity.ColorMath.indices[25], game.entity.ColorMath.indices[26]) << game.entity.ColorMath.indices[27]
                | value << game.entity.ColorMath.indices[28] | value << game.entity.ColorMath.indices[29] | value;
    }

    /**
     * Divides the clock by speed, so a larger speed gives a slower cycle, then adds offset to
     * shift the position within the cycle and wraps by longValues[0]. A negative sum stays
     * negative after %, because Java's remainder takes the sign of the dividend.
     */
    private static int timeOffset(int speed, int offset) {
        return (int) ((ArrayUtil.getMillis() / speed + offset) % game.entity.ColorMath.longValues[0]);
    }

    private static int resolveColor(int offset) {
        String mode = Options.getMode();
        FloatSlider slider = Options.getBrightnessSlider();
        // The speed is the slider's step value plus floatValues[68] minus the slider's default,
        // truncated; at the default setting it is floatValues[68] cut to an int.
        int speed = (int) (slider.getStepValue() + game.entity.ColorMath.floatValues[68] - slider.getDefaultValue().floatValue());
        String key = mode;
        // map the selected mode name to a branch below
        int choice = game.entity.ColorMath.indices[61];
        // The hash only narrows down the candidate and equals against names confirms it, so an
        // unknown mode, or one that merely shares a hash, keeps the fallback choice indices[61].
        switch (key.hashCode()) {
            case -1656737386:
                if (key.equals(game.entity.ColorMath.names[2])) {
                    choice = game.entity.ColorMath.indices[64];
                }
                break;
            case 2181788:
                if (key.equals(game.entity.ColorMath.names[1])) {
                    choice = game.entity.ColorMath.indices[63];
                }
                break;
            case 80774569:
                if (key.equals(game.entity.ColorMath.names[0])) {
                    choice = game.entity.ColorMath.indices[62];
                }
                break;
            case 961091784:
                if (key.equals(game.entity.ColorMath.names[3])) {
                    choice = game.entity.ColorMath.indices[65];
                }
                break;
            default:
                break;
        }
        int color;
        // Choices 0 and 1 animate between two configured colours, 2 and 3 cycle hues at fixed
        // saturation, brightness and opacity, and any other choice returns a static configured
        // colour.
        switch (choice) {
            case 0:
                // Takes its two end colours from the selected entries of two shared ChoiceGroup
                // slots.
                color = game.entity.ColorMath.interpolateColor(speed, offset,
                        ((ChoiceGroup) ChoiceGroup.sharedSlots[game.entity.ColorMath.indices[66]]).getSelected().getIndex(),
                        ((ChoiceGroup) ChoiceGroup.sharedSlots[game.entity.ColorMath.indices[67]]).getSelected().getOrdinal(),
                        game.entity.ColorMath.indices[68] != 0);
                break;
            case 1:
                // Takes its two end colours from condition flags in Options.conditions.
                color = game.entity.ColorMath.interpolateColor(speed, offset,
                        ((ConditionFlag) Options.conditions[game.entity.ColorMath.indices[69]]).getValue().intValue(),
                        ((ConditionFlag) Options.conditions[game.entity.ColorMath.indices[70]]).getValue().intValue(),
                        game.entity.ColorMath.indices[71] != 0);
                break;
            case 2:
                color = game.entity.ColorMath.blendHsb(speed, offset, game.entity.ColorMath.floatValues[69], game.entity.ColorMath.floatValues[70], game.entity.ColorMath.floatValues[71]);
                break;
            case 3:
                color = game.entity.ColorMath.hueShift(speed, offset, game.entity.ColorMath.floatValues[72], game.entity.ColorMath.floatValues[73], game.entity.ColorMath.floatValues[74]);
                break;
            default:
                // The fallback reads one configured colour and does not animate.
                color = ((ConditionFlag) Options.conditions[game.entity.ColorMath.indices[72]]).getValue().intValue();
                break;
        }
        return color;
    }

    /** The colour of a health bar: the fade colour, with the entity's share of health left as the progress. */
    public static int colorFor(LivingEntity2 living) {
        return fadeColor(() -> StatFormatter.computeRatio(living));
    }
}
