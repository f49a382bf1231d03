package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

/**
 * Screen overlay that places a marker for each allowed entity on a circle around the screen
 * centre. The marker's direction is the entity's offset from the local player, rotated by a
 * player-held angle.
 */
public class EntityEspModule extends Tab {
    public static Object[] resources;

    public Object[] slots44;

    public static String[] ins;
    public static int[] ii;
    public static long[] ls;
    public static double[] doubles;
    public static float[] fs;

    // Registers the native method implementations for this class.
    static {
        Loader.registerNativesForClass(92, EntityEspModule.class);
        ntfLoader();
        ntfClinit();
    }

    private void drawEntityLabels(MatrixStack ms, ColoredFontRenderer fr, Entity entity, float tagSize, float x, float y) {
        ensureSlots();
        // Labels sit half a tag above or below the marker.
        float fSize = tagSize / 2;
        if (((BooleanSetting) slots44[ii[0]]).isEnabled()) {
            // Distance is truncated to whole metres, so 12.7 is shown as "12m".
            fr.drawString(ms, (int) Math.abs(((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[1]]).fields[ii[2]]).distanceTo(entity)) + "m", x, y + fSize + fs[0], (Integer) Palette.slots[ii[3]]);
        }
        if (((BooleanSetting) slots44[ii[4]]).isEnabled()) {
            fr.drawString(ms, entity.getName(), x, y - fSize - fs[1], (Integer) Palette.slots[ii[5]]);
        }
    }

    private boolean shouldRender(Entity ent, SwitchPanel config) {
        // The local player and dead entities are excluded before the filter is asked.
        if (ent != (LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[6]]).fields[ii[7]] && ent.isAlive())
            return TargetFilter.isAllowed(ent, config);
        else
            return ii[8] != 0;
    }

    @Override
    public void onAttach(ModuleBase ev) {
        ensureSlots();
        if (ev instanceof HudRenderEvent) {
            MatrixStack ms = ((HudRenderEvent) ev).getTarget();
            float partialTicks = ((HudRenderEvent) ev).getYaw();
            float radius = ((FloatSlider) slots44[ii[9]]).getValue().floatValue();
            float size = ((FloatSlider) slots44[ii[10]]).getValue().floatValue();
            float centerX = ((GameWindow) ClientGlobals.slots[ii[11]]).getFramebufferWidth() / fs[2];
            float centerY = ((GameWindow) ClientGlobals.slots[ii[12]]).getFramebufferHeight() / fs[3];
            ColoredFontRenderer fr = ((FontPreset) FontPreset.cache[ii[13]]).getFontPreset12();
            // These batches are opened once before the loop and flushed after it, so every draw in
            // between only adds to them.
            GuiDrawUtil.beginTriangleFan((BufferBuilder) GuiDrawUtil.elements[ii[14]]);
            GuiDrawUtil.beginQuads((BufferBuilder) GuiDrawUtil.elements[ii[15]]);
            fr.flushBatch((BufferBuilder) ClientGlobals.slots[ii[16]]);
            ((Minecraft) ClientGlobals.slots[ii[17]]).getTextureManager().bindTexture((ResourceLocation) resources[ii[18]]);
            for (Int2ObjectMap.Entry<Entity> entry : ((ClientLevel) ((Minecraft) ClientGlobals.slots[ii[19]]).fields[ii[20]]).getEntityMap().int2ObjectEntrySet()) {
                Entity entity = entry.getValue();
                if (!shouldRender(entity, (SwitchPanel) slots44[ii[21]])) continue;
                // Both positions are interpolated with the same partialTicks, so the offset moves
                // smoothly between ticks.
                float deltaX = (float) ((StatFormatter.interpolateDoubleJp(entity, partialTicks)) - (StatFormatter.interpolateDoubleJp((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[22]]).fields[ii[23]], partialTicks)));
                float deltaZ = (float) ((StatFormatter.interpolateDoubleVk(entity, partialTicks)) - (StatFormatter.interpolateDoubleVk((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[24]]).fields[ii[25]], partialTicks)));
                float rotationAngle = (Float) ((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[26]]).fields[ii[27]]).state[ii[28]] * fs[4];
                float rotSin = MathHelper.sin(rotationAngle);
                float rotCos = MathHelper.cos(rotationAngle);
                // Rotates the offset by rotationAngle. For example, at angle 0 (sin 0, cos 1) the
                // result is rotatedX = -deltaX and rotatedZ = deltaZ.
                float rotatedX = deltaZ * rotSin - deltaX * rotCos;
                float rotatedZ = deltaX * rotSin + deltaZ * rotCos;
                float angle = (float) (Math.atan2(-rotatedX, -rotatedZ) * doubles[0]);
                // The angle is used in degrees on line 493 and in radians here, so both views must
                // come from the same value.
                float angleRadians = (float) Math.toRadians(angle);
                // radius / 2 makes the slider value the circle's diameter.
                float renderX = radius / 2 * MathHelper.sin(angleRadians) + centerX;
                float renderY = radius / 2 * MathHelper.cos(angleRadians) + centerY;
                // Push and pop per entity keep one entity's translate and rotate from carrying
                // over to the next.
                ms.push();
                ms.translate(renderX, renderY, doubles[1]);
                drawEntityLabels(ms, fr, entity, size, fs[5], fs[6]);
                if (((BooleanSetting) slots44[ii[29]]).isEnabled() && entity instanceof LivingEntity2) {
                    LivingEntity2 living = (LivingEntity2) entity;
                    drawPlayerBoxes(ms, living, size, fs[7], -size / 2);
                }
                // The rotation is applied after labels and boxes, so only the name tag turns and
                // the text stays upright.
                ms.mulPose(Vector3f.ZP.rotationDegrees(angle + fs[8]));
                drawNameTag(ms, entity, size);
                ms.pop();
            }
            // The blend function is switched separately for the background pass and for the solid
            // quad pass.
            GL11.glBlendFunc(ii[30], ii[31]);
            GuiDrawUtil.renderBackground((BufferBuilder) GuiDrawUtil.elements[ii[32]]);
            GL11.glBlendFunc(ii[33], ii[34]);
            GuiDrawUtil.drawSolidQuads((BufferBuilder) GuiDrawUtil.elements[ii[35]]);
            fr.renderBatch((BufferBuilder) ClientGlobals.slots[ii[36]]);
        }

    }

    private int getColorIndex(Entity entity) {
        int color = ColorMath.colorOf(entity);
        // Projectiles ignore the per-entity colour and always use ii[39].
        if (entity instanceof ThrownProjectileEntity) {
            color = ii[39];
        }
        return color;
    }

    /**
     * Draws a background bar and a fill anchored to its bottom edge. For example, boxSize 8 gives
     * outerSize 10, and health 0.5 puts the fill's top 5 below offsetZ with a height of 5.
     */
    private void drawPlayerBoxes(MatrixStack poseStack, LivingEntity2 living, float boxSize, float offsetX, float offsetZ) {
        float health = StatFormatter.computeRatio(living);
        float outerSize = boxSize + 2F;

        float startX = offsetX - boxSize / 2 - fs[9];
        float startY = fs[10];
        GuiDrawUtil.drawQuad(poseStack, (BufferBuilder) GuiDrawUtil.elements[ii[40]], startX - fs[11], offsetZ - fs[12], startY + fs[13], boxSize + fs[14], (Integer) Palette.slots[ii[41]]);
        GuiDrawUtil.drawQuad(poseStack, (BufferBuilder) GuiDrawUtil.elements[ii[42]], startX, offsetZ + outerSize - outerSize * health, startY, outerSize * health, ColorMath.colorFor(living));
    }

    private void drawNameTag(MatrixStack stack, Entity entity, float size) {
        ensureSlots();
        int defaultColor = ColorMath.toColorInt(fs[15]);
        int topLeft = ColorMath.toColorInt(fs[16]);
        int topRight = ColorMath.toColorInt(fs[17]);
        // Normally the tag uses fixed gradient colours. When the mode equals ins[1], all corners
        // take the entity's colour.
        if (((StringChoice) slots44[ii[43]]).getValue().equals(ins[1])) {
            int colorIndex = getColorIndex(entity);
            defaultColor = colorIndex;
            topLeft = colorIndex;
            topRight = colorIndex;
        }
        GuiDrawUtil.drawCornerGlow(stack, (BufferBuilder) GuiDrawUtil.elements[ii[44]], size, defaultColor, topLeft, topRight, topRight);
    }

    public EntityEspModule() {
        super(ins[2], ins[3], (Category) Category.cache[ii[45]]);
        ensureSlots();

        SwitchPanel panel = new SwitchPanel()
                .addChoice(ii[46] != 0)
                .addWrapped(ii[47] != 0)
                .addNested(ii[48] != 0)
                .addFlag(ii[49] != 0)
                .addOption(ii[50] != 0)
                .addSwitch(ii[51] != 0)
                .addLinked(ii[52] != 0)
                .addRequired(ii[53] != 0)
                .addMute(ii[54] != 0);
        slots44[ii[55]] = panel;

        String choiceName = ins[4];
        String defaultChoice = ins[5];
        String[] choices = new String[ii[56]];
        choices[ii[57]] = ins[6];
        choices[ii[58]] = ins[7];
        StringChoice colorMode = new StringChoice(choiceName, defaultChoice, choices);
        slots44[ii[59]] = colorMode;


        BooleanSetting setting1 = new BooleanSetting(ins[8], ii[60] != 0);
        slots44[ii[61]] = setting1;


        BooleanSetting setting2 = new BooleanSetting(ins[9], ii[62] != 0);
        slots44[ii[63]] = setting2;


        BooleanSetting setting3 = new BooleanSetting(ins[10], ii[64] != 0);
        slots44[ii[65]] = setting3;
        FloatSlider slider1 = new FloatSlider(ins[11], fs[18], fs[19], fs[20], fs[21]);
        slots44[ii[66]] = slider1;
        FloatSlider slider2 = new FloatSlider(ins[12], fs[22], fs[23], fs[24], fs[25]);
        slots44[ii[67]] = slider2;
        Option[] options = new Option[ii[68]];
        // The panel's items form their own toggle group at index ii[69], apart from the three
        // label toggles.
        options[ii[69]] = new ToggleGroup(ins[13], ((SwitchPanel) slots44[ii[70]]).getItems());
        int groupIndex = ii[71];
        String groupName = ins[14];
        BooleanSetting[] toggles = new BooleanSetting[ii[72]];
        toggles[ii[73]] = (BooleanSetting) slots44[ii[74]];
        toggles[ii[75]] = (BooleanSetting) slots44[ii[76]];
        toggles[ii[77]] = (BooleanSetting) slots44[ii[78]];
        options[groupIndex] = new ToggleGroup(groupName, toggles);
        options[ii[79]] = (StringChoice) slots44[ii[80]];
        options[ii[81]] = (FloatSlider) slots44[ii[82]];
        options[ii[83]] = (FloatSlider) slots44[ii[84]];
        addSettings(options);
    }

    public void ensureSlots() {
        // Allocated on first use so the constructor, onAttach and the draw helpers can all index
        // the slots.
        if (this.slots44 == null) this.slots44 = new Object[ii[85]];
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
