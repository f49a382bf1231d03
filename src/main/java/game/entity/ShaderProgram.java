/*
 * Wraps one GL program id with helpers that make the program current, set its uniforms by name and
 * draw textured quads through the shared Tessellator. Each uniform setter looks up the location on
 * every call and loads the values into a direct buffer sized to the array. Because OpenGL applies
 * uniform calls to the program in use, useProgram must come first. Static helpers draw a rectangle
 * or the whole window as one quad and keep an offscreen framebuffer matched to the window's size.
 */
package game.entity;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;

/**
 * A linked shader program of the client's own effects (blur, rounded and gradient shapes, shaded
 * text). While it is in use, uniforms are set by name; a value array of one to four entries goes
 * to the uniform of that many components.
 */
public class ShaderProgram {
    /**
     * The id passed in at construction; this class never creates or deletes the program.
     */
    private final int programId;

    public ShaderProgram(int programId) {
        this.programId = programId;
    }

    /** The vertex and fragment shader that the program links; null for a program made from its id alone. */
    private GlShader vertexShader;
    private GlShader fragmentShader;

    public ShaderProgram(int programId, GlShader vertexShader, GlShader fragmentShader) {
        this(programId);
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public GlShader getVertexShader() {
        return this.vertexShader;
    }

    public GlShader getFragmentShader() {
        return this.fragmentShader;
    }

    public int getProgramId() {
        return this.programId;
    }

    public int getUniformLocation(String name) {
        return GlState.getUniformLocation(this.programId, name);
    }

    /** Draws with this program from now on. */
    public void useProgram() {
        GlState.useProgram(this.programId);
    }

    /**
     * useCoreProgram and bind are other names for useProgram; useArbProgram and unbind likewise
     * call unbindProgram.
     */
    public void useCoreProgram() {
        this.useProgram();
    }

    public void bind() {
        this.useProgram();
    }

    /** Draws with the fixed pipeline again. */
    public void unbindProgram() {
        GlState.useProgram(0);
    }

    public void useArbProgram() {
        this.unbindProgram();
    }

    public void unbind() {
        this.unbindProgram();
    }

    public void setUniform(String name, float[] values) {
        this.setUniformFloat(name, values);
    }

    public void setUniformFloat(String name, float[] values) {
        int location = this.getUniformLocation(name);
        FloatBuffer buffer = BufferUtils.createFloatBuffer(values.length);
        // flip sets the limit to the number of values written and the position back to 0, so GL
        // reads exactly those values.
        buffer.put(values).flip();
        // The array length picks the component count: {1f, 0.5f} goes to uniform2fv, and an empty
        // array or one of five values throws.
        switch (values.length) {
            case 1 -> GlState.uniform1fv(location, buffer);
            case 2 -> GlState.uniform2fv(location, buffer);
            case 3 -> GlState.uniform3fv(location, buffer);
            case 4 -> GlState.uniform4fv(location, buffer);
            default -> throw new IllegalArgumentException("A uniform takes 1 to 4 floats, not " + values.length);
        }
    }

    /**
     * Follows the same scheme as setUniformFloat, but uploads integers.
     */
    public void setUniformInt(String name, int[] values) {
        int location = this.getUniformLocation(name);
        IntBuffer buffer = BufferUtils.createIntBuffer(values.length);
        buffer.put(values).flip();
        switch (values.length) {
            case 1 -> GlState.uniform1iv(location, buffer);
            case 2 -> GlState.uniform2iv(location, buffer);
            case 3 -> GlState.uniform3iv(location, buffer);
            case 4 -> GlState.uniform4iv(location, buffer);
            default -> throw new IllegalArgumentException("A uniform takes 1 to 4 ints, not " + values.length);
        }
    }

    public void setUniform1f(String name, float value) {
        this.setUniformFloat(name, new float[]{value});
    }

    public void setUniform2f(String name, float x, float y) {
        this.setUniformFloat(name, new float[]{x, y});
    }

    public void setUniform4f(String name, float x, float y, float z, float w) {
        this.setUniformFloat(name, new float[]{x, y, z, w});
    }

    /**
     * Draws the rectangle as one textured quad, the texture spanning it from (0, 0) at the top left
     * to (1, 1) at the bottom right; the program in use shades it.
     */
    public static void drawRect(MatrixStack stack, float x, float y, float width, float height) {
        Matrix4f matrix = stack.last().pose();
        BufferBuilder buffer = Tessellator.getInstance().getBuilder();
        // Mode 7 is the OpenGL quads mode; the four vertices, each with a position and texture
        // coordinates, make one quad, listed counter-clockwise on screen from the top left.
        buffer.begin(7, VertexFormats.POSITION_TEX);
        buffer.vertex(matrix, x, y, 0.0F).uv(0.0F, 0.0F).endVertex();
        buffer.vertex(matrix, x, y + height, 0.0F).uv(0.0F, 1.0F).endVertex();
        buffer.vertex(matrix, x + width, y + height, 0.0F).uv(1.0F, 1.0F).endVertex();
        buffer.vertex(matrix, x + width, y, 0.0F).uv(1.0F, 0.0F).endVertex();
        Tessellator.getInstance().draw();
    }

    /**
     * Draws the whole scaled window. A framebuffer's texture has its origin at the bottom, so the
     * texture is flipped to stand upright.
     */
    public static void drawFrame(MatrixStack stack) {
        GameWindow window = Minecraft.getInstance().getWindow();
        Matrix4f matrix = stack.last().pose();
        float width = (float) window.getScaledWidth();
        // Uses the scaled width and height, whereas getOrCreateState sizes framebuffers in
        // framebuffer pixels.
        float height = (float) window.getScaledHeight();
        BufferBuilder buffer = Tessellator.getInstance().getBuilder();
        buffer.begin(7, VertexFormats.POSITION_TEX);
        // The v coordinates are swapped relative to drawRect, so the top of the screen samples v =
        // 1.
        buffer.vertex(matrix, 0.0F, 0.0F, 0.0F).uv(0.0F, 1.0F).endVertex();
        buffer.vertex(matrix, 0.0F, height, 0.0F).uv(0.0F, 0.0F).endVertex();
        buffer.vertex(matrix, width, height, 0.0F).uv(1.0F, 0.0F).endVertex();
        buffer.vertex(matrix, width, 0.0F, 0.0F).uv(1.0F, 1.0F).endVertex();
        Tessellator.getInstance().draw();
    }

    /**
     * The framebuffer to draw an effect into: the given one while it has the window's size, else
     * a new one of that size, the old one being released.
     */
    public static Framebuffer getOrCreateState(Framebuffer framebuffer) {
        GameWindow window = Minecraft.getInstance().getWindow();
        int width = window.getFramebufferWidth();
        int height = window.getFramebufferHeight();
        // A framebuffer is reused only when both of its dimensions match, so after a window resize
        // the next call replaces it.
        if (framebuffer != null && framebuffer.width == width && framebuffer.height == height) {
            return framebuffer;
        }
        if (framebuffer != null) {
            // The old framebuffer is destroyed before its replacement is made, so callers must
            // store the returned object and drop their old reference.
            framebuffer.destroy();
        }
        return new Framebuffer(width, height, true, false);
    }
}
