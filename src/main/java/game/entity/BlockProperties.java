/*
 * Central registry of shared block state property constants: boolean flags, direction sets, enum
 * value sets and bounded integer properties. Most fields are blank finals assigned once in the
 * static initializer, a few get inline initializers, and the alias fields at the end copy
 * references to properties that are already built. Java runs field initializers and static blocks
 * in source order, so the static block finishes before the aliases read its fields. Several
 * distinct properties share one name, such as "facing", "age", "level", "distance" and "east", so
 * only the field tells them apart.
 */
package game.entity;

/**
 * 方块状态属性定义
 */
public class BlockProperties {
    /**
     * Initialized inline rather than in the static block; this is harmless because none of these
     * inline initializers reads another field.
     */
    public static final BooleanProperty ATTACHED = BooleanProperty.create("attached");

    public static final DirectionProperty FACING;

    /**
     * These PlantHeight sets reuse the names "east", "north", "south" and "west", as do the
     * AttachSide sets below and the boolean EAST/NORTH/SOUTH/WEST, giving three separate
     * properties per name.
     */
    public static final NamedEnumSet<PlantHeight> EAST_HEIGHT;
    public static final NamedEnumSet<PlantHeight> NORTH_HEIGHT;
    public static final NamedEnumSet<PlantHeight> SOUTH_HEIGHT;
    public static final NamedEnumSet<PlantHeight> WEST_HEIGHT;

    public static final NamedEnumSet<AttachSide> EAST_SIDE;
    public static final NamedEnumSet<AttachSide> NORTH_SIDE;
    public static final NamedEnumSet<AttachSide> SOUTH_SIDE;
    public static final NamedEnumSet<AttachSide> WEST_SIDE;

    public static final BooleanProperty BOTTOM = BooleanProperty.create("bottom");

    public static final DirectionProperty FACING_EXCEPT_UP;

    public static final BooleanProperty HAS_BOTTLE_0;

    public static final BooleanProperty HAS_BOTTLE_1;

    public static final BooleanProperty HAS_BOTTLE_2;

    public static final DirectionProperty HORIZONTAL_FACING;

    public static final NamedEnumSet<Direction2.Axis> HORIZONTAL_AXIS;

    /**
     * Both this and RAIL_SHAPE are named "shape", as is SHAPE, so which field a block uses decides
     * which RailShape values the property holds.
     */
    public static final NamedEnumSet<RailShape> STRAIGHT_RAIL_SHAPE;

    public static final NamedEnumSet<Direction2.Axis> AXIS;

    public static final NamedEnumSet<ArmSide> HINGE;

    public static final NamedEnumSet<Instrument> INSTRUMENT;

    public static final BooleanProperty CONDITIONAL = BooleanProperty.create("conditional");

    public static final BooleanProperty DISARMED = BooleanProperty.create("disarmed");

    /**
     * Has the same bounds, 0 and 15, as LEVEL_15 and ROTATION, but the name "power" keeps it a
     * separate property.
     */
    public static final IntegerProperty POWER;

    public static final BooleanProperty DRAG = BooleanProperty.create("drag");

    public static final BooleanProperty ENABLED;

    public static final NamedEnumSet<Operation> OPERATION_MODE;

    public static final NamedEnumSet<OrientationType> ORIENTATION;

    public static final BooleanProperty EXTENDED;

    public static final BooleanProperty EYE;

    public static final BooleanProperty FALLING;

    public static final NamedEnumSet<HalfType> HALF_TYPE;

    public static final NamedEnumSet<Half> HALF;

    public static final BooleanProperty HANGING;

    public static final BooleanProperty HAS_BOOK;

    public static final BooleanProperty HAS_RECORD;

    public static final BooleanProperty IN_WALL;

    public static final BooleanProperty INVERTED;

    public static final BooleanProperty LIT;

    public static final BooleanProperty LOCKED;

    public static final NamedEnumSet<BodyPart> PART;

    public static final BooleanProperty OCCUPIED;

    public static final BooleanProperty OPEN;

    public static final BooleanProperty PERSISTENT;

    public static final BooleanProperty POWERED;

    public static final NamedEnumSet<SurfaceType> FACE;

    public static final NamedEnumSet<ChestType> CHEST_TYPE;

    public static final NamedEnumSet<PistonMode> PISTON_TYPE;

    public static final NamedEnumSet<PageMode> PAGE_TYPE;

    public static final BooleanProperty SHORT;

    public static final BooleanProperty SIGNAL_FIRE;

    public static final BooleanProperty SNOWY;

    public static final BooleanProperty TRIGGERED;

    public static final BooleanProperty UNSTABLE;

    public static final BooleanProperty UP;

    public static final BooleanProperty DOWN;

    public static final BooleanProperty NORTH;

    public static final BooleanProperty EAST;

    public static final BooleanProperty SOUTH;

    public static final BooleanProperty WEST;

    public static final BooleanProperty WATERLOGGED;

    public static final BooleanProperty VINE_END;

    public static final NamedEnumSet<RailShape> RAIL_SHAPE;

    public static final NamedEnumSet<StructureBlockMode> STRUCTURE_MODE;

    /**
     * The suffix of each AGE_ field is its upper bound; all have lower bound 0 and share the name
     * "age". For example, AGE_25 spans 0 to 25.
     */
    public static final IntegerProperty AGE_1;
    public static final IntegerProperty AGE_2;
    public static final IntegerProperty AGE_3;
    public static final IntegerProperty AGE_5;
    public static final IntegerProperty AGE_7;
    public static final IntegerProperty AGE_15;
    public static final IntegerProperty AGE_25;
    public static final IntegerProperty BITES;
    public static final IntegerProperty DELAY;
    public static final IntegerProperty SCAFFOLD_DISTANCE;
    public static final IntegerProperty EGGS;
    public static final IntegerProperty HATCH;
    public static final IntegerProperty LAYERS;
    /**
     * CAULDRON_LEVEL and LEVEL_3 end up as one object, so either field gives the same result in
     * identity comparisons.
     */
    public static final IntegerProperty CAULDRON_LEVEL;
    public static final IntegerProperty LEVEL_3;
    public static final IntegerProperty LEVEL;
    public static final IntegerProperty LEVEL_1_8;
    public static final IntegerProperty HONEY_LEVEL;
    public static final IntegerProperty LEVEL_15;
    public static final IntegerProperty MOISTURE;
    public static final IntegerProperty NOTE;
    public static final IntegerProperty PICKLES;
    public static final IntegerProperty STAGE;
    public static final IntegerProperty LEAVES_DISTANCE;
    public static final IntegerProperty CHARGES;
    public static final IntegerProperty ROTATION;

    public static final NamedEnumSet<Attachment> ATTACHMENT;
    public static final NamedEnumSet<ShapeEnum> SHAPE;
    public static final NamedEnumSet<Size> LEAVES;

    public BlockProperties() {
    }

    static {
        // Every blank static final above must be assigned exactly once in this block, or
        // compilation fails.
        ENABLED = BooleanProperty.create("enabled");
        EXTENDED = BooleanProperty.create("extended");
        EYE = BooleanProperty.create("eye");
        FALLING = BooleanProperty.create("falling");
        HANGING = BooleanProperty.create("hanging");
        HAS_BOTTLE_0 = BooleanProperty.create("has_bottle_0");
        HAS_BOTTLE_1 = BooleanProperty.create("has_bottle_1");
        HAS_BOTTLE_2 = BooleanProperty.create("has_bottle_2");
        HAS_RECORD = BooleanProperty.create("has_record");
        HAS_BOOK = BooleanProperty.create("has_book");
        INVERTED = BooleanProperty.create("inverted");
        IN_WALL = BooleanProperty.create("in_wall");
        LIT = BooleanProperty.create("lit");
        LOCKED = BooleanProperty.create("locked");
        OCCUPIED = BooleanProperty.create("occupied");
        OPEN = BooleanProperty.create("open");
        PERSISTENT = BooleanProperty.create("persistent");
        POWERED = BooleanProperty.create("powered");
        SHORT = BooleanProperty.create("short");
        SIGNAL_FIRE = BooleanProperty.create("signal_fire");
        SNOWY = BooleanProperty.create("snowy");
        TRIGGERED = BooleanProperty.create("triggered");
        UNSTABLE = BooleanProperty.create("unstable");
        WATERLOGGED = BooleanProperty.create("waterlogged");
        VINE_END = BooleanProperty.create("vine_end");
        // Lists all six directions explicitly, unlike the two filtered "facing" properties below.
        FACING = DirectionProperty.of("facing", Direction2.NORTH, Direction2.EAST, Direction2.SOUTH, Direction2.WEST, Direction2.UP, Direction2.DOWN);
        EAST_HEIGHT = NamedEnumSet.create("east", PlantHeight.class);
        NORTH_HEIGHT = NamedEnumSet.create("north", PlantHeight.class);
        SOUTH_HEIGHT = NamedEnumSet.create("south", PlantHeight.class);
        WEST_HEIGHT = NamedEnumSet.create("west", PlantHeight.class);
        EAST_SIDE = NamedEnumSet.create("east", AttachSide.class);
        NORTH_SIDE = NamedEnumSet.create("north", AttachSide.class);
        SOUTH_SIDE = NamedEnumSet.create("south", AttachSide.class);
        WEST_SIDE = NamedEnumSet.create("west", AttachSide.class);
        // The lambda returns true for every Direction2 value except UP; FACING_NOT_UP aliases the
        // result.
        FACING_EXCEPT_UP = DirectionProperty.createFiltered("facing", (direction) -> {
            return direction != Direction2.UP;
        });
        // Uses Direction2.Plane.HORIZONTAL as the filter, which makes a third distinct property
        // named "facing".
        HORIZONTAL_FACING = DirectionProperty.createFiltered("facing", Direction2.Plane.HORIZONTAL);
        ORIENTATION = NamedEnumSet.create("orientation", OrientationType.class);
        // Passes only X and Z explicitly, whereas AXIS on the next line is built from the class
        // alone.
        HORIZONTAL_AXIS = NamedEnumSet.create("axis", Direction2.Axis.class, Direction2.Axis.X, Direction2.Axis.Z);
        AXIS = NamedEnumSet.create("axis", Direction2.Axis.class);
        HALF = NamedEnumSet.create("half", Half.class);
        RAIL_SHAPE = NamedEnumSet.create("shape", RailShape.class);
        // The filter rejects NORTH_EAST, NORTH_WEST, SOUTH_EAST and SOUTH_WEST; every other
        // RailShape constant passes.
        STRAIGHT_RAIL_SHAPE = NamedEnumSet.create("shape", RailShape.class, (shape) -> {
            return shape != RailShape.NORTH_EAST && shape != RailShape.NORTH_WEST && shape != RailShape.SOUTH_EAST && shape != RailShape.SOUTH_WEST;
        });
        AGE_1 = IntegerProperty.create("age", 0, 1);
        AGE_2 = IntegerProperty.create("age", 0, 2);
        AGE_3 = IntegerProperty.create("age", 0, 3);
        AGE_5 = IntegerProperty.create("age", 0, 5);
        AGE_7 = IntegerProperty.create("age", 0, 7);
        AGE_15 = IntegerProperty.create("age", 0, 15);
        AGE_25 = IntegerProperty.create("age", 0, 25);
        BITES = IntegerProperty.create("bites", 0, 6);
        // DELAY, EGGS, LAYERS, PICKLES, SCAFFOLD_DISTANCE and LEVEL_1_8 start at 1, so 0 lies
        // outside their bounds; the other integer properties start at 0.
        DELAY = IntegerProperty.create("delay", 1, 4);
        CHEST_TYPE = NamedEnumSet.create("type", ChestType.class);
        POWER = IntegerProperty.create("power", 0, 15);
        HATCH = IntegerProperty.create("hatch", 0, 2);
        // Shares the name "distance" with LEAVES_DISTANCE but has lower bound 1 instead of 0.
        SCAFFOLD_DISTANCE = IntegerProperty.create("distance", 1, 7);
        EGGS = IntegerProperty.create("eggs", 1, 4);
        UP = BooleanProperty.create("up");
        DOWN = BooleanProperty.create("down");
        NORTH = BooleanProperty.create("north");
        EAST = BooleanProperty.create("east");
        SOUTH = BooleanProperty.create("south");
        WEST = BooleanProperty.create("west");
        SHAPE = NamedEnumSet.create("shape", ShapeEnum.class);
        LAYERS = IntegerProperty.create("layers", 1, 8);
        OPERATION_MODE = NamedEnumSet.create("mode", Operation.class);
        CAULDRON_LEVEL = IntegerProperty.create("level", 0, 3);
        // Copies the reference instead of creating a second property. It must stay after the
        // previous line, because reading CAULDRON_LEVEL before it is assigned does not compile.
        LEVEL_3 = CAULDRON_LEVEL;
        // Four properties share the name "level", with bounds 0–3, 0–8, 1–8 and 0–15.
        LEVEL = IntegerProperty.create("level", 0, 8);
        LEVEL_1_8 = IntegerProperty.create("level", 1, 8);
        HONEY_LEVEL = IntegerProperty.create("honey_level", 0, 5);
        LEVEL_15 = IntegerProperty.create("level", 0, 15);
        MOISTURE = IntegerProperty.create("moisture", 0, 7);
        // Bounds 0 and 24 make this the second-widest integer range here, after AGE_25.
        NOTE = IntegerProperty.create("note", 0, 24);
        PICKLES = IntegerProperty.create("pickles", 1, 4);
        STAGE = IntegerProperty.create("stage", 0, 1);
        LEAVES_DISTANCE = IntegerProperty.create("distance", 0, 7);
        LEAVES = NamedEnumSet.create("leaves", Size.class);
        CHARGES = IntegerProperty.create("charges", 0, 4);
        ROTATION = IntegerProperty.create("rotation", 0, 15);
        ATTACHMENT = NamedEnumSet.create("attachment", Attachment.class);
        FACE = NamedEnumSet.create("face", SurfaceType.class);
        HINGE = NamedEnumSet.create("hinge", ArmSide.class);
        HALF_TYPE = NamedEnumSet.create("half", HalfType.class);
        PISTON_TYPE = NamedEnumSet.create("type", PistonMode.class);
        INSTRUMENT = NamedEnumSet.create("instrument", Instrument.class);
        PART = NamedEnumSet.create("part", BodyPart.class);
        STRUCTURE_MODE = NamedEnumSet.create("mode", StructureBlockMode.class);
        PAGE_TYPE = NamedEnumSet.create("type", PageMode.class);
    }

    /**
     * The same properties under the names that some blocks read.
     */
    public static final DirectionProperty FACING_HORIZONTAL = HORIZONTAL_FACING;
    /**
     * These aliases depend on the static block having already assigned their targets, so they must
     * stay below it.
     */
    public static final DirectionProperty FACING_ALL = FACING;
    /**
     * Aliases LEAVES_DISTANCE, whose lower bound is 0, not SCAFFOLD_DISTANCE.
     */
    public static final IntegerProperty DISTANCE = LEAVES_DISTANCE;
    /**
     * Aliases HORIZONTAL_AXIS, which holds only X and Z, not the full AXIS.
     */
    public static final NamedEnumSet<Direction2.Axis> AXIS_SUBSET = HORIZONTAL_AXIS;
    public static final DirectionProperty FACING_NOT_UP = FACING_EXCEPT_UP;
    /**
     * Despite the FACING_ prefix, these four are AttachSide value sets, not direction properties.
     */
    public static final NamedEnumSet<AttachSide> FACING_NORTH = NORTH_SIDE;
    public static final NamedEnumSet<AttachSide> FACING_EAST = EAST_SIDE;
    public static final NamedEnumSet<AttachSide> FACING_SOUTH = SOUTH_SIDE;
    public static final NamedEnumSet<AttachSide> FACING_WEST = WEST_SIDE;
    public static final NamedEnumSet<PageMode> TYPE_BLOCK = PAGE_TYPE;
    public static final NamedEnumSet<Half> HALF_PART = HALF;
    /**
     * MODE_ENUM and MODE are both named "mode" but wrap different enums: Operation here and
     * StructureBlockMode on the next line.
     */
    public static final NamedEnumSet<Operation> MODE_ENUM = OPERATION_MODE;
    public static final NamedEnumSet<StructureBlockMode> MODE = STRUCTURE_MODE;
}
