/*
 * Adds chainable styling helpers to a text component: each default method either replaces the
 * style through setStyle or appends a literal through append, then returns a StyleModifier so
 * calls can be strung together.
 */
package game.entity;

import java.util.function.UnaryOperator;

public interface StyleModifier extends TextComponent {
	default StyleModifier withFormat(ChatColor format) {
		setStyle(getStyle().withColor(format));
		return this;
	}

	default StyleModifier modify(UnaryOperator<Style> operator) {
		setStyle(operator.apply(getStyle()));
		return this;
	}

	/**
	 * Sets the colour exactly as withFormat does; withStyle, formatted and withFormatting all
	 * forward here.
	 */
	default StyleModifier withFormatFlag(ChatColor format) {
		setStyle(getStyle().withColor(format));
		return this;
	}
	
	/**
	 * Returns whatever append returns rather than this, and appendText simply forwards to it.
	 */
	default StyleModifier withText(String string) {
		return append(new LiteralComponent(string));
	}

	default StyleModifier appendText(String string) {
		return withText(string);
	}

	default StyleModifier withStyle(ChatColor format) {
		return withFormatFlag(format);
	}

	default StyleModifier formatted(ChatColor format) {
		return withFormatFlag(format);
	}

	default StyleModifier withFormatting(ChatColor format) {
		return withFormatFlag(format);
	}

	StyleModifier setStyle(Style pStyle);

	default StyleModifier withFormats(ChatColor... pFormats) {
		setStyle(getStyle().withFormats(pFormats));
		return this;
	}

	StyleModifier append(TextComponent component);

	default StyleModifier withStyleFrom(Style pStyle) {
		setStyle(pStyle.applyTo(getStyle()));
		return this;
	}
}
