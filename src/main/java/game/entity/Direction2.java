/*
 * Each face stores its 3D index, the index of its opposite, its horizontal index (-1 for up and
 * down), name, axis, sign and unit normal; most other methods are lookups or aliases over these.
 * Lookup tables are built once when the class initializes: the 3D table is the declaration order
 * itself, and the horizontal table sorts the four horizontal faces by their 2D index. The nested
 * Axis, AxisDirection and Plane enums group faces by axis, by sign and by horizontal or vertical
 * plane. Many methods come under several names that return the same value.
 */
package game.entity;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The six faces of a block: two along each axis. The 3D index runs down, up, north, south, west,
 * east; the 2D (horizontal) index runs south, west, north, east, the order of increasing yaw.
 */
public enum Direction2 implements StringIdentifiable {
    /**
     * Arguments are 3D index, the opposite's 3D index, 2D index, name, sign, axis and normal x, y,
     * z; the first argument must equal the constant's position in this list, since BY_3D is the
     * declaration order.
     */
    DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    /**
     * VALUES, ALL, DIRECTIONS and BY_3D all name this one array.
     */
    public static final Direction2[] VALUES = values();
    public static final Direction2[] ALL = VALUES;
    public static final Direction2[] DIRECTIONS = VALUES;
    private static final Direction2[] BY_3D = VALUES;
    /**
     * Keeps the faces whose axis is X or Z and orders them by 2D index, giving south, west, north,
     * east at indices 0 to 3.
     */
    private static final Direction2[] BY_2D = Arrays.stream(VALUES).filter(d -> d.axis.isHorizontal())
            .sorted(Comparator.comparingInt(d -> d.data2d)).toArray(Direction2[]::new);
    public static final Direction2[] HORIZONTALS = BY_2D;

    /** Some callers reach the horizontal plane through this value: Direction2.plane.HORIZONTAL. */
    public static final Plane plane = Plane.HORIZONTAL;

    private final int data3d;
    /**
     * An index into BY_3D, so getOpposite is a table read: NORTH holds 3, which is SOUTH.
     */
    private final int oppositeIndex;
    /**
     * -1 for DOWN and UP, which have no horizontal place; from2DDataValue never returns them.
     */
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final AxisDirection axisDirection;
    private final BlockPos normal;

    Direction2(int data3d, int oppositeIndex, int data2d, String name, AxisDirection axisDirection, Axis axis,
               int x, int y, int z) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.axisDirection = axisDirection;
        this.normal = new BlockPos(x, y, z);
    }

    public int get3DDataValue() {
        return this.data3d;
    }

    public int get2DDataValue() {
        return this.data2d;
    }

    public int getHorizontalIndex() {
        return this.data2d;
    }

    /** The index that byId reads back. */
    public int getId() {
        return this.getIndex();
    }

    public int getIndex() {
        return this.data3d;
    }

    public AxisDirection getAxisDirection() {
        return this.axisDirection;
    }

    public Direction2 getOpposite() {
        // Relies on the BY_3D order matching the data3d values: reordering the constants would
        // pair faces with the wrong opposite.
        return BY_3D[this.oppositeIndex];
    }

    public Direction2 opposite() {
        return getOpposite();
    }

    /** Turns a horizontal face a quarter clockwise seen from above: north to east. */
    public Direction2 getClockWise() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            // Up and down have no horizontal turn and throw here; the same holds for
            // getCounterClockWise.
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    public Direction2 getCounterClockWise() {
        switch (this) {
            case NORTH: return WEST;
            case WEST: return SOUTH;
            case SOUTH: return EAST;
            case EAST: return NORTH;
            default: throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
    }

    public Direction2 rotateClockwise() {
        return getClockWise();
    }

    public Direction2 rotateCounterClockwise() {
        return getCounterClockWise();
    }

    public int getStepX() {
        return this.normal.getX();
    }

    public int getStepY() {
        return this.normal.getY();
    }

    public int getStepZ() {
        return this.normal.getZ();
    }

    public int stepX() {
        return getStepX();
    }

    public int stepY() {
        return getStepY();
    }

    public int stepZ() {
        return getStepZ();
    }

    public int getXOffset() {
        return getStepX();
    }

    public int getYOffset() {
        return getStepY();
    }

    public int getZOffset() {
        return getStepZ();
    }

    /** The rotation under the name the renderers ask for it by. */
    public Quat4f getOrientation() {
        return this.getRotation();
    }

    /** The rotation that turns what faces up to face this way: about the axis across both, by their angle. */
    public Quat4f getRotation() {
        // Up needs no turn, so a new quaternion made from IDENTITY is returned; down is a half
        // turn about +X.
        if (this == UP) {
            return new Quat4f(Quat4f.IDENTITY);
        }
        if (this == DOWN) {
            return Vector3f.XP.rotationDegrees(180.0F);
        }
        // The axis is up crossed with the normal: north (0,0,-1) gives (-1,0,0) and east (1,0,0)
        // gives (0,0,-1), each turned by 90 degrees.
        return new Vector3f((float) this.getStepZ(), 0.0F, (float) -this.getStepX()).rotationDegrees(90.0F);
    }

    public BlockPos getNormal() {
        return this.normal;
    }

    public BlockPos toVector() {
        return this.normal;
    }

    public String getName() {
        return this.name;
    }

    public String getSerializedName() {
        return this.name;
    }

    public Axis getAxis() {
        return this.axis;
    }

    /** The yaw in degrees that faces this way: south 0, west 90, north 180, east 270. */
    public float toYRot() {
        // The & 3 keeps the index within 0 to 3 before multiplying by 90: west has index 1 and
        // gives 90.
        return (float) ((this.data2d & 3) * 90);
    }

    public float getYRot() {
        return this.toYRot();
    }

    /** True when a look at this yaw (degrees) points to this side rather than away from it. */
    public boolean matchesYaw(float yaw) {
        // Builds the horizontal look vector for the yaw: a yaw of 0 gives 0 in x and 1 in z, so
        // only SOUTH matches. A look exactly across a face gives a dot of 0 and false, and up and
        // down always give false.
        float radians = yaw * ((float) Math.PI / 180F);
        float x = -MathHelper.sin(radians);
        float z = MathHelper.cos(radians);
        return this.normal.getX() * x + this.normal.getZ() * z > 0.0F;
    }

    /** The horizontal angle of the direction in radians, as toYRot gives it in degrees. */
    public float getAngle() {
        return this.toYRot() * ((float) Math.PI / 180.0F);
    }

    public float getHorizontalAngle() {
        // Returns degrees, the same value as toYRot, not radians like getAngle.
        return toYRot();
    }

    @Override
    public String toString() {
        return this.name;
    }

    public static Direction2 byName(String name) {
        if (name == null) {
            return null;
        }
        for (Direction2 d : VALUES) {
            // The input is lower-cased with Locale.ROOT, so 'North' finds NORTH; a null or unknown
            // name gives null rather than throwing.
            if (d.name.equals(name.toLowerCase(Locale.ROOT))) {
                return d;
            }
        }
        return null;
    }

    public static Direction2 from3DDataValue(int index) {
        // The remainder keeps the sign of index and abs folds it back into 0 to 5: 7 gives UP, -2
        // gives NORTH and -7 gives UP.
        return BY_3D[Math.abs(index % BY_3D.length)];
    }

    /** The direction whose getIndex is the index. */
    public static Direction2 fromIndex(int index) {
        return from3DDataValue(index);
    }

    public static Direction2 byIndex(int index) {
        return from3DDataValue(index);
    }

    public static Direction2 byId(int index) {
        return from3DDataValue(index);
    }

    public static Direction2 from2DDataValue(int index) {
        // The same folding over the four horizontal faces: 5 gives WEST, and so does -1.
        return BY_2D[Math.abs(index % BY_2D.length)];
    }

    /** The horizontal face nearest to a yaw in degrees. */
    public static Direction2 fromYRot(double yaw) {
        // Adding 0.5 before floor rounds to the nearest quarter turn, and & 3 wraps negatives: yaw
        // 100 gives 1 (WEST), yaw -90 gives -1 & 3 = 3 (EAST), and 45 rounds up to WEST.
        return from2DDataValue((int) Math.floor(yaw / 90.0D + 0.5D) & 3);
    }

    public static Direction2 getRandom(Random random) {
        return VALUES[random.nextInt(VALUES.length)];
    }

    public static Direction2 get(AxisDirection axisDirection, Axis axis) {
        for (Direction2 d : VALUES) {
            if (d.axisDirection == axisDirection && d.axis == axis) {
                return d;
            }
        }
        // Every non-null sign and axis pair matches exactly one face, so this line is reached only
        // when an argument is null.
        throw new IllegalArgumentException("No such direction: " + axisDirection + " " + axis);
    }

    public static Direction2 fromAxisDirection(Axis axis, AxisDirection axisDirection) {
        return get(axisDirection, axis);
    }

    public static Direction2 fromAxisDirection(AxisDirection axisDirection, Axis axis) {
        return get(axisDirection, axis);
    }

    /** The face whose normal points closest to the given vector. */
    public static Direction2 getNearest(double x, double y, double z) {
        Direction2 best = NORTH;
        // Starting below any real dot product means the first face, DOWN, wins on a zero vector,
        // since later ties do not replace it; NaN input matches nothing and leaves NORTH. For
        // (0.2, -0.9, 0.3), DOWN wins with 0.9.
        double bestDot = -Double.MAX_VALUE;
        for (Direction2 d : VALUES) {
            double dot = x * d.normal.getX() + y * d.normal.getY() + z * d.normal.getZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public static Direction2 getNearest(float x, float y, float z) {
        return getNearest((double) x, (double) y, (double) z);
    }

    public static Direction2 nearest(double x, double y, double z) {
        return getNearest(x, y, z);
    }

    /** The face nearest to this face's normal turned by the matrix (its translation left out). */
    public static Direction2 transform(Matrix4f matrix, Direction2 direction) {
        float x = direction.getStepX();
        float y = direction.getStepY();
        float z = direction.getStepZ();
        // Each output component is one row of the upper-left 3x3 times the normal; getNearest then
        // rounds the result, so skewed results still map to one face.
        return getNearest(matrix.m00 * x + matrix.m01 * y + matrix.m02 * z, matrix.m10 * x + matrix.m11 * y + matrix.m12 * z,
                matrix.m20 * x + matrix.m21 * y + matrix.m22 * z);
    }

    /** The face with exactly this unit step, or null when the step is not one. */
    public static Direction2 fromDelta(int x, int y, int z) {
        for (Direction2 d : VALUES) {
            if (d.normal.getX() == x && d.normal.getY() == y && d.normal.getZ() == z) {
                return d;
            }
        }
        return null;
    }

    public static Direction2 fromDeltas(int x, int y, int z) {
        return fromDelta(x, y, z);
    }

    public static Direction2[] nearestFirst(double x, double y, double z) {
        // Sorts a copy so that VALUES keeps its order; the key is the negated dot product, giving
        // descending closeness, and the stable object sort keeps VALUES order among ties.
        Direction2[] sorted = VALUES.clone();
        Arrays.sort(sorted, Comparator.comparingDouble(d -> -(x * d.normal.getX() + y * d.normal.getY() + z * d.normal.getZ())));
        return sorted;
    }

    /** The directions ordered by how closely they follow where the entity looks. */
    public static Direction2[] nearestFirst(Entity entity) {
        Vec3 look = entity.getLookAngle();
        return nearestFirst(look.x, look.y, look.z);
    }

    public static Direction2 get(Axis axis, AxisDirection axisDirection) {
        return get(axisDirection, axis);
    }

    /**
     * Each axis picks its own coordinate out of three through choose: Y.choose(4, 7, 9) returns 7.
     * As a predicate it accepts the faces along it and rejects null.
     */
    public enum Axis implements Predicate<Direction2>, StringIdentifiable {
        X("x") {
            @Override
            public int choose(int x, int y, int z) {
                return x;
            }

            @Override
            public double choose(double x, double y, double z) {
                return x;
            }
        },
        Y("y") {
            @Override
            public int choose(int x, int y, int z) {
                return y;
            }

            @Override
            public double choose(double x, double y, double z) {
                return y;
            }
        },
        Z("z") {
            @Override
            public int choose(int x, int y, int z) {
                return z;
            }

            @Override
            public double choose(double x, double y, double z) {
                return z;
            }
        };

        public static final Axis[] VALUES = values();

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public abstract int choose(int x, int y, int z);

        public abstract double choose(double x, double y, double z);

        public String getName() {
            return this.name;
        }

        public String getSerializedName() {
            return this.name;
        }

        public boolean isVertical() {
            return this == Y;
        }

        public boolean isHorizontal() {
            // Anything but Y counts as horizontal; the BY_2D filter relies on this.
            return this != Y;
        }

        public Plane getPlane() {
            return this == Y ? Plane.VERTICAL : Plane.HORIZONTAL;
        }

        public static Axis byName(String name) {
            for (Axis a : VALUES) {
                // Matches case-sensitively, unlike Direction2.byName; 'X' or null gives null.
                if (a.name.equals(name)) {
                    return a;
                }
            }
            return null;
        }

        public static Axis getRandom(Random random) {
            return VALUES[random.nextInt(VALUES.length)];
        }

        @Override
        public boolean test(Direction2 direction) {
            return direction != null && direction.getAxis() == this;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public enum AxisDirection {
        POSITIVE(1, "Towards positive"),
        NEGATIVE(-1, "Towards negative");

        /**
         * +1 or -1, the sign of the normal's non-zero component.
         */
        private final int step;
        private final String name;

        AxisDirection(int step, String name) {
            this.step = step;
            this.name = name;
        }

        public int getStep() {
            return this.step;
        }

        public int getOffset() {
            return this.step;
        }

        public AxisDirection opposite() {
            return this == POSITIVE ? NEGATIVE : POSITIVE;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public enum Plane implements Iterable<Direction2>, Predicate<Direction2> {
        /**
         * Lists the faces north, east, south, west, which is not the 2D index order of BY_2D;
         * iteration and getRandomDirection use this order.
         */
        HORIZONTAL(new Direction2[]{NORTH, EAST, SOUTH, WEST}, new Axis[]{Axis.X, Axis.Z}),
        VERTICAL(new Direction2[]{UP, DOWN}, new Axis[]{Axis.Y});

        private final Direction2[] faces;
        private final Axis[] axes;

        Plane(Direction2[] faces, Axis[] axes) {
            this.faces = faces;
            this.axes = axes;
        }

        public Direction2 getRandomDirection(Random random) {
            return this.faces[random.nextInt(this.faces.length)];
        }

        public Direction2 getRandom(Random random) {
            return this.getRandomDirection(random);
        }

        public Axis getRandomAxis(Random random) {
            return this.axes[random.nextInt(this.axes.length)];
        }

        @Override
        public boolean test(Direction2 direction) {
            // A face belongs to the plane of its axis, so NORTH tests true for HORIZONTAL; null
            // gives false.
            return direction != null && direction.getAxis().getPlane() == this;
        }

        @Override
        public Iterator<Direction2> iterator() {
            // Arrays.asList wraps the faces array, so the iterator walks it in the order listed.
            return Arrays.asList(this.faces).iterator();
        }

        public java.util.stream.Stream<Direction2> stream() {
            return Arrays.stream(this.faces);
        }
    }
}
