/*
 * Bakes one face of a box-shaped model element into packed int vertex data and finds which
 * direction the finished quad faces. bakeModel may swap in a UV-locked rect from resolveUvLock,
 * then pulls the UVs toward their centre. bakeAllVertices then runs bakeQuad for each of the four
 * vertices: it picks a box corner through Orientation, turns it by the element rotation and then
 * by the model transform about the block centre, rounds it, and writes position and UV. The facing
 * is then derived from the vertex positions, and when the element has no rotation, the positions
 * are rebuilt from their bounding box. Every method takes the vertex stride as the array length
 * divided by four.
 */
package game.entity;

public class ModelRotator
{
    /**
     * Equals 1/cos(pi/8) - 1, about 0.0824. applyElementRotation adds 1 to get the scale for the
     * two axes that are off the rotation axis.
     */
    private static final float offset22Degrees = 1.0F / (float) Math.cos(0.39269909262657166D) - 1.0F;
    /**
     * Equals 1/cos(pi/4) - 1, about 0.4142, so the matching scale is the square root of 2.
     */
    private static final float offset45Degrees = 1.0F / (float) Math.cos(0.7853981852531433D) - 1.0F;

    /**
     * index is the vertex number, 0 to 3. Its Orientation entry says which of the six bounds from
     * getUvBounds supply x, y and z. The element rotation is applied first, then the model
     * transform, then rounding.
     */
    private void bakeQuad(int[] data, int index, Direction2 facing, Rect2 uvRect, float[] uvBounds, FloatMapper uvMapper, Transformation state, RenderParams params, boolean shade)
    {
        Orientation.OrientationEntry oreintationEntry = Orientation.fromDirection(facing).getConnection(index);
        Vector3f vec3F = new Vector3f(uvBounds[oreintationEntry.firstFace], uvBounds[oreintationEntry.secondFace], uvBounds[oreintationEntry.thirdFace]);
        this.applyElementRotation(vec3F, params);
        this.applyRotation(vec3F, state);
        WorldBuilder.roundVector(vec3F);
        this.writeVertex(data, index, vec3F, uvMapper, uvRect);
    }

    public QuadData bakeModel(Vector3f from, Vector3f to, Texture texture, FloatMapper uvMapper, Direction2 facing, RotationContainer holder3, RenderParams params, boolean shade, ResourceLocation modelId)
    {
        // texture.rect is used directly unless uv lock applies, in which case a new Rect2 stands
        // in for it during this bake.
        Rect2 uvRect = texture.rect;

        if(holder3.isSilent())
        {
            uvRect = resolveUvLock(texture.rect, facing, holder3.getDefaultItem(), modelId);
        }

        // afloat keeps the original values. The lines below write into uvRect.uvs itself, and
        // without uv lock that array belongs to texture.rect, so anyone reading that rect sees the
        // shrunk UVs until they are copied back.
        float[] afloat = new float[uvRect.uvs.length];
        System.arraycopy(uvRect.uvs, 0, afloat, 0, afloat.length);
        // Pull the UVs toward their centre by the mapper's interpolation amount; restored after baking
        float f = uvMapper.getInterpolation();
        // Midpoint of u0 and u2: each is counted twice, so the sum divided by 4 is their mean. For
        // example, with u0 = 0, u2 = 16 and an interpolation of 0.1, the centre is 8 and the lerps
        // give u0 = 0.8 and u2 = 15.2. The v values work the same way on indices 1 and 3.
        float f1 = (uvRect.uvs[0] + uvRect.uvs[0] + uvRect.uvs[2] + uvRect.uvs[2]) / 4.0F;
        float f2 = (uvRect.uvs[1] + uvRect.uvs[1] + uvRect.uvs[3] + uvRect.uvs[3]) / 4.0F;
        uvRect.uvs[0] = MathHelper.lerp(f, uvRect.uvs[0], f1);
        uvRect.uvs[2] = MathHelper.lerp(f, uvRect.uvs[2], f1);
        uvRect.uvs[1] = MathHelper.lerp(f, uvRect.uvs[1], f2);
        uvRect.uvs[3] = MathHelper.lerp(f, uvRect.uvs[3], f2);
        // Only the baking step sees the forced false when ReflectorHelper.FLAGS is enabled. The
        // QuadData below still receives the caller's shade.
        boolean flag = ReflectorHelper.FLAGS.isEnabled() ? false : shade;
        int[] adint = this.bakeAllVertices(uvRect, uvMapper, facing, this.getUvBounds(from, to), holder3.getDefaultItem(), params, flag);
        Direction2 direction = getFacing(adint);
        // The restore has to wait until all four vertices are written, because writeVertex reads
        // its UVs from uvRect.
        System.arraycopy(afloat, 0, uvRect.uvs, 0, afloat.length);

        // Only unrotated elements get their positions rebuilt from the bounding box; rotated ones
        // keep the positions from bakeQuad.
        if(params == null)
        {
            this.recalculateUvs(adint, direction);
        }

        return new QuadData(adint, texture.sprite, direction, uvMapper, shade);
    }

    public void applyRotation(Vector3f pos, Transformation state)
    {
        // This is a reference comparison: only the identity() instance itself is skipped. Any
        // other Transformation, even one equal to the identity, still goes through rotateAround.
        if(state != Transformation.identity())
        {
            // The pivot is the block centre, in the 0-1 units that getUvBounds produces, and the
            // scale is 1, so only the matrix moves the point.
            this.rotateAround(pos, new Vector3f(0.5F, 0.5F, 0.5F), state.getMatrix(), new Vector3f(1.0F, 1.0F, 1.0F));
        }
    }

    private void rotateAround(Vector3f pos, Vector3f origin, Matrix4f matrix, Vector3f scale)
    {
        // w is 1, so any translation in the matrix is applied too. The scale is applied after the
        // matrix and before the shift back, so it stretches the point about origin along the world
        // axes.
        Insets vector4f = new Insets(pos.x() - origin.x(), pos.y() - origin.y(), pos.z() - origin.z(), 1.0F);
        vector4f.transform(matrix);
        vector4f.scale(scale);
        pos.setAll(vector4f.x() + origin.x(), vector4f.y() + origin.y(), vector4f.z() + origin.z());
    }

    public static Direction2 getFacing(int[] data)
    {
        // The stride i is length / 4, so vertices 0, 1 and 2 start at 0, i and 2i.
        int i = data.length / 4;
        int j = i * 2;
        Vector3f vec3f = new Vector3f(Float.intBitsToFloat(data[0]), Float.intBitsToFloat(data[1]), Float.intBitsToFloat(data[2]));
        Vector3f vec3f1 = new Vector3f(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]));
        Vector3f vec3f2 = new Vector3f(Float.intBitsToFloat(data[j]), Float.intBitsToFloat(data[j + 1]), Float.intBitsToFloat(data[j + 2]));
        Vector3f vec3f3 = vec3f.copy();
        vec3f3.sub(vec3f1);
        Vector3f vec3f4 = vec3f2.copy();
        vec3f4.sub(vec3f1);
        Vector3f vec3f5 = vec3f4.copy();
        // The normal is (v2 - v1) cross (v0 - v1), so the side it points to follows the order of
        // the first three vertices.
        vec3f5.cross(vec3f3);
        vec3f5.normalize();
        Direction2 direction = null;
        float f = 0.0F;

        // Pick the direction whose normal lies closest to the quad's normal
        for (Direction2 direction1 : Direction2.values())
        {
            Position vec3i = direction1.getNormal();
            Vector3f vec3f6 = new Vector3f(vec3i.getX(), vec3i.getY(), vec3i.getZ());
            float f1 = vec3f5.dot(vec3f6);

            // Because f starts at 0, only strictly positive dot products are taken. For example, a
            // quad lying in y = 1 with normal (0, 1, 0) has a dot of 1 with UP and 0 or less with
            // every other direction, so UP wins.
            if(f1 >= 0.0F && f1 > f)
            {
                f = f1;
                direction = direction1;
            }
        }

        // UP is also returned when no direction scores above 0, as happens when the three vertices
        // lie on one line.
        return direction == null ? Direction2.UP : direction;
    }

    private void applyElementRotation(Vector3f pos, RenderParams params)
    {
        // A null params means there is no element rotation, and the position is left unchanged.
        if(params != null)
        {
            Vector3f vec3f;

            Vector3f vec3f1;
            // vec3f1 is the rotation axis. vec3f marks the other two axes, the only ones the
            // translucent rescale below can stretch.
            switch (params.renderType)
            {
                case X:
                    vec3f1 = new Vector3f(1.0F, 0.0F, 0.0F);
                    vec3f = new Vector3f(0.0F, 1.0F, 1.0F);
                    break;
                case Y:
                    vec3f1 = new Vector3f(0.0F, 1.0F, 0.0F);
                    vec3f = new Vector3f(1.0F, 0.0F, 1.0F);
                    break;
                case Z:
                    vec3f1 = new Vector3f(0.0F, 0.0F, 1.0F);
                    vec3f = new Vector3f(1.0F, 1.0F, 0.0F);
                    break;
                default:
                    throw new IllegalArgumentException("There are only 3 axes");
            }

            Quat4f quaternion = new Quat4f(vec3f1, params.alpha, true);

            // The mask becomes 1 + offset on the two off-axis components and stays 1 on the axis.
            // For example, axis Y with alpha 45 gives the scale (1.4142, 1, 1.4142). Any alpha
            // other than +22.5 or -22.5 takes the 45 degree factor.
            if(params.translucent)
            {
                if(Math.abs(params.alpha) == 22.5F)
                {
                    vec3f.scale(offset22Degrees);
                }
                else
                {
                    vec3f.scale(offset45Degrees);
                }

                vec3f.add(1.0F, 1.0F, 1.0F);
            }
            else
            {
                // Without the flag, the scale is 1 on every axis and the element is only turned.
                vec3f.setAll(1.0F, 1.0F, 1.0F);
            }

            this.rotateAround(pos, params.texture.copy(), new Matrix4f(quaternion), vec3f);
        }
    }

    /**
     * Called only from bakeModel, when params is null. aint holds the original vertices, so every
     * read sees the old values while data is being overwritten. Offset 3 of each vertex is never
     * changed.
     */
    private void recalculateUvs(int[] data, Direction2 facing)
    {
        int[] aint = new int[data.length];
        System.arraycopy(data, 0, aint, 0, data.length);
        float[] afloat = new float[Direction2.values().length];
        // Minimums start at 999 and maximums at -999, so the first vertex replaces all six for any
        // coordinate inside that range.
        afloat[Orientation.FaceIndices.WEST_INDEX] = 999.0F;
        afloat[Orientation.FaceIndices.DOWN_INDEX] = 999.0F;
        afloat[Orientation.FaceIndices.NORTH_INDEX] = 999.0F;
        afloat[Orientation.FaceIndices.EAST_INDEX] = -999.0F;
        afloat[Orientation.FaceIndices.UP_INDEX] = -999.0F;
        afloat[Orientation.FaceIndices.SOUTH_INDEX] = -999.0F;
        int i = data.length / 4;

        // Bounding box of the four vertices
        for (int j = 0; j < 4; ++j)
        {
            int k = i * j;
            float f = Float.intBitsToFloat(aint[k]);
            float f1 = Float.intBitsToFloat(aint[k + 1]);
            float f2 = Float.intBitsToFloat(aint[k + 2]);

            if(f < afloat[Orientation.FaceIndices.WEST_INDEX])
            {
                afloat[Orientation.FaceIndices.WEST_INDEX] = f;
            }

            if(f1 < afloat[Orientation.FaceIndices.DOWN_INDEX])
            {
                afloat[Orientation.FaceIndices.DOWN_INDEX] = f1;
            }

            if(f2 < afloat[Orientation.FaceIndices.NORTH_INDEX])
            {
                afloat[Orientation.FaceIndices.NORTH_INDEX] = f2;
            }

            if(f > afloat[Orientation.FaceIndices.EAST_INDEX])
            {
                afloat[Orientation.FaceIndices.EAST_INDEX] = f;
            }

            if(f1 > afloat[Orientation.FaceIndices.UP_INDEX])
            {
                afloat[Orientation.FaceIndices.UP_INDEX] = f1;
            }

            if(f2 > afloat[Orientation.FaceIndices.SOUTH_INDEX])
            {
                afloat[Orientation.FaceIndices.SOUTH_INDEX] = f2;
            }
        }

        // For each corner, the facing's Orientation says which minimum or maximum to use on each
        // axis. For example, an entry naming WEST, DOWN and NORTH takes the box's smallest x, y
        // and z.
        Orientation orientation = Orientation.fromDirection(facing);

        // Rewrite positions in the facing's corner order and carry over the UVs of the matching old vertex
        for (int i1 = 0; i1 < 4; ++i1)
        {
            int j1 = i * i1;
            Orientation.OrientationEntry orientation$corner = orientation.getConnection(i1);
            float f6 = afloat[orientation$corner.firstFace];
            float f3 = afloat[orientation$corner.secondFace];
            float f4 = afloat[orientation$corner.thirdFace];
            data[j1] = Float.floatToRawIntBits(f6);
            data[j1 + 1] = Float.floatToRawIntBits(f3);
            data[j1 + 2] = Float.floatToRawIntBits(f4);

            for (int k1 = 0; k1 < 4; ++k1)
            {
                int l1 = i * k1;
                float f5 = Float.intBitsToFloat(aint[l1]);
                float f7 = Float.intBitsToFloat(aint[l1 + 1]);
                float f8 = Float.intBitsToFloat(aint[l1 + 2]);

                // The UVs at offsets 4 and 5 come from the old vertex at the same position, within
                // MathHelper's tolerance. If no old vertex matches, the slot keeps the UV already
                // at that index in data.
                if(MathHelper.approximatelyEquals(f6, f5) && MathHelper.approximatelyEquals(f3, f7) && MathHelper.approximatelyEquals(f4, f8))
                {
                    data[j1 + 4] = aint[l1 + 4];
                    data[j1 + 4 + 1] = aint[l1 + 4 + 1];
                }
            }
        }
    }

    public static Rect2 resolveUvLock(Rect2 rect, Direction2 facing, Transformation state, ResourceLocation modelId)
    {
        // The message is passed as a supplier, so the string is built only when it is asked for.
        Matrix4f matrix4f = ModelTransforms.applyTransform(state, facing, () -> "Unable to resolve UVLock for model: " + modelId).getMatrix();
        float f = rect.getU(rect.index(0));
        float f1 = rect.getV(rect.index(0));
        // Corner 0 is scaled from 0-16 texture units down to 0-1 before the transform and back up
        // by 16 after it. Corner 2 goes through the same steps.
        Insets vector4f = new Insets(f / 16.0F, f1 / 16.0F, 0.0F, 1.0F);
        vector4f.transform(matrix4f);
        float f2 = 16.0F * vector4f.x();
        float f3 = 16.0F * vector4f.y();
        float f4 = rect.getU(rect.index(2));
        float f5 = rect.getV(rect.index(2));
        Insets vector4f1 = new Insets(f4 / 16.0F, f5 / 16.0F, 0.0F, 1.0F);
        vector4f1.transform(matrix4f);
        float f6 = 16.0F * vector4f1.x();
        float f7 = 16.0F * vector4f1.y();
        float f8;
        float f9;

        // Keep the transformed corners in the same order as the original ones
        if(Math.signum(f4 - f) == Math.signum(f6 - f2))
        {
            f8 = f2;
            f9 = f6;
        }
        else
        {
            f8 = f6;
            f9 = f2;
        }

        float f10;
        float f11;

        if(Math.signum(f5 - f1) == Math.signum(f7 - f3))
        {
            f10 = f3;
            f11 = f7;
        }
        else
        {
            f10 = f7;
            f11 = f3;
        }

        // The rotation becomes a unit vector, is run through the 3x3 part of the matrix, and its
        // new angle is rounded to a quarter turn and negated. For example, rotation 0 with a
        // matrix that maps (1, 0) to (0, 1) gives 90 degrees, then 1, then -90, and floorMod turns
        // that into 270. floorMod keeps the result at 0, 90, 180 or 270.
        float f12 = (float) Math.toRadians(rect.rotation);
        Vector3f vec3f = new Vector3f(MathHelper.cos(f12), MathHelper.sin(f12), 0.0F);
        vec3f.transform(new Matrix3f(matrix4f));
        int i = Math.floorMod(-((int) Math.round(Math.toDegrees(Math.atan2(vec3f.y(), vec3f.x())) / 90.0D)) * 90, 360);
        return new Rect2(new float[] {f8, f10, f9, f11}, i);
    }

    private int[] bakeAllVertices(Rect2 rect, FloatMapper uvMapper, Direction2 facing, float[] uvBounds, Transformation state, RenderParams params, boolean shade)
    {
        // Both sizes come from CurveConstants. Each must divide by 4 into a stride of at least 6,
        // because writeVertex fills offsets 0 to 5 of every vertex.
        int[] aint = new int[Config.useCompactFormat() ? CurveConstants.FULL_QUAD_INTS : CurveConstants.PACKED_QUAD_INTS];

        for (int i = 0; i < 4; ++i)
        {
            this.bakeQuad(aint, i, facing, rect, uvBounds, uvMapper, state, params, shade);
        }

        return aint;
    }

    /**
     * Element coordinates in 0-16 units become 0-1 block units, indexed by face: west, down and
     * north come from from; east, up and south come from to.
     */
    private float[] getUvBounds(Vector3f from, Vector3f to)
    {
        float[] afloat = new float[Direction2.values().length];
        afloat[Orientation.FaceIndices.WEST_INDEX]  = from.x() / 16.0F;
        afloat[Orientation.FaceIndices.DOWN_INDEX]  = from.y() / 16.0F;
        afloat[Orientation.FaceIndices.NORTH_INDEX] = from.z() / 16.0F;
        afloat[Orientation.FaceIndices.EAST_INDEX]  = to.x() / 16.0F;
        afloat[Orientation.FaceIndices.UP_INDEX]    = to.y() / 16.0F;
        afloat[Orientation.FaceIndices.SOUTH_INDEX] = to.z() / 16.0F;
        return afloat;
    }

    private void writeVertex(int[] data, int index, Vector3f pos, FloatMapper uvMapper, Rect2 uvRect)
    {
        // The start is vertex index times stride. For example, if the array held 32 ints, the
        // stride would be 8 and vertex 2 would start at 16.
        int i = index * (data.length / 4);
        data[i] = Float.floatToRawIntBits(pos.x());
        data[i + 1] = Float.floatToRawIntBits(pos.y());
        data[i + 2] = Float.floatToRawIntBits(pos.z());
        // Offset 3 is set to -1, which has every bit set.
        data[i + 3] = -1;
        // The UVs pass through uvMapper after getU and getV have applied the rect's rotation.
        data[i + 4] = Float.floatToRawIntBits(uvMapper.mapU(uvRect.getU(index)));
        data[i + 4 + 1] = Float.floatToRawIntBits(uvMapper.mapV(uvRect.getV(index)));
    }

    /**
     * One face of a model element: the face it is culled against, its tint index, the texture
     * name it uses and its UV rect.
     */
    public static class Texture
    {
        public final Direction2 cullFace;
        public final int sprite;
        public final String name;
        public final Rect2 rect;

        public Texture(Direction2 cullFace, int sprite, String name, Rect2 rect)
        {
            this.cullFace = cullFace;
            this.sprite = sprite;
            this.name = name;
            this.rect = rect;
        }
    }

    /**
     * A face's UV rect in texture units (0 to 16): u and v of the first corner, then u and v of
     * the opposite corner, turned by rotation degrees (a multiple of 90). Vertex 0 takes the first
     * corner's u and v, vertex 2 the opposite corner's, vertices 1 and 3 mix the two.
     */
    public static class Rect2
    {
        /**
         * The field is final, but the array stays mutable: bakeModel writes shrunk values into it
         * during a bake and then copies the originals back.
         */
        public final float[] uvs;
        public final int rotation;

        public Rect2(float[] uvs, int rotation)
        {
            this.uvs = uvs;
            this.rotation = rotation;
        }

        /** The u of the given vertex, after the rotation. */
        public float getU(int vertex)
        {
            int corner = this.shift(vertex);
            // Corner 0 is (uvs[0], uvs[1]), corner 1 is (uvs[0], uvs[3]), corner 2 is (uvs[2],
            // uvs[3]) and corner 3 is (uvs[2], uvs[1]).
            return corner == 0 || corner == 1 ? this.uvs[0] : this.uvs[2];
        }

        /** The v of the given vertex, after the rotation. */
        public float getV(int vertex)
        {
            int corner = this.shift(vertex);
            return corner == 0 || corner == 3 ? this.uvs[1] : this.uvs[3];
        }

        /** The vertex whose rotated UV is the unrotated corner given, so getU(index(c)) reads corner c as stored. */
        public int index(int corner)
        {
            // Inverse of shift: with rotation 90, index(0) = 3 and shift(3) = 0. The + 4 keeps the
            // result non-negative for rotations from 0 to 360.
            return (corner + 4 - this.rotation / 90) % 4;
        }

        private int shift(int vertex)
        {
            return (vertex + this.rotation / 90) % 4;
        }
    }
}
