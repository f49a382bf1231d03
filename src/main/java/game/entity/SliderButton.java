/*
 * Slider bound to a SliderSetting, starting at the setting's current value converted to a percent.
 * For sticky options, dragging or releasing marks the slider dirty. While dirty, the setting is
 * not written and the label previews the slider's value. The next click clears dirty, writes the
 * value and applies the settings. Non-sticky sliders write through applyValue whenever the
 * converted value differs.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

public class SliderButton extends AbstractDefinedEntity implements EntryProvider, DetailOptionSource {
	private boolean sticky;
	private boolean dirty;
	private final SliderSetting model;

	@Override
	public DetailOption getOption() {
		return this.model;
	}

	public SliderButton(GameSettings settings, int x, int y, int width,
			int height, SliderSetting option) {
		super(settings, x, y, width, height,
				(float) option.toPercent(option.getValue(settings)));
		this.model = option;
		// Runs while dirty still holds its default false, so the first label comes from
		// createControl.
		this.updateMessage();
		this.sticky = OptionFormatter.isSticky(this.model);
		this.dirty = false;
	}

	@Override
	protected void applyValue() {
		// Skipped while dirty. Otherwise it writes and calls apply() only when the converted value
		// differs from the stored one, so an unchanged position causes no apply.
		if (!this.dirty) {
			double d0 = this.model.getValue(this.definition);
			if (this.model.fromPercent(this.value) != d0) {
				this.model.setValue(this.definition,
						this.model.fromPercent(this.value));
				this.definition.apply();
			}
		}

	}

	@Override
	protected void updateMessage() {
		if (this.dirty) {
			// Preview label built from the slider's current value. If format returns null, the
			// previous message stays.
			double d0 = this.model.fromPercent(this.value);
			TextComponent itextcomponent = OptionFormatter.format(this.model, d0);
			if (itextcomponent != null) {
				this.setMessage(itextcomponent);
			}
		} else {
			this.setMessage(this.model.createControl(this.definition));
		}

	}

	@Override
	protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
		if (this.sticky) {
			this.dirty = true;
		}

		super.onDrag(mouseX, mouseY, dragX, dragY);
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		if (this.dirty) {
			// dirty must be cleared before applyValue, which would otherwise skip the write.
			this.dirty = false;
			this.applyValue();
			this.updateMessage();
		}

		super.onClick(mouseX, mouseY);
	}

	@Override
	public void onRelease(double mouseX, double mouseY) {
		if (this.sticky) {
			this.dirty = true;
		}

		super.onRelease(mouseX, mouseY);
	}

	@Override
	public Optional<List<Condition>> getEntries() {
		return this.model.allOf();
	}

	/**
	 * These return the widget's height and width as they are.
	 */
	public static int getMinValue(BaseWidget widget) {
		return widget.height;
	}

	public static int getMaxValue(BaseWidget widget) {
		return widget.width;
	}
}
