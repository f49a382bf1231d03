/*
 * Single accessor that gives the ShaderOption a button is bound to.
 */
package game.entity;

/**
 * Implemented by buttons bound to a ShaderOption, as DetailOptionSource is by those bound to a
 * DetailOption.
 */
public interface ShaderOptionEntry {
    ShaderOption getOption();
}
