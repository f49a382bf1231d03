/*
 * Reports the "LAB_PBR" format; SPECULAR textures get a SpecularHandler and no normals, every
 * other type a DefaultPbrHandler and normals.
 */
package game.entity;

public class LabPbrMaterial implements PbrMaterial {
    private String name;

    public LabPbrMaterial(String name) {
        this.name = name;
    }

    @Override
    public TextureHandler createHandler(TextureType target) {
        return target == TextureType.SPECULAR ? new SpecularHandler() : new DefaultPbrHandler();
    }

    @Override
    public String getFileSafeName() {
        // Replaces each dot, so "a.b.c" becomes "a_b_c"; a null name stays null.
        return this.name == null ? null : this.name.replace('.', '_');
    }

    @Override
    public String getFormatName() {
        return "LAB_PBR";
    }

    @Override
    public boolean hasNormals(TextureType format) {
        return format != TextureType.SPECULAR;
    }
}
