/*
 * Maps each auxiliary texture kind, normal or specular, to its name suffix.
 */
package game.entity;

public enum TextureType {
    NORMAL("_n"),
    SPECULAR("_s");

    private String suffix;

    public String getSuffix() {
        return this.suffix;
    }

    private TextureType(String suffix) {
        this.suffix = suffix;
    }
}
