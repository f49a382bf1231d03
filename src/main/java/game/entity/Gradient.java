/*
 * A slider setting whose value is read from and written to GameSettings, keyed by the setting
 * itself, and whose control label comes from GameSettings.getLabel.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class Gradient extends SliderSetting
{
	/**
	 * Method references to this cannot be passed to super, so null is passed there and the getter,
	 * setter and control factory are set right after.
	 */
	public Gradient(String langKey, double scaledMin, double scaledMax, double[] values) { super(langKey, scaledMin, scaledMax, values, (Function) null, (BiConsumer) null, (BiFunction) null);
		this.getter = this::getStoredValue;
		this.setter = this::setStoredValue;
		this.controlFactory = this::applyNode;
	}

	private TextComponent applyNode(GameSettings settings, SliderSetting setting) {
		return settings.getLabel(setting);
	}

	/**
	 * Defaults to a range of 0.0 to 1.0 with a step of 0.0F.
	 */
	public Gradient(String langKey) {
	  this(langKey, 0.0, 1.0, 0.0F);
   }

	private double getStoredValue(GameSettings settings) {
		return settings.getValue(this);
	}

	private void setStoredValue(GameSettings settings, double value) {
		settings.setValue(this, value);
	}

	public Gradient(String langKey, double scaledMin, double scaledMax, float step) { super(langKey, scaledMin, scaledMax, step, (Function) null, (BiConsumer) null, (BiFunction) null);
		this.getter = this::getStoredValue;
		this.setter = this::setStoredValue;
		this.controlFactory = this::applyNode;
	}
}
