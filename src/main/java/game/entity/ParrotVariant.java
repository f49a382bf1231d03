/*
 * A fixed five-entry lookup indexed by the variant number, with every entry the same location. The
 * array does no clamping, so any other number throws ArrayIndexOutOfBoundsException.
 */
package game.entity;

/**
 * The texture of a parrot's variant, by the variant number that its data holds. No file says how
 * many variants there are or names their textures: this array takes the numbers 0 to 4, and each
 * draws with the missing texture, as the parrot's own renderer does.
 */
public class ParrotVariant {
    public static final ResourceLocation[] VARIANTS = {
        MissingTextureSprite.getMissingLocation(),
        MissingTextureSprite.getMissingLocation(),
        MissingTextureSprite.getMissingLocation(),
        MissingTextureSprite.getMissingLocation(),
        MissingTextureSprite.getMissingLocation()
    };
}
