/*
 * Exposes the shared NoneCarverConfig instance as the constant NONE.
 */
package game.entity;

public interface ConstantsHolder {
    NoneCarverConfig NONE = NoneCarverConfig.INSTANCE;
}
