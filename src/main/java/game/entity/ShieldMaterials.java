/*
 * Builds a single Material in the shield atlas from BannerPattern.BASE's file name with
 * getFileName(false); NO_PATTERN is the same instance, so the two are equal by reference.
 */
package game.entity;

/**
 * The textures a shield is drawn with, in the shield atlas. The code holds one shield texture, the
 * plain base from the banner pattern table; a shield without patterns is drawn with it too.
 */
public final class ShieldMaterials {
    public static final Material BASE = new Material(ResultType.SHIELD_ATLAS, BannerPattern.BASE.getFileName(false));
    public static final Material NO_PATTERN = BASE;

    private ShieldMaterials() {
    }
}
