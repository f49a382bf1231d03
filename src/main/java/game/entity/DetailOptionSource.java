/*
 * Exposes the option a button was built for, so handlers can compare it.
 */
package game.entity;

/**
 * Implemented by buttons bound to a DetailOption. mouseClicked uses it to recognise GUI_SCALE.
 */
public interface DetailOptionSource {
    DetailOption getOption();
}
