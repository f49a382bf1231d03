/*
 * Draws a player's cape as a row of segments, each with its own pushed matrix. render stops early
 * for invisible players, players with no cape stage, players wearing an elytra, and hidden
 * parent-model output. Otherwise it either emits textured quads through renderSegments or hands
 * each stored model part to the cape stage. For each segment index, setupSegment pushes one pose,
 * built from the player's chain (renderFlap) or from the player's movement (renderWings), and the
 * caller pops it after drawing. Nearly every constant comes from the static arrays, so these must
 * be filled before any instance renders.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import ntf.native_.Loader;

/**
 * Render layer that draws a player's cape as a row of segments, either as
 * model parts or as textured quads between consecutive segment poses.
 */
public class WingLayer extends LayerRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    // The static pools are filled in by the native class initializer.
    public static Object[] constants;
    // Per-instance state, created lazily by ensureSegments().
    public Object[] segments;
    /**
     * Every numeric and text constant in the methods below is an index into these arrays.
     * Reordering or resizing them moves every value the rendering code reads.
     */
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registration must come first, because calling a native method before it is bound throws
        // UnsatisfiedLinkError. The two calls after it are native methods themselves.
        Loader.registerNativesForClass(384, WingLayer.class);
        WingLayer.ntfLoader();
        WingLayer.ntfClinit();
    }

    public static native long class__18(long value);

    public static native String class__17(String value) throws Exception;

    public static native int class__19(int value);

    public static native void volatile__5();

    public static native void transient__3();

    public static native void instanceof__3();

    public static native void protected__2();

    public static native void super__2();

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Emits one quad from four chained vertex calls, each setting position through a matrix,
     * color, UV, light, lightmap and three further floats. The order of the four calls traces the
     * quad's outline, so moving one vertex can twist the face.
     */
    private static void addBottomQuads(VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            x1 = x2;
            x2 = temp;
        }

        // When the y values are swapped, the two matrices are swapped with them, so each y stays
        // paired with the pose it was given with.
        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
            Matrix4f temp2 = pose;
            pose = lastPose;
            lastPose = temp2;
        }

        float minU = floats[0];
        float maxU = floats[1];
        float minV = floats[2];
        // V is split into equal rows, one per segment. For example, with minV 0, an upper bound of
        // 1 and a divisor of 4, vStep is 0.25 and index 2 gives currentV 0.5. nextV is offset from
        // that row by ints[1] rows.
        float vStep = (floats[3] - minV) / ((Integer)constants[ints[0]]).intValue();
        float nextV = minV + vStep * (index + ints[1]);
        float currentV = minV + vStep * index;

        // The first two vertices use lastPose and nextV, and the last two use pose and currentV,
        // so the quad bridges the previous segment's matrix and the current one.
        vertexconsumer.fromMatrixPosition(lastPose, x1, y1, z1).fromColorFloats(floats[4], floats[5], floats[6], floats[7]).fromUv(floats[8], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[9], floats[10], floats[11]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y1, z1).fromColorFloats(floats[12], floats[13], floats[14], floats[15]).fromUv(floats[16], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[17], floats[18], floats[19]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y2, z2).fromColorFloats(floats[20], floats[21], floats[22], floats[23]).fromUv(floats[24], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[25], floats[26], floats[27]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x1, y2, z2).fromColorFloats(floats[28], floats[29], floats[30], floats[31]).fromUv(floats[32], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[33], floats[34], floats[35]).initialize();
    }

    /**
     * Lazily allocates the per-instance slot array and leaves an existing one alone, so calling it
     * repeatedly is harmless. The constructor, initSegments and render all call it before touching
     * segments.
     */
    public void ensureSegments() {
        if (this.segments == null) {
            this.segments = new Object[ints[88]];
        }
    }

    /**
     * Builds the same four-vertex quad as the other builders, but with one packed color for all
     * four vertices instead of per-vertex float colors.
     */
    private static void addInnerQuads(AbstractClientPlayer player, VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            x1 = x2;
            x2 = temp;
        }

        // The matrices are swapped together with y so that each height keeps the pose it was
        // paired with.
        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
            Matrix4f temp2 = pose;
            pose = lastPose;
            lastPose = temp2;
        }

        float minU = floats[36];
        float maxU = floats[37];
        float minV = floats[38];
        float vStep = (floats[39] - minV) / ((Integer)constants[ints[2]]).intValue();
        float nextV = minV + vStep * (index + ints[3]);
        float currentV = minV + vStep * index;
        // A tinted player gets a color packed from floats[40]; otherwise a fixed packed value from
        // ints[4] is used.
        int color = player.isTinted() ? ColorMath.fromFloat(floats[40]) : ints[4];

        vertexconsumer.fromMatrixPosition(lastPose, x1, y2, z1).packedColor(color).fromUv(floats[41], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[42], floats[43], floats[44]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z1).packedColor(color).fromUv(floats[45], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[46], floats[47], floats[48]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y1, z2).packedColor(color).fromUv(floats[49], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[50], floats[51], floats[52]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x1, y1, z2).packedColor(color).fromUv(floats[53], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[54], floats[55], floats[56]).initialize();
    }

    /**
     * Runs once per frame for each player this layer draws. ensureSegments runs before the early
     * returns, so the slot array exists even when nothing is drawn.
     */
    @Override
    public void render(MatrixStack posestack, BufferSupplier multibuffersource, int lightmapValue, AbstractClientPlayer livingEntity, float limb, float limbSwingAmount, float partialTick, float netHeadYaw, float ticksExisted, float headPitch) {
        this.ensureSegments();
        if (livingEntity.isInvisible()) {
            return;
        }

        // A null stage means neither a registered stage nor the default cape applies, so nothing
        // is drawn.
        RenderStage capelayer = this.getCapeRenderer(livingEntity, multibuffersource);
        if (capelayer == null) {
            return;
        }

        // An elytra in the chest slot suppresses the cape completely.
        if (livingEntity.getItemBySlot(EquipmentSlot2.CHEST).getItem() == Items.ELYTRA) {
            return;
        }

        // Only a parent model that exposes an output is checked; any other parent model never
        // blocks rendering here.
        if (this.getParentModel() instanceof OutputProvider && !((OutputProvider)this.getParentModel()).getOutput().visible) {
            return;
        }

        livingEntity.applyRenderState(livingEntity, (Integer)constants[ints[5]]);
        // Two things must both hold to take the quad path: a shared setting must match one
        // specific Category2 entry, and the stage must report itself enabled. Otherwise each
        // stored model part is rendered on its own.
        if ((Category2)((Settings)SharedState.slots[ints[6]]).slots[ints[7]] == (Category2)Category2.objects[ints[8]] && capelayer.isEnabled()) {
            this.renderSegments(posestack, multibuffersource, capelayer, livingEntity, partialTick, lightmapValue);
        } else {
            // Reads the model-part array that the constructor and initSegments stored in the
            // instance slots.
            ModelPart2[] modelparts = (ModelPart2[])this.segments[ints[9]];

            for(int i = ints[10]; i < ((Integer)constants[ints[11]]).intValue(); ++i) {
                ModelPart2 modelpart = modelparts[i];
                // setupSegment pushes exactly one pose, and popPose below removes it. Each
                // iteration therefore leaves the stack as it found it, and the segments do not
                // compound each other's transforms.
                this.setupSegment(posestack, livingEntity, partialTick, i);
                capelayer.render(livingEntity, i, modelpart, posestack, multibuffersource, lightmapValue, RenderConstants.DEFAULT);
                posestack.popPose();
            }

        }
    }

    /**
     * Emits one quad like the other builders, but the two matrices are never swapped here, so pose
     * always feeds the first two vertices and lastPose the last two.
     */
    private static void addOuterQuads(VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            float temp2 = x2;
            x2 = temp;
        }

        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
        }

        float minU = floats[57];
        float maxU = floats[58];
        float minV = floats[59];
        float vStep = (floats[60] - minV) / ((Integer)constants[ints[12]]).intValue();
        float nextV = minV + vStep * (index + ints[13]);
        float currentV = minV + vStep * index;

        vertexconsumer.fromMatrixPosition(pose, x2, y1, z2).fromColorFloats(floats[61], floats[62], floats[63], floats[64]).fromUv(floats[65], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[66], floats[67], floats[68]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y1, z1).fromColorFloats(floats[69], floats[70], floats[71], floats[72]).fromUv(floats[73], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[74], floats[75], floats[76]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z1).fromColorFloats(floats[77], floats[78], floats[79], floats[80]).fromUv(floats[81], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[82], floats[83], floats[84]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z2).fromColorFloats(floats[85], floats[86], floats[87], floats[88]).fromUv(floats[89], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[90], floats[91], floats[92]).initialize();
    }

    /**
     * Takes the difference vector2 minus vector and converts atan2 of two of its components to
     * degrees, then adds a fixed offset. Math.atan2 returns (-pi, pi], so before the offset the
     * result lies in (-180, 180]. For example, components 1 and 1 give 45 degrees.
     */
    private double angleBetween(Vector3 vector, Vector3 vector2) {
        Vector3 subtracted = vector2.subtract(vector);
        return Math.toDegrees(Math.atan2(((Float)subtracted.values[ints[14]]).floatValue(), ((Float)subtracted.values[ints[15]]).floatValue())) + doubles[0];
    }

    /**
     * Registered stages are checked in the order StageRegistry.entries returns them, and the first
     * match wins.
     */
    private RenderStage getCapeRenderer(AbstractClientPlayer target, BufferSupplier buffer) {
        for (StageEntry layerEntry : StageRegistry.entries()) {
            if (layerEntry.matches(target)) {
                return layerEntry.stage();
            }
        }

        // Falls back to the default stage only when the player has a cloak, is visible, shows the
        // cape part and has a cloak texture location. The buffer for that texture is stored into a
        // slot of a shared pool object before it is returned.
        if (target.hasCloak() && !target.isInvisible() && target.isModelPartShown(PlayerModelPart.CAPE) && target.getCloakLocation() != null) {
            DefaultStage defaultlayer = (DefaultStage)constants[ints[16]];
            Buffer vertexconsumer = buffer.getBuffer(BufferKeys.forTexture(target.getCloakLocation()));
            defaultlayer.slots[ints[17]] = vertexconsumer;
            return (DefaultStage)constants[ints[18]];
        }

        return null;
    }

    /**
     * Returns the sine of the scaled input, so the result always lies in [-1, 1]. renderWings uses
     * it as a per-segment multiplier.
     */
    private static float toWaveRadians(float waveIndex) {
        return Mth.sin((float)(waveIndex * doubles[1] / doubles[2]));
    }

    /**
     * Allocates a fresh part array and replaces whatever the constructor stored. It then builds
     * one part per index, passing i both to the part and as one coordinate of its box, so each box
     * sits at a different place along the row.
     */
    private void initSegments() {
        this.ensureSegments();
        ModelPart2[] modelparts = new ModelPart2[((Integer)constants[ints[19]]).intValue()];
        this.segments[ints[20]] = modelparts;

        for(int i = ints[21]; i < ((Integer)constants[ints[22]]).intValue(); ++i) {
            ModelPart2 modelpart = new ModelPart2(ints[23], ints[24], ints[25], i);
            ((ModelPart2[])this.segments[ints[26]])[i] = modelpart.addBox(floats[93], i, floats[94], floats[95], floats[96], floats[97]);
        }

    }

    /**
     * Same vertex layout as the other builders, but used only for the first segment. Unlike the
     * bottom and inner builders, swapping y here does not swap the matrices.
     */
    private static void addSideQuads(VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            x1 = x2;
            x2 = temp;
        }

        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
        }

        float minU = floats[98];
        float maxU = floats[99];
        float minV = floats[100];
        float vStep = (floats[101] - minV) / ((Integer)constants[ints[27]]).intValue();
        float nextV = minV + vStep * (index + ints[28]);
        float currentV = minV + vStep * index;

        vertexconsumer.fromMatrixPosition(lastPose, x1, y2, z1).fromColorFloats(floats[102], floats[103], floats[104], floats[105]).fromUv(floats[106], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[107], floats[108], floats[109]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z1).fromColorFloats(floats[110], floats[111], floats[112], floats[113]).fromUv(floats[114], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[115], floats[116], floats[117]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y1, z2).fromColorFloats(floats[118], floats[119], floats[120], floats[121]).fromUv(floats[122], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[123], floats[124], floats[125]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x1, y1, z2).fromColorFloats(floats[126], floats[127], floats[128], floats[129]).fromUv(floats[130], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[131], floats[132], floats[133]).initialize();
    }

    /**
     * Used only for the final segment. renderSegments passes the same matrix for both pose
     * arguments, so all four vertices share one segment's transform.
     */
    private static void addTopQuads(VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            x1 = x2;
            x2 = temp;
        }

        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
        }

        float minU = floats[134];
        float maxU = floats[135];
        float minV = floats[136];
        float vStep = (floats[137] - minV) / ((Integer)constants[ints[29]]).intValue();
        float nextV = minV + vStep * (index + ints[30]);
        float currentV = minV + vStep * index;

        vertexconsumer.fromMatrixPosition(lastPose, x1, y2, z2).fromColorFloats(floats[138], floats[139], floats[140], floats[141]).fromUv(floats[142], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[143], floats[144], floats[145]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z2).fromColorFloats(floats[146], floats[147], floats[148], floats[149]).fromUv(floats[150], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[151], floats[152], floats[153]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y1, z1).fromColorFloats(floats[154], floats[155], floats[156], floats[157]).fromUv(floats[158], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[159], floats[160], floats[161]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x1, y1, z1).fromColorFloats(floats[162], floats[163], floats[164], floats[165]).fromUv(floats[166], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[167], floats[168], floats[169]).initialize();
    }

    /**
     * Blending is enabled with the default function before any vertex is emitted, so translucent
     * colors in the quads blend with what is already drawn.
     */
    private void renderSegments(MatrixStack posestack, BufferSupplier multibuffersource, RenderStage caplayer, AbstractClientPlayer abstractclientplayer, float partialTick, int packedLight) {
        VertexConsumer vertexconsumer = caplayer.createBuffer(multibuffersource, abstractclientplayer);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // A null lastPose marks the first iteration, where the previous matrix falls back to the
        // current segment's own matrix.
        Matrix4f lastPose = null;

        for(int i = ints[35]; i < ((Integer)constants[ints[36]]).intValue(); ++i) {
            this.setupSegment(posestack, abstractclientplayer, partialTick, i);
            if (lastPose == null) {
                lastPose = posestack.last().pose();
            }

            if (i == 0) {
                addSideQuads(vertexconsumer, posestack.last().pose(), lastPose, floats[170], floats[171], floats[172], floats[173], floats[174], floats[175], i, packedLight);
            }

            // f and f2 are the two heights of segment i's band. f grows with i plus ints[37], and
            // f2 grows with i, both in steps of floats[176] or floats[181] divided by the segment
            // count.
            float f = (i + ints[37]) * (floats[176] / ((Integer)constants[ints[38]]).intValue());
            // The top cap is emitted only for the index equal to the count minus ints[40].
            if (i == ((Integer)constants[ints[39]]).intValue() - ints[40]) {
                addTopQuads(vertexconsumer, posestack.last().pose(), posestack.last().pose(), floats[177], f, floats[178], floats[179], f, floats[180], i, packedLight);
            }

            float f2 = i * (floats[181] / ((Integer)constants[ints[41]]).intValue());
            // Each of these builders receives the current and previous matrices. addBottomQuads
            // takes them in the opposite order, which its own swap rule then resolves.
            addBackQuads(vertexconsumer, posestack.last().pose(), lastPose, floats[182], f, floats[183], floats[184], f2, floats[185], i, packedLight);
            addOuterQuads(vertexconsumer, posestack.last().pose(), lastPose, floats[186], f, floats[187], floats[188], f2, floats[189], i, packedLight);
            addInnerQuads(abstractclientplayer, vertexconsumer, posestack.last().pose(), lastPose, floats[190], f, floats[191], floats[192], f2, floats[193], i, packedLight);
            addBottomQuads(vertexconsumer, lastPose, posestack.last().pose(), floats[194], f, floats[195], floats[196], f2, floats[197], i, packedLight);
            // Stored as a new Matrix4f built from the current pose rather than as the stack entry
            // itself, because that entry is popped on the next line.
            lastPose = new Matrix4f(posestack.last().pose());
            // Pops the pose that setupSegment pushed. This must come after the copy above and
            // after all quads for this segment are emitted.
            posestack.popPose();
        }

    }

    /**
     * Chooses between the two posing methods by comparing a shared TargetKind setting with one
     * fixed entry. Both methods push a pose that the caller must pop.
     */
    private void setupSegment(MatrixStack posestack, AbstractClientPlayer abstractclientplayer, float partialTick, int i) {
        if ((TargetKind)((Settings)SharedState.slots[ints[42]]).slots[ints[43]] != (TargetKind)TargetKind.objects[ints[44]]) {
            this.renderFlap(posestack, abstractclientplayer, partialTick, i);
        } else {
            this.renderWings(posestack, abstractclientplayer, partialTick, i);
        }

    }

    /**
     * Allocates a part array, stores the segment count into the static constants pool (shared by
     * every instance), then calls initSegments, which allocates and fills the array again.
     */
    public WingLayer(EntityRenderContext<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> abstractclientplayer) {
        super(abstractclientplayer);
        this.ensureSegments();
        ModelPart2[] modelparts = new ModelPart2[((Integer)constants[ints[45]]).intValue()];
        this.segments[ints[46]] = modelparts;
        Integer segmentCount = ints[47];
        constants[ints[48]] = segmentCount;
        this.initSegments();
    }

    /**
     * Integer division by a millisecond divisor that depends on fall-flying turns the clock into a
     * coarse counter, and the modulo by longs[0] wraps it. For example, 12345 ms divided by 10
     * gives 1234 before the wrap.
     */
    private float getWaveOffset(int i, boolean isFallFlying) {
        long time = System.currentTimeMillis() / (isFallFlying ? ints[49] : ints[50]) % longs[0];
        float phase = (float)(i + ints[51]) / ((Integer)constants[ints[52]]).intValue();
        // The sine wave applies only when the shared Tier setting matches one entry. Any other
        // tier returns the constant floats[199] for every segment.
        if ((Tier)((Settings)SharedState.slots[ints[53]]).slots[ints[54]] == (Tier)Tier.objects[ints[55]]) {
            // The phase grows with the segment index, so neighbouring segments sit at different
            // points of the same wave and the cape ripples instead of swinging as one piece.
            return (float)(Math.sin(Math.toRadians(phase * floats[198] - time)) * doubles[3]);
        }
        else {
             return floats[199];
        }
    }

    /**
     * Pushes a pose and leaves it on the stack for the caller to pop.
     */
    private void renderWings(MatrixStack posestack, AbstractClientPlayer abstractclientplayer, float partialTick, int i) {
        posestack.pushPose();
        posestack.translate(doubles[4], doubles[5], doubles[6]);
        // d, d2 and d3 are partial-tick-interpolated differences between two stored positions and
        // the player's own interpolated coordinates along each axis.
        double d = Mth.lerp(partialTick, (Double)abstractclientplayer.current[ints[56]], (Double)abstractclientplayer.current[ints[57]]) - Mth.lerp(partialTick, (Double)abstractclientplayer.previous[ints[58]], abstractclientplayer.getX());
        double d2 = Mth.lerp(partialTick, (Double)abstractclientplayer.current[ints[59]], (Double)abstractclientplayer.current[ints[60]]) - Mth.lerp(partialTick, (Double)abstractclientplayer.previous[ints[61]], abstractclientplayer.getY());
        double d3 = Mth.lerp(partialTick, (Double)abstractclientplayer.current[ints[62]], (Double)abstractclientplayer.current[ints[63]]) - Mth.lerp(partialTick, (Double)abstractclientplayer.previous[ints[64]], abstractclientplayer.getZ());
        // f combines three stored rotation values into one yaw. Its sine and cosine below project
        // d and d3 onto the player's facing and sideways directions.
        float f = (Float)abstractclientplayer.rotations[ints[65]] + (Float)abstractclientplayer.rotations[ints[66]] - (Float)abstractclientplayer.rotations[ints[67]];
        double d4 = Mth.sin(f * floats[200]);
        double d5 = -Mth.cos(f * floats[201]);
        float f2 = Mth.clamp((float)d2 * floats[202], floats[203], floats[204]);
        // The forward swing is scaled by a per-segment toWaveRadians factor, and its upper clamp
        // bound is scaled by the same kind of factor. Because of that, the allowed range changes
        // along the row of segments.
        float f3 = Mth.clamp((float)(d * d4 + d3 * d5) * toWaveRadians(floats[205] / ((Integer)constants[ints[68]]).intValue() * i) * floats[206], floats[207], floats[208] * toWaveRadians(floats[209] / ((Integer)constants[ints[69]]).intValue() * i));
        float f4 = Mth.clamp((float)(d * d5 - d3 * d4) * floats[210], floats[211], floats[212]);
        float f5 = Mth.lerpFloat(partialTick, (Float)abstractclientplayer.current[ints[70]], (Float)abstractclientplayer.current[ints[71]]);
        // Adds a bobbing term to the vertical swing: the sine of an interpolated stored value,
        // scaled by an interpolated amount f5.
        float f6 = f2 + Mth.sin(Mth.lerpFloat(partialTick, (Float)abstractclientplayer.previous[ints[72]], (Float)abstractclientplayer.previous[ints[73]]) * floats[213]) * floats[214] * f5;
        // Crouching adds a fixed angle and shifts the pose, so crouching segments sit at a
        // different offset from standing ones.
        if (abstractclientplayer.isCrouching()) {
            f6 += floats[215];
            posestack.translate(doubles[7], doubles[8], doubles[9]);
        }

        float f7 = this.getWaveOffset(i, abstractclientplayer.isFallFlying());
        // Rotations apply in X, then Y, then Z order. Only half of f3 and f4 is used, and the Z
        // rotation subtracts the same half of f4 that Y adds.
        posestack.mulPose(Vector3f.XP.rotationDegrees(floats[216] + f3 / 2.0F + f6 + f7));
        posestack.mulPose(Vector3f.YP.rotationDegrees(f4 / 2.0F));
        posestack.mulPose(Vector3f.ZP.rotationDegrees(floats[217] - f4 / 2.0F));
    }

    /**
     * For the final index it reuses the angle of an earlier index, so that index never pairs with
     * a segment after it. Every other index uses the angle from segment i to segment i plus
     * ints[77], interpolated by partialTick.
     */
    private float getSegmentAngle(float partialTick, int i, Chain chain) {
        return i == ((Integer)constants[ints[74]]).intValue() - ints[75] ? this.getSegmentAngle(partialTick, i - ints[76], chain) : (float)this.angleBetween(((ComponentMapper)chain.getSegments().get(i)).toVector(partialTick), ((ComponentMapper)chain.getSegments().get(i + ints[77])).toVector(partialTick));
    }

    /**
     * Emits one quad with the current matrix on the first two vertices and lastPose on the last
     * two. Its y swap does not exchange the matrices.
     */
    private static void addBackQuads(VertexConsumer vertexconsumer, Matrix4f pose, Matrix4f lastPose, float x1, float y1, float z1, float x2, float y2, float z2, int index, int lightmapValue) {
        if (x1 < x2) {
            float temp = x1;
            float temp2 = x2;
            x2 = temp;
        }

        if (y1 < y2) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
        }

        float minU = floats[218];
        float maxU = floats[219];
        float minV = floats[220];
        float vStep = (floats[221] - minV) / ((Integer)constants[ints[78]]).intValue();
        float nextV = minV + vStep * (index + ints[79]);
        float currentV = minV + vStep * index;

        vertexconsumer.fromMatrixPosition(pose, x2, y1, z1).fromColorFloats(floats[222], floats[223], floats[224], floats[225]).fromUv(floats[226], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[227], floats[228], floats[229]).initialize();
        vertexconsumer.fromMatrixPosition(pose, x2, y1, z2).fromColorFloats(floats[230], floats[231], floats[232], floats[233]).fromUv(floats[234], nextV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[235], floats[236], floats[237]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z2).fromColorFloats(floats[238], floats[239], floats[240], floats[241]).fromUv(floats[242], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[243], floats[244], floats[245]).initialize();
        vertexconsumer.fromMatrixPosition(lastPose, x2, y2, z1).fromColorFloats(floats[246], floats[247], floats[248], floats[249]).fromUv(floats[250], currentV).fromPackedLight(RenderConstants.DEFAULT).fromPackedLightmap(lightmapValue).createFloatVector(floats[251], floats[252], floats[253]).initialize();
    }

    /**
     * Poses segment i from the player's chain and leaves one pushed pose for the caller to pop.
     */
    private void renderFlap(MatrixStack posestack, AbstractClientPlayer abstractclientplayer, float partialTick, int i) {
        Chain chain = abstractclientplayer.getChain();
        posestack.pushPose();
        // The translation depth depends on whether the chest slot is occupied, which moves the
        // cape away from the body when something is worn there.
        double d = !abstractclientplayer.getItemBySlot(EquipmentSlot2.CHEST).isEmpty() ? doubles[10] : doubles[11];
        posestack.translate(doubles[12], doubles[13], d);
        float f = ((ComponentMapper)chain.getSegments().get(i)).componentX(partialTick) - ((ComponentMapper)chain.getSegments().get(ints[80])).componentX(partialTick);
        // Caps the x offset: any value above floats[254] is replaced by floats[255].
        if (f > floats[254]) {
            f = floats[255];
        }

        // The vertical offset subtracts i as well as segment i's own y, so each later segment's
        // difference is shifted by one more unit.
        float f2 = ((ComponentMapper)chain.getSegments().get(ints[81])).componentY(partialTick) - i - ((ComponentMapper)chain.getSegments().get(i)).componentY(partialTick);
        float f3 = ((ComponentMapper)chain.getSegments().get(ints[82])).componentZ(partialTick) - ((ComponentMapper)chain.getSegments().get(i)).componentZ(partialTick);
        float f4 = floats[256];
        float f5 = this.getSegmentAngle(partialTick, i, chain);
        float f6 = floats[257];
        if (abstractclientplayer.isCrouching()) {
            f6 += floats[258];
            posestack.translate(doubles[14], doubles[15], doubles[16]);
        }

        float f7 = this.getWaveOffset(i, abstractclientplayer.isFallFlying());
        posestack.mulPose(Vector3f.XP.rotationDegrees(floats[259] + f6 + f7));
        posestack.mulPose(Vector3f.YP.rotationDegrees(floats[260]));
        posestack.mulPose(Vector3f.ZP.rotationDegrees(floats[261]));
        // The chain offsets are divided by pool-provided divisors before the translation. If any
        // of those divisors is zero, the integer value still converts to float division, giving
        // infinity or NaN rather than an exception.
        posestack.translate(-f3 / ((Integer)constants[ints[83]]).intValue(), f2 / ((Integer)constants[ints[84]]).intValue(), f / ((Integer)constants[ints[85]]).intValue());
        posestack.translate(doubles[17], doubles[18], doubles[19]);
        // The translate, rotate, translate-back sequence turns the segment by its chain angle
        // about a pivot at a height proportional to i, instead of about the cape's root.
        posestack.translate(doubles[20], i * floats[262] / ((Integer)constants[ints[86]]).intValue(), doubles[21]);
        posestack.mulPose(Vector3f.XP.rotationDegrees(-f5));
        posestack.translate(doubles[22], -i * floats[263] / ((Integer)constants[ints[87]]).intValue(), doubles[23]);
        posestack.translate(doubles[24], doubles[25], doubles[26]);
    }
}
