/*
 * A stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package game.entity;

/**
 * The config of a carver that takes no settings.
 */
public class NoneCarverConfig implements ConstantsHolder {
    public static final NoneCarverConfig INSTANCE = new NoneCarverConfig();

    private NoneCarverConfig() {
    }
}
