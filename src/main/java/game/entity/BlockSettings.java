/*
 * Declares a fixed table of shared WeightedSet constants, each built once during class
 * initialization through chained WeightedSet.Builder calls. Every chain sets a limit and a float
 * rate. Some add effect entries, each with its own float weight, and some add one option:
 * withEnabled, withFlagged or withSilent. Constants with limit 6 or 10, rate 0.6 and nothing else
 * come from the private createSettings helper. No constant refers to another, and nothing in this
 * class writes to them after initialization.
 */
package game.entity;

public class BlockSettings
{
    /**
     * Each field is a separate object made by its own builder chain. An option such as withFlagged
     * applies only to the set that its chain builds.
     */
    public static final WeightedSet tierLevel1Soft = new WeightedSet.Builder().withLimit(6).withRate(0.1F).build();
    public static final WeightedSet tierLevel1Hard = new WeightedSet.Builder().withLimit(1).withRate(0.6F).build();
    public static final WeightedSet tierLevel4Dense = new WeightedSet.Builder().withLimit(4).withRate(0.3F).withEnabled().build();
    public static final WeightedSet tierLevel4Light = new WeightedSet.Builder().withLimit(4).withRate(0.3F).build();
    public static final WeightedSet tierLevel2Fragile = new WeightedSet.Builder().withLimit(2).withRate(0.3F).withFlagged().build();
    /**
     * addEntry pairs an effect with a float weight (0.8 here). This set is the first in the table
     * to combine an entry with an option.
     */
    public static final WeightedSet tierLevel4Rugged = new WeightedSet.Builder().withLimit(4).withRate(0.1F).addEntry(new EffectInstance(MobEffects.HUNGER, 600, 0), 0.8F).withFlagged().build();
    public static final WeightedSet tierLevel2Brittle = new WeightedSet.Builder().withLimit(2).withRate(0.8F).addEntry(new EffectInstance(MobEffects.POISON, 100, 0), 1.0F).build();
    public static final WeightedSet tierLevel6Rugged = new WeightedSet.Builder().withLimit(6).withRate(0.8F).withFlagged().build();
    public static final WeightedSet tierLevel3Flimsy = new WeightedSet.Builder().withLimit(3).withRate(0.3F).withFlagged().build();
    public static final WeightedSet tierLevel6Firm = new WeightedSet.Builder().withLimit(6).withRate(0.8F).build();
    public static final WeightedSet tierLevel2Sturdy = new WeightedSet.Builder().withLimit(2).withRate(0.1F).build();
    public static final WeightedSet tierLevel1Slick = new WeightedSet.Builder().withLimit(1).withRate(0.3F).withSilent().build();
    public static final WeightedSet tierLevel2Loose = new WeightedSet.Builder().withLimit(2).withRate(0.1F).build();
    public static final WeightedSet tierLevel5Firm = new WeightedSet.Builder().withLimit(5).withRate(0.6F).build();
    public static final WeightedSet tierLevel8Rugged = new WeightedSet.Builder().withLimit(8).withRate(0.8F).withFlagged().build();
    /**
     * createSettings(6) gives limit 6 at rate 0.6 with no entries or options. This differs from
     * tierLevel6Firm (rate 0.8) and tierLevel6Light (rate 1.2).
     */
    public static final WeightedSet tierLevel6Soft = createSettings(6);
    public static final WeightedSet tierLevel8Light = new WeightedSet.Builder().withLimit(8).withRate(0.3F).build();
    public static final WeightedSet tierLevel6Light = new WeightedSet.Builder().withLimit(6).withRate(1.2F).build();
    public static final WeightedSet tierLevel6Tough = new WeightedSet.Builder().withLimit(6).withRate(0.6F).withFlagged().build();
    public static final WeightedSet tierLevel8Tough = new WeightedSet.Builder().withLimit(8).withRate(0.8F).withFlagged().build();
    /**
     * Built with the same arguments as tierLevel6Soft and tierLevel6Dim, but each call makes its
     * own object, so == comparisons tell the three apart.
     */
    public static final WeightedSet tierLevel6Plain = createSettings(6);
    public static final WeightedSet tierLevel2Resilient = new WeightedSet.Builder().withLimit(2).withRate(0.3F).addEntry(new EffectInstance(MobEffects.POISON, 100, 0), 0.6F).build();
    public static final WeightedSet tierLevel1Supple = new WeightedSet.Builder().withLimit(1).withRate(0.3F).build();
    /**
     * Written out by hand, but its arguments match those of createSettings(5).
     */
    public static final WeightedSet tierLevel5Dense = new WeightedSet.Builder().withLimit(5).withRate(0.6F).build();
    public static final WeightedSet tierLevel5Tough = new WeightedSet.Builder().withLimit(5).withRate(0.6F).withFlagged().build();
    public static final WeightedSet tierLevel2Light = new WeightedSet.Builder().withLimit(2).withRate(0.3F).build();
    public static final WeightedSet tierLevel2Stiff = new WeightedSet.Builder().withLimit(2).withRate(0.1F).build();
    public static final WeightedSet tierLevel3Firm = new WeightedSet.Builder().withLimit(3).withRate(0.6F).build();
    public static final WeightedSet tierLevel2Soft = new WeightedSet.Builder().withLimit(2).withRate(0.1F).build();
    public static final WeightedSet tierLevel10Heavy = createSettings(10);
    /**
     * Carries four entries, each weighted 1.0, plus withEnabled. Its rate of 1.2 is the highest in
     * the table, shared only with tierLevel6Light and tierLevel4Reactive2.
     */
    public static final WeightedSet tierLevel4Reactive = new WeightedSet.Builder().withLimit(4).withRate(1.2F).addEntry(new EffectInstance(MobEffects.REGENERATION, 400, 1), 1.0F).addEntry(new EffectInstance(MobEffects.RESISTANCE, 6000, 0), 1.0F).addEntry(new EffectInstance(MobEffects.FIRE_RESISTANCE, 6000, 0), 1.0F).addEntry(new EffectInstance(MobEffects.ABSORPTION, 2400, 3), 1.0F).withEnabled().build();
    public static final WeightedSet tierLevel1Loose = new WeightedSet.Builder().withLimit(1).withRate(0.1F).build();
    public static final WeightedSet tierLevel6Dim = createSettings(6);
    /**
     * Has the same limit, rate and withEnabled option as tierLevel4Reactive, but only two entries,
     * and its REGENERATION entry is built with 100 instead of 400.
     */
    public static final WeightedSet tierLevel4Reactive2 = new WeightedSet.Builder().withLimit(4).withRate(1.2F).addEntry(new EffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F).addEntry(new EffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).withEnabled().build();
    public static final WeightedSet tierLevel5Soft = new WeightedSet.Builder().withLimit(5).withRate(0.6F).build();
    public static final WeightedSet tierLevel2Spongy = new WeightedSet.Builder().withLimit(2).withRate(0.3F).addEntry(new EffectInstance(MobEffects.HUNGER, 600, 0), 0.3F).withFlagged().build();
    /**
     * Three entries of equal weight 1.0 on a set with limit 1, rate 0.1 and no option.
     */
    public static final WeightedSet tierLevel1Gritty = new WeightedSet.Builder().withLimit(1).withRate(0.1F).addEntry(new EffectInstance(MobEffects.POISON, 1200, 3), 1.0F).addEntry(new EffectInstance(MobEffects.HUNGER, 300, 2), 1.0F).addEntry(new EffectInstance(MobEffects.NAUSEA, 300, 0), 1.0F).build();
    public static final WeightedSet tierLevel3Brittle = new WeightedSet.Builder().withLimit(3).withRate(0.3F).withFlagged().build();
    public static final WeightedSet tierLevel3Pliant = new WeightedSet.Builder().withLimit(3).withRate(0.3F).withFlagged().build();

    /**
     * Shorthand for the plain rate-0.6 sets. It reads no static field, so the initializers above
     * it can call it even though it is declared after them.
     */
    private static WeightedSet createSettings(int i)
    {
        return new WeightedSet.Builder().withLimit(i).withRate(0.6F).build();
    }
}
