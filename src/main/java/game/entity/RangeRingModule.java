package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.List;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

/**
 * Module that keeps a list of ring segments. On a FloatIntPair event it adds a segment at the
 * local player's position. On an EntityEvent it draws each segment that has not expired as a ring.
 */
public class RangeRingModule extends Tab {

    // Registers the native method implementations for this class.
    static {
        // Natives are registered before ntfLoader and ntfClinit are called, because calling an
        // unbound native method throws UnsatisfiedLinkError.
        Loader.registerNativesForClass(315, RangeRingModule.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * ensureSlots must run before any write to slots41, since the array starts null.
     */
    public RangeRingModule() {
        super(ins[0], ins[1], (Category) Category.cache[ii[0]]);
        ensureSlots();
        FloatSlider slider = addSetting(new FloatSlider(ins[2], fs[0], fs[1], 2F, fs[2]));
        slots41[ii[1]] = slider;
        FloatSlider slider2 = addSetting(new FloatSlider(ins[3], fs[3], fs[4], 2F, fs[5]));
        slots41[ii[2]] = slider2;
        FloatSlider slider3 = addSetting(new FloatSlider(ins[4], fs[6], fs[7], fs[8], fs[9]));
        slots41[ii[3]] = slider3;
        BoundedLinkedList segments = new BoundedLinkedList<RingSegment>(ii[4]);
        slots41[ii[5]] = segments;
    }


    /**
     * Each step emits three quads: one inside the radius, one outside it, and a third whose radius
     * comes from the outer one. A step's start edge uses the previous step's colour, so
     * neighbouring steps share a colour at their seam. The first start edge uses the fs[10]
     * colour.
     */
    private void drawRing(MatrixStack poses, RingSegment segment, float radius, float baseY, float heightMultiplier) {
        int currentColor = ColorMath.toColorInt(fs[10]);
        double centerX = ((Float) segment.values[ii[6]]).floatValue();
        double centerY = ((Float) segment.values[ii[7]]).floatValue();
        double centerZ = ((Float) segment.values[ii[8]]).floatValue();
        // A base at or below fs[11] is replaced by fs[12]. The value is cast to int for every
        // quad, so any fraction is dropped.
        float effectiveBaseY = baseY <= fs[11] ? fs[12] : baseY;
        float degToRad = MathHelper.DEG_TO_RAD;
        // fs[19] must be positive, or the angle never reaches fs[14] and the loop never ends.
        for (float angle = fs[13]; angle < fs[14]; angle += fs[19]) {
            double thetaStart = Math.sin((angle - fs[15]) * degToRad);
            double thetaStartCos = Math.cos((angle - fs[16]) * degToRad);
            double thetaEnd = Math.sin(angle * degToRad);
            double thetaEndCos = Math.cos(angle * degToRad);
            int angleColor = ColorMath.toColorInt(angle);
            double inverseRadius = radius - (radius / fs[17] * heightMultiplier);
            drawQuad(poses, radius, (int) effectiveBaseY, angleColor, currentColor, inverseRadius, thetaEnd, thetaEndCos, thetaStart, thetaStartCos, centerX, centerY, centerZ);
            inverseRadius = radius + (radius / fs[18] * heightMultiplier);
            drawQuad(poses, radius, (int) effectiveBaseY, angleColor, currentColor, inverseRadius, thetaEnd, thetaEndCos, thetaStart, thetaStartCos, centerX, centerY, centerZ);
            // This reads the outer radius set on line 51, so it equals radius - radius / fs[18] *
            // heightMultiplier / doubles[0]. Moving it above line 51 changes the result.
            inverseRadius = radius + ((radius - inverseRadius) / doubles[0]);
            drawQuad(poses, radius, (int) effectiveBaseY, angleColor, currentColor, inverseRadius, thetaEnd, thetaEndCos, thetaStart, thetaStartCos, centerX, centerY, centerZ);
            currentColor = angleColor;
        }
    }

    /**
     * radiusMultiplier is an absolute radius, not a factor. The vertices go inner-start,
     * radius-start, radius-end, inner-end, all at centerY. Start vertices take prevColor and end
     * vertices take currentColor.
     */
    private void drawQuad(MatrixStack stack, float radius, int startYOffset, int currentColor, int prevColor, double radiusMultiplier, double sinAngle, double cosAngle, double sinAngleOffset, double cosAngleOffset, double centerX, double centerY, double centerZ) {
        Matrix4f matrix = stack.peek().getPositionMatrix();
        ((BufferBuilder) ClientGlobals.slots[ii[9]])
                .vertex(matrix, (float) (centerX + sinAngleOffset * radiusMultiplier), (float) centerY, (float) (centerZ + cosAngleOffset * radiusMultiplier))
                .fromLightPair(prevColor, ii[10])
                .endVertex();
        ((BufferBuilder) ClientGlobals.slots[ii[11]])
                .vertex(matrix, (float) (centerX + sinAngleOffset * radius), (float) centerY, (float) (centerZ + cosAngleOffset * radius))
                .fromLightPair(prevColor, startYOffset)
                .endVertex();
        ((BufferBuilder) ClientGlobals.slots[ii[12]])
                .vertex(matrix, (float) (centerX + sinAngle * radius), (float) centerY, (float) (centerZ + cosAngle * radius))
                .fromLightPair(currentColor, startYOffset)
                .endVertex();
        ((BufferBuilder) ClientGlobals.slots[ii[13]])
                .vertex(matrix, (float) (centerX + sinAngle * radiusMultiplier), (float) centerY, (float) (centerZ + cosAngle * radiusMultiplier))
                .fromLightPair(currentColor, ii[14])
                .endVertex();

    }


    @Override
    public void onAttach(ModuleBase ev) {
        ensureSlots();
        if (ev instanceof EntityEvent) {
            MatrixStack poses = ((EntityEvent) ev).getSource();
            // Every state change from here to line 95 is undone in reverse on lines 114–122. A
            // return placed between them would leave the matrix pushed and GL state changed.
            poses.push();
            RenderSystem.translateForRender(poses);
            RenderSystem.depthMask(ii[15] != 0);
            RenderSystem.disableTexture();
            RenderSystem.disableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(ii[16], ii[17]);
            RenderSystem.enableSmoothShadeModel();
            GL11.glDisable(ii[18]);
            ((BufferBuilder) ClientGlobals.slots[ii[19]]).begin(ii[20], DefaultVertexFormat.POSITION_COLOR);


            // Expired segments are dropped with iterator.remove; removing through the list during
            // the loop would throw ConcurrentModificationException.
            int startYOffset = ii[21];
            Iterator<RingSegment> iterator = ((List) slots41[ii[22]]).iterator();
            while (iterator.hasNext()) {
                RingSegment segment = iterator.next();
                if (segment.isExpired()) {
                    iterator.remove();
                    continue;
                }
                // The value is eased toward the first slider's value at a rate set by the second
                // slider, then written back, so progress carries over from frame to frame.
                Float value = NativeFunctions.interpolate((NativeFunctions.Easing) NativeFunctions.Easing.objects[ii[23]], ((Float) segment.values[ii[24]]).floatValue(), ((FloatSlider) slots41[ii[25]]).getValue().floatValue(), ((FloatSlider) slots41[ii[26]]).getValue().floatValue() / fs[20]);
                segment.values[ii[27]] = value;
                float f = fs[21];
                // f stays at fs[21] until the tracked value passes the threshold, and then it
                // scales with that value.
                if ((Float) segment.values[ii[28]] > (Float) segment.values[ii[29]] / fs[22]) {
                    f = (Float) segment.values[ii[30]] / fs[23];
                }
                // The base divides by a slider value, so a slider at zero gives an infinite or NaN
                // base.
                drawRing(poses, segment, (Float) segment.values[ii[31]], startYOffset - f * fs[24] / ((FloatSlider) slots41[ii[32]]).getValue().floatValue(), ((FloatSlider) slots41[ii[33]]).getValue().floatValue() * fs[25]);
            }
            ((Tessellator) ClientGlobals.slots[ii[34]]).end();
            GL11.glEnable(ii[35]);
            RenderSystem.disableSmoothShadeModel();
            RenderSystem.blendFunc(ii[36], ii[37]);
            RenderSystem.disableBlend();
            RenderSystem.enableAlphaTest();
            RenderSystem.enableTexture();
            RenderSystem.depthMask(ii[38] != 0);
            poses.pop();
        } else if (ev instanceof FloatIntPair) {
            // The new segment's height is capped: Y is at most baseY + doubles[2], however tall
            // the block shape at the player's feet is.
            AxisAlignedBox box = WorldHelper.getShapeAt(((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[39]]).fields[ii[40]]).getBlockPos());

            float baseY = (float) ((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[41]]).fields[ii[42]]).getY();
            float yPosition = (float) Math.min(baseY + box.maxY + doubles[1], baseY + (doubles[2]));
            ((List) slots41[ii[43]]).add(new RingSegment((float) ((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[44]]).fields[ii[45]]).getX(), yPosition, (float) ((LocalPlayer) ((Minecraft) ClientGlobals.slots[ii[46]]).fields[ii[47]]).getZ()));
        }
    }


    public void ensureSlots() {
        // The array is allocated once and reused, so repeated calls keep the existing slots.
        if (this.slots41 == null) this.slots41 = new Object[ii[48]];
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


    public Object[] slots41;
    class RingSegment {

        // Registers the native method implementations for this class.
        static {
            Loader.registerNativesForClass(447, RingSegment.class);
            ntfLoader();
            ntfClinit();
        }

        /**
         * Only the low bit of ii[2] or ii[3] decides the result.
         */
        public boolean isExpired() {
            if (((Float) values[ii[0]]).floatValue() > ((FloatSlider) owner.slots41[ii[1]]).getValue().floatValue() - doubles[0])
                return (ii[2] & 0b1) != 0;
            return (ii[3] & 0b1) != 0;
        }

        public Object[] values;

        /**
         * owner is set first because isExpired reads its slider, and ensureValues must run before
         * the slot writes.
         */
        public RingSegment(float posX, float posY, float posZ) {
            owner = RangeRingModule.this;
            ensureValues();
            Float startValue = fs[0];
            values[ii[4]] = startValue;
            Float boxedX = posX;
            values[ii[5]] = boxedX;
            Float boxedY = posY;
            values[ii[6]] = boxedY;
            Float boxedZ = posZ;
            values[ii[7]] = boxedZ;
        }
        public void ensureValues() {
            // Defaults are filled only on first allocation, so a second call never resets values.
            if (this.values == null) {
                this.values = new Object[ii[8]];
                this.values[ii[9]] = fs[1];
                this.values[ii[10]] = fs[2];
                this.values[ii[11]] = fs[3];
                this.values[ii[12]] = fs[4];
            }

        }
        public RangeRingModule owner;

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native void protected__2();

        public static native void super__2();

        public static native String class__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();

        public static String[] ins;
        public static int[] ii;
        public static long[] ls;
        public static double[] doubles;
        public static float[] fs;
    }

    public static String[] ins;
    public static int[] ii;
    public static long[] ls;
    public static double[] doubles;
    public static float[] fs;
}
