package game.entity;

/**
 * The texture of each of the parrot's five variants, by the variant number that its data holds
 * (0 to 4). No file names the parrot's textures, so every variant draws with the missing
 * texture, as the parrot's own renderer does.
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
