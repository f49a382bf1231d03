/*
 * Pairs a name with a GL shader id. attachTo attaches that id to the program's id. release deletes
 * the shader, after which the id must not be attached again.
 */
package game.entity;

/**
 * A compiled shader of one stage (vertex or fragment), under the name of its source, as a program
 * links it.
 */
public class GlShader {
    private final String name;
    private final int shaderId;

    public GlShader(String name, int shaderId) {
        this.name = name;
        this.shaderId = shaderId;
    }

    public String getName() {
        return this.name;
    }

    public void attachTo(ShaderProgram program) {
        GlState.attachShader(program.getProgramId(), this.shaderId);
    }

    public void release() {
        GlState.deleteShader(this.shaderId);
    }
}
