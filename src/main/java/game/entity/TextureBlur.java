/*
 * Renders a multi-level blur. render draws listeners' output into an offscreen framebuffer and
 * passes its colour texture to drawBlur. drawBlur downsamples through a chain of smaller
 * framebuffers, upsamples back, runs a combine pass with the original texture, and composites the
 * result onto the main framebuffer. The chain, the cached pass count and the shader programs live
 * in the shared objects table, and buildKernels rebuilds the chain whenever the pass count or the
 * window size changes. drawLayer is the single-pass step that each loop repeats.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Consumer;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

public class TextureBlur implements Notifier {

    /**
     * Shared mutable state held at slots named by intValues: framebuffers, framebuffer lists, the
     * cached pass count as an Integer, and the shader programs.
     */
    public static Object[] objects;
    /**
     * Uniform names handed to the shader programs in drawLayer and drawBlur.
     */
    public static String[] keys;
    public static int[] intValues;
    public static long[] longValues;
    public static double[] doubleValues;
    public static float[] floatValues;

    static {
        // Natives are registered before the two native setup calls that follow, and both run
        // before any method reads the tables.
        Loader.registerNativesForClass(381, game.entity.TextureBlur.class);
        game.entity.TextureBlur.ntfLoader();
        game.entity.TextureBlur.ntfClinit();
    }

    public static native void class__8();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__9(String key) throws Exception;

    public static native long class__10(long index);

    public static native int class__11(int key);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Gets or creates the capture framebuffer and stores it back in its slot, prepares it and
     * binds it, then dispatches an ItemSelectEvent so listeners draw into it. After unbinding, it
     * blurs that framebuffer's colour texture using the passes and radius in intValues[8] and
     * intValues[9]. The dispatch has to sit between bind and unbind for the listeners' drawing to
     * land in the capture buffer.
     */
    public static void render(MatrixStack matrices) {
        Framebuffer state = ShaderProgram.getOrCreateState((Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[0]]);
        game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[1]] = state;
        Framebuffer drawTarget = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[2]];
        drawTarget.drawTexture((Boolean) Minecraft.boolFlags[game.entity.TextureBlur.intValues[3]]);
        Framebuffer bindTarget = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[4]];
        bindTarget.bindAndAttachOnRenderThread(game.entity.TextureBlur.intValues[5] != 0);
        ModuleManager.dispatchModule(ItemSelectEvent.create(matrices));
        Framebuffer unbindTarget = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[6]];
        unbindTarget.unbindFramebuffer();
        Framebuffer source = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[7]];
        TextureBlur.drawBlur(matrices, source.getColorTextureId(), game.entity.TextureBlur.intValues[8], game.entity.TextureBlur.intValues[9]);
    }

    /**
     * Refills the chain: a full-size base from getOrCreateState(null), then one framebuffer per
     * level from intValues[32] up to passes. Each level's size is the window size divided by level
     * squared, using integer division. Example: a 1920x1080 window gives 480x270 at level 2 and
     * 213x120 at level 3.
     */
    private static void buildKernels(float passes) {
        List oldBuffers = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[28]];
        // Each old buffer is destroyed before the list is cleared, because after clear the list no
        // longer holds them.
        oldBuffers.forEach((Consumer<Framebuffer>) Framebuffer::destroy);
        List clearedBuffers = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[29]];
        clearedBuffers.clear();
        List buffers = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[30]];
        Framebuffer base = ShaderProgram.getOrCreateState((Framebuffer) null);
        game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[31]] = base;
        // The base sits at the front of the list, ahead of every scaled level.
        buffers.add(base);
        // each further level is downscaled by the square of its index
        for (int level = game.entity.TextureBlur.intValues[32]; level <= passes; level++) {
            GameWindow widthWindow = (GameWindow) Notifier.slots[game.entity.TextureBlur.intValues[33]];
            GameWindow heightWindow = (GameWindow) Notifier.slots[game.entity.TextureBlur.intValues[34]];
            Framebuffer buffer = new Framebuffer(widthWindow.getFramebufferWidth() / (level * level),
                    heightWindow.getFramebufferHeight() / (level * level), game.entity.TextureBlur.intValues[35] != 0,
                    (Boolean) Minecraft.boolFlags[game.entity.TextureBlur.intValues[36]]);
            buffer.setFilterMode(game.entity.TextureBlur.intValues[37]);
            // Sets texture parameters on the new buffer's colour texture, which has to be bound
            // first because glTexParameteri acts on the bound texture.
            GlState.bindTexture(buffer.getColorTextureId());
            GL11.glTexParameteri(game.entity.TextureBlur.intValues[38], game.entity.TextureBlur.intValues[39], game.entity.TextureBlur.intValues[40]);
            GL11.glTexParameteri(game.entity.TextureBlur.intValues[41], game.entity.TextureBlur.intValues[42], game.entity.TextureBlur.intValues[43]);
            // Rebinds the texture intValues[44] so that later texture calls no longer touch this
            // buffer.
            GlState.bindTexture(game.entity.TextureBlur.intValues[44]);
            List levels = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[45]];
            levels.add(buffer);
        }
    }

    /**
     * Runs one blur pass into target: it prepares and binds target, activates program, binds
     * textureId as the source, and sets the radius (the same value in both components), two
     * samplers, the texel size and the target size. It then draws with drawFrame and finishes with
     * useArbProgram.
     */
    private static void drawLayer(MatrixStack matrices, Framebuffer target, int textureId, ShaderProgram program, float radius) {
        target.drawTexture((Boolean) Minecraft.boolFlags[game.entity.TextureBlur.intValues[46]]);
        target.bindAndAttachOnRenderThread(game.entity.TextureBlur.intValues[47] != 0);
        program.useProgram();
        GL11.glBindTexture(game.entity.TextureBlur.intValues[48], textureId);
        String radiusKey = game.entity.TextureBlur.keys[2];
        float[] radiusValue = new float[game.entity.TextureBlur.intValues[49]];
        radiusValue[game.entity.TextureBlur.intValues[50]] = radius;
        radiusValue[game.entity.TextureBlur.intValues[51]] = radius;
        program.setUniformFloat(radiusKey, radiusValue);
        String firstSamplerKey = game.entity.TextureBlur.keys[3];
        int[] firstSampler = new int[game.entity.TextureBlur.intValues[52]];
        firstSampler[game.entity.TextureBlur.intValues[53]] = game.entity.TextureBlur.intValues[54];
        program.setUniformInt(firstSamplerKey, firstSampler);
        String secondSamplerKey = game.entity.TextureBlur.keys[4];
        int[] secondSampler = new int[game.entity.TextureBlur.intValues[55]];
        secondSampler[game.entity.TextureBlur.intValues[56]] = game.entity.TextureBlur.intValues[57];
        program.setUniformInt(secondSamplerKey, secondSampler);
        String texelKey = game.entity.TextureBlur.keys[5];
        float[] texelSize = new float[game.entity.TextureBlur.intValues[58]];
        // Texel size is measured against the target rather than the source, so during downsampling
        // the sample offsets are in the smaller target's pixels.
        texelSize[game.entity.TextureBlur.intValues[59]] = game.entity.TextureBlur.floatValues[0] / target.width;
        texelSize[game.entity.TextureBlur.intValues[60]] = game.entity.TextureBlur.floatValues[1] / target.height;
        program.setUniformFloat(texelKey, texelSize);
        String sizeKey = game.entity.TextureBlur.keys[6];
        float[] size = new float[game.entity.TextureBlur.intValues[61]];
        size[game.entity.TextureBlur.intValues[62]] = target.width;
        size[game.entity.TextureBlur.intValues[63]] = target.height;
        program.setUniformFloat(sizeKey, size);
        ShaderProgram.drawFrame(matrices);
        program.useArbProgram();
    }

    public static void drawBlur(MatrixStack matrices, int textureId, int passes, int radius) {
        // The cached framebuffer and the stored pass count are compared with the current window
        // and the passes argument to decide whether the chain must be rebuilt.
        Framebuffer current = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[65]];
        Framebuffer currentForHeight = (Framebuffer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[67]];
        // rebuild the buffers when the pass count or the window size changed
        if (((Integer) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[64]]).intValue() != passes
                || current.width != ((GameWindow) Notifier.slots[game.entity.TextureBlur.intValues[66]]).getFramebufferWidth()
                || currentForHeight.height != ((GameWindow) Notifier.slots[game.entity.TextureBlur.intValues[68]]).getFramebufferHeight()) {
            // The rebuild happens before the new count is cached, so the next frame compares
            // against the chain that was just built.
            game.entity.TextureBlur.buildKernels(passes);
            Integer passCount = passes;
            game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[69]] = passCount;
        }
        // Blending is off for the intermediate passes, so each pass overwrites its target; the
        // final composite turns it back on.
        RenderSystem.enableAlphaTest();
        RenderSystem.alphaFunc(game.entity.TextureBlur.intValues[70], game.entity.TextureBlur.floatValues[2]);
        RenderSystem.disableBlend();
        RenderSystem.blendFunc(game.entity.TextureBlur.intValues[71], game.entity.TextureBlur.intValues[72]);
        GL11.glClearColor(game.entity.TextureBlur.floatValues[3], game.entity.TextureBlur.floatValues[4], game.entity.TextureBlur.floatValues[5], game.entity.TextureBlur.floatValues[6]);
        List firstLevels = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[73]];
        Framebuffer first = (Framebuffer) firstLevels.get(game.entity.TextureBlur.intValues[74]);
        // The first pass samples the caller's texture into list entry intValues[74].
        TextureBlur.drawLayer(matrices, first, textureId, (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[75]], radius);
        // downsample through the levels
        for (int level = game.entity.TextureBlur.intValues[76]; level < passes; level++) {
            List targets = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[77]];
            // Each downsample pass reads the buffer at level and writes the entry intValues[78]
            // further along. get(level) up to passes only works because the rebuild check ties the
            // list's size to passes.
            Framebuffer next = (Framebuffer) targets.get(level + game.entity.TextureBlur.intValues[78]);
            List sources = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[79]];
            Framebuffer previous = (Framebuffer) sources.get(level);
            TextureBlur.drawLayer(matrices, next, previous.getColorTextureId(), (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[80]], radius);
        }
        // upsample back
        for (int level = passes; level > game.entity.TextureBlur.intValues[81]; level--) {
            List targets = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[82]];
            // Upsampling walks back from passes, reading each level and writing the entry
            // intValues[83] before it, until level reaches intValues[81].
            Framebuffer next = (Framebuffer) targets.get(level - game.entity.TextureBlur.intValues[83]);
            List sources = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[84]];
            Framebuffer previous = (Framebuffer) sources.get(level);
            TextureBlur.drawLayer(matrices, next, previous.getColorTextureId(), (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[85]], radius);
        }
        List finalLevels = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[86]];
        Framebuffer target = (Framebuffer) finalLevels.get(game.entity.TextureBlur.intValues[87]);
        // The final combine pass targets entry intValues[87] with the same uniforms as drawLayer
        // plus a third sampler, so the shader can read the original and the blurred textures
        // together.
        target.drawTexture((Boolean) Minecraft.boolFlags[game.entity.TextureBlur.intValues[88]]);
        target.bindAndAttachOnRenderThread(game.entity.TextureBlur.intValues[89] != 0);
        ShaderProgram usedProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[90]];
        usedProgram.useProgram();
        ShaderProgram radiusProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[91]];
        String radiusKey = game.entity.TextureBlur.keys[7];
        float[] radiusValue = new float[game.entity.TextureBlur.intValues[92]];
        radiusValue[game.entity.TextureBlur.intValues[93]] = radius;
        radiusValue[game.entity.TextureBlur.intValues[94]] = radius;
        radiusProgram.setUniformFloat(radiusKey, radiusValue);
        ShaderProgram firstSamplerProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[95]];
        String firstSamplerKey = game.entity.TextureBlur.keys[8];
        int[] firstSampler = new int[game.entity.TextureBlur.intValues[96]];
        firstSampler[game.entity.TextureBlur.intValues[97]] = game.entity.TextureBlur.intValues[98];
        firstSamplerProgram.setUniformInt(firstSamplerKey, firstSampler);
        ShaderProgram secondSamplerProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[99]];
        String secondSamplerKey = game.entity.TextureBlur.keys[9];
        int[] secondSampler = new int[game.entity.TextureBlur.intValues[100]];
        secondSampler[game.entity.TextureBlur.intValues[101]] = game.entity.TextureBlur.intValues[102];
        secondSamplerProgram.setUniformInt(secondSamplerKey, secondSampler);
        ShaderProgram thirdSamplerProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[103]];
        String thirdSamplerKey = game.entity.TextureBlur.keys[10];
        int[] thirdSampler = new int[game.entity.TextureBlur.intValues[104]];
        thirdSampler[game.entity.TextureBlur.intValues[105]] = game.entity.TextureBlur.intValues[106];
        thirdSamplerProgram.setUniformInt(thirdSamplerKey, thirdSampler);
        ShaderProgram texelProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[107]];
        String texelKey = game.entity.TextureBlur.keys[11];
        float[] texelSize = new float[game.entity.TextureBlur.intValues[108]];
        texelSize[game.entity.TextureBlur.intValues[109]] = game.entity.TextureBlur.floatValues[7] / target.width;
        texelSize[game.entity.TextureBlur.intValues[110]] = game.entity.TextureBlur.floatValues[8] / target.height;
        texelProgram.setUniformFloat(texelKey, texelSize);
        ShaderProgram sizeProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[111]];
        String sizeKey = game.entity.TextureBlur.keys[12];
        float[] size = new float[game.entity.TextureBlur.intValues[112]];
        size[game.entity.TextureBlur.intValues[113]] = target.width;
        size[game.entity.TextureBlur.intValues[114]] = target.height;
        sizeProgram.setUniformFloat(sizeKey, size);
        // Each glBindTexture applies to the active texture unit, so the unit is switched before
        // each bind: the original textureId goes to unit intValues[115] and the blurred level to
        // unit intValues[117].
        RenderSystem.activeTexture(game.entity.TextureBlur.intValues[115]);
        GL11.glBindTexture(game.entity.TextureBlur.intValues[116], textureId);
        RenderSystem.activeTexture(game.entity.TextureBlur.intValues[117]);
        List blurredLevels = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[119]];
        Framebuffer blurred = (Framebuffer) blurredLevels.get(game.entity.TextureBlur.intValues[120]);
        GL11.glBindTexture(game.entity.TextureBlur.intValues[118], blurred.getColorTextureId());
        ShaderProgram.drawFrame(matrices);
        ShaderProgram finishedProgram = (ShaderProgram) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[121]];
        finishedProgram.useArbProgram();
        // Resets the viewport and rebinds the main framebuffer, so the composite below draws onto
        // the game's own frame.
        GlState.setViewport(game.entity.TextureBlur.floatValues[9], game.entity.TextureBlur.floatValues[10], game.entity.TextureBlur.floatValues[11], game.entity.TextureBlur.floatValues[12]);
        Minecraft client = (Minecraft) Notifier.slots[game.entity.TextureBlur.intValues[122]];
        client.getMainFramebuffer().bindAndAttachOnRenderThread(game.entity.TextureBlur.intValues[123] != 0);
        List outputLevels = (List) game.entity.TextureBlur.objects[game.entity.TextureBlur.intValues[125]];
        Framebuffer output = (Framebuffer) outputLevels.get(game.entity.TextureBlur.intValues[126]);
        // Binds the chosen output level's texture, then draws it onto the main framebuffer with
        // alpha test and blending enabled.
        GL11.glBindTexture(game.entity.TextureBlur.intValues[124], output.getColorTextureId());
        RenderSystem.enableAlphaTest();
        RenderSystem.alphaFunc(game.entity.TextureBlur.intValues[127], game.entity.TextureBlur.floatValues[13]);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(game.entity.TextureBlur.intValues[128], game.entity.TextureBlur.intValues[129]);
        ShaderProgram.drawFrame(matrices);
        // Leaves texture intValues[130] bound once the blur is done.
        RenderSystem.bindTexture(game.entity.TextureBlur.intValues[130]);
    }

}
