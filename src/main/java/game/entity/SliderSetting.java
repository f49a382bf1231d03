/*
 * Numeric option bounded by min and max that maps a value to a 0..1 slider position and back.
 * Values are snapped either to a multiple of a fixed step or to the nearest entry in a sorted list
 * of allowed values, and then clamped. The getter and setter read and write the value on a
 * GameSettings object, the naming function builds the label, and createButton makes a slider
 * widget 20 pixels high that is bound to this option.
 */
package game.entity;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class SliderSetting extends DetailOption
{
    protected final double min;
    protected double max;
    protected final float step;
    protected BiConsumer<GameSettings, Double> setter;
    protected BiFunction<GameSettings, SliderSetting, TextComponent> controlFactory;
    protected Function<GameSettings, Double> getter;
    /**
     * Allowed values in ascending order, or null when only step snapping applies; the step
     * constructor leaves it null.
     */
    protected double[] steps;

    private double quantize(double dimension)
    {
        // Rounds to the nearest multiple of step in float arithmetic: with step 0.5, 1.3 gives
        // round(2.6) = 3 and so 1.5.
        if (this.step > 0.0F)
        {
            dimension = (double)(this.step * (float)Math.round(dimension / (double)this.step));
        }

        if (this.steps != null)
        {
            for (int i = 0; i < this.steps.length; ++i)
            {
                // Each allowed value owns the range between the midpoints to its neighbours, and
                // the outer ends run without limit; for steps {1, 2, 4}, 2.9 lies between 1.5 and
                // 3.0 and becomes 2.
                if (Config.isBetween(dimension, i <= 0 ? -1.7976931348623157E308D : (this.steps[i - 1] + this.steps[i]) / 2.0D, i >= this.steps.length - 1 ? Double.MAX_VALUE : (this.steps[i] + this.steps[i + 1]) / 2.0D))
                {
                    dimension = this.steps[i];
                    break;
                }
            }
        }

        // Clamping comes last, so a snapped value beyond the range still ends up inside it.
        return MathHelper.clamp(dimension, this.min, this.max);
    }

    public double getMin()
    {
        return this.min;
    }

    public void setValue(GameSettings settings, double value)
    {
        this.setter.accept(settings, value);
    }

    public SliderSetting(String langTokenName, double min, double max, float step, Function<GameSettings, Double> getter, BiConsumer<GameSettings, Double> setter, BiFunction<GameSettings, SliderSetting, TextComponent> namer)
    {
        super(langTokenName);
        this.min = min;
        this.max = max;
        this.step = step;
        this.getter = getter;
        this.setter = setter;
        this.controlFactory = namer;
    }

    public void setMax(float max)
    {
        // Only max can change after construction, because min and step are final.
        this.max = (double)max;
    }

    public double toPercent(double dimension)
    {
        // Snaps before scaling: with min 0, max 10 and step 1, 3.4 snaps to 3 and maps to 0.3.
        return MathHelper.clamp((this.quantize(dimension) - this.min) / (this.max - this.min), 0.0D, 1.0D);
    }

    @Override
    public BaseWidget createButton(GameSettings settings, int x, int y, int width)
    {
        return new SliderButton(settings, x, y, width, 20, this);
    }

    public double fromPercent(double d)
    {
        // Inverse of toPercent: the fraction is clamped, interpolated between min and max, then
        // snapped, so 0.34 with min 0, max 10 and step 1 gives 3.4 and then 3.
        return this.quantize(MathHelper.lerp(MathHelper.clamp(d, 0.0D, 1.0D), this.min, this.max));
    }

    public double getMax()
    {
        return this.max;
    }

    public SliderSetting(String langTokenName, double min, double max, double[] steps, Function<GameSettings, Double> getter, BiConsumer<GameSettings, Double> setter, BiFunction<GameSettings, SliderSetting, TextComponent> namer)
    {
        super(langTokenName);
        this.min = min;
        this.max = max;
        // A zero step turns off multiple-snapping, so only the list applies.
        this.step = 0.0F;
        this.getter = getter;
        this.setter = setter;
        this.controlFactory = namer;
        this.steps = steps;

        if (steps != null)
        {
            // quantize relies on ascending order
            this.steps = steps.clone();
            Arrays.sort(this.steps);
        }
    }

    public double getValue(GameSettings settings)
    {
        // Unboxes the getter's Double, so a null from the getter throws NullPointerException.
        return (double)this.getter.apply(settings);
    }

    public TextComponent createControl(GameSettings settings)
    {
        return this.controlFactory.apply(settings, this);
    }
}
