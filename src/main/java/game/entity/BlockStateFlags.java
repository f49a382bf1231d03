/*
 * Bundles the properties of one block material: a map colour, flags for air, transparency,
 * blocking, solidity, opacity and replaceability, and a piston push reaction. Values are made
 * through the nested Builder, which starts from fixed defaults, lets each chained call turn one
 * property on or off, and has build copy its current fields into the constructor. The class
 * declares many shared constants built this way. Instances never change after construction, and
 * isLiquid tells them apart by reference rather than by their flags.
 */
package game.entity;

public final class BlockStateFlags {

    /**
     * Map colour of the material, returned by getType.
     */
    private final MapColour type;
    /**
     * Each constant starts from the Builder defaults and applies its chain: FLAGS_1 keeps them all
     * (blocking, solid, transparent, NORMAL push, nothing else set), while FLAGS_2 ends
     * non-blocking, non-solid, non-transparent and destroyed by pistons, with opaque, replaceable
     * and air still false.
     */
    public static final BlockStateFlags FLAGS_1 = new Builder(MapColour.COLOR_ID_11).build();
    public static final BlockStateFlags FLAGS_2 = (new Builder(MapColour.COLOR_ID_12)).noBlocking().noSolid().nonTransparent().pushDestroy().build();
    public static final BlockStateFlags FLAGS_3 = (new Builder(MapColour.COLOR_ID_1)).build();
    public static final BlockStateFlags FLAGS_4 = (new Builder(MapColour.COLOR_ID_0)).pushDestroy().build();
    public static final BlockStateFlags FLAGS_5 = (new Builder(MapColour.COLOR_ID_13)).opaque().pushDestroy().build();
    public static final BlockStateFlags FLAGS_6 = (new Builder(MapColour.COLOR_ID_7)).pushDestroy().build();
    public static final BlockStateFlags FLAGS_7 = (new Builder(MapColour.COLOR_ID_4)).opaque().noSolid().build();
    public static final BlockStateFlags FLAGS_8 = (new Builder(MapColour.COLOR_ID_3)).noBlocking().noSolid().pushDestroy().build();
    public static final BlockStateFlags FLAGS_9 = (new Builder(MapColour.COLOR_ID_3)).noBlocking().noSolid().nonTransparent().opaque().build();
    public static final BlockStateFlags FLAGS_10 = (new Builder(MapColour.COLOR_ID_18)).build();
    public static final BlockStateFlags FLAGS_11 = (new Builder(MapColour.COLOR_ID_7)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    public static final BlockStateFlags FLAGS_12 = (new Builder(MapColour.COLOR_ID_3)).opaque().build();
    public static final BlockStateFlags FLAGS_13 = (new Builder(MapColour.COLOR_ID_2)).build();
    public static final BlockStateFlags FLAGS_14 = (new Builder(MapColour.COLOR_ID_5)).noSolid().build();
    public static final BlockStateFlags FLAGS_15 = (new Builder(MapColour.COLOR_ID_7)).noBlocking().noSolid().nonTransparent().pushDestroy().build();
    public static final BlockStateFlags FLAGS_16 = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushBlock().build();
    public static final BlockStateFlags FLAGS_17 = (new Builder(MapColour.COLOR_ID_24)).build();
    /**
     * One of three constants built with air(), with FLAGS_27 and FLAGS_34; all three are also
     * replaceable, non-blocking, non-solid, non-transparent and destroyed by pistons.
     */
    public static final BlockStateFlags FLAGS_18 = (new Builder(MapColour.COLOR_ID_4)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().air().build();
    public static final BlockStateFlags FLAGS_19 = (new Builder(MapColour.COLOR_ID_10)).build();
    public static final BlockStateFlags FLAGS_20 = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    /**
     * Matching chains, such as FLAGS_21 and FLAGS_23 or FLAGS_31 and FLAGS_33, still give separate
     * objects, so equal flags do not make two constants the same reference.
     */
    public static final BlockStateFlags FLAGS_21 = (new Builder(MapColour.COLOR_ID_7)).pushDestroy().build();
    public static final BlockStateFlags FLAGS_22 = (new Builder(MapColour.COLOR_ID_13)).opaque().build();
    public static final BlockStateFlags FLAGS_23 = (new Builder(MapColour.COLOR_ID_7)).pushDestroy().build();
    public static final BlockStateFlags FLAGS_24 = (new Builder(MapColour.COLOR_ID_0)).pushBlock().build();
    public static final BlockStateFlags FLAGS_25 = (new Builder(MapColour.COLOR_ID_8)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    public static final BlockStateFlags FLAGS_26 = (new Builder(MapColour.COLOR_ID_0)).build();
    public static final BlockStateFlags FLAGS_27 = (new Builder(MapColour.COLOR_ID_12)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().air().build();
    public static final BlockStateFlags FLAGS_28 = (new Builder(MapColour.COLOR_ID_0)).noSolid().build();
    public static final BlockStateFlags FLAGS_29 = (new Builder(MapColour.COLOR_ID_13)).build();
    public static final BlockStateFlags FLAGS_30 = (new Builder(MapColour.COLOR_ID_7)).opaque().noSolid().pushDestroy().build();
    public static final BlockStateFlags FLAGS_31 = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().replaceable().build();
    public static final BlockStateFlags FLAGS_32 = (new Builder(MapColour.COLOR_ID_5)).build();
    public static final BlockStateFlags FLAGS_33 = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().replaceable().build();
    public static final BlockStateFlags FLAGS_34 = (new Builder(MapColour.COLOR_ID_12)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().air().build();
    public static final BlockStateFlags FLAGS_35 = (new Builder(MapColour.COLOR_ID_12)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    public static final BlockStateFlags FLAGS_36 = (new Builder(MapColour.COLOR_ID_6)).pushBlock().build();
    /**
     * Opacity is set apart from transparency: FLAGS_37 never calls nonTransparent, so it reports
     * both opaque and transparent, and it stays solid.
     */
    public static final BlockStateFlags FLAGS_37 = (new Builder(MapColour.COLOR_ID_13)).opaque().pushDestroy().noBlocking().build();
    public static final BlockStateFlags FLAGS_38 = (new Builder(MapColour.COLOR_ID_11)).pushBlock().build();
    public static final BlockStateFlags FLAGS_39 = (new Builder(MapColour.COLOR_ID_8)).build();
    public static final BlockStateFlags FLAGS_40 = (new Builder(MapColour.COLOR_ID_6)).build();
    public static final BlockStateFlags FLAGS_41 = (new Builder(MapColour.COLOR_ID_9)).build();
    public static final BlockStateFlags FLAGS_42 = (new Builder(MapColour.COLOR_ID_7)).noSolid().pushDestroy().build();
    public static final BlockStateFlags FLAGS_43 = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().build();
    public static final BlockStateFlags FLAGS_44 = (new Builder(MapColour.COLOR_ID_7)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().opaque().build();
    /*
     * Materials that the blocks and fluids name. AIR is FLAGS_18, the air material of the block
     * table. For the others the table names no block, so each is a material of its own, built as
     * its name says: plants and water give way, the rest are solid.
     */
    public static final BlockStateFlags AIR = FLAGS_18;
    /**
     * STONE, WOOD, METAL and OPEN all keep the Builder defaults, so only their identity sets them
     * apart; HEAVY_METAL differs from them only by a BLOCK push reaction.
     */
    public static final BlockStateFlags STONE = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags WOOD = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags METAL = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags HEAVY_METAL = (new Builder(MapColour.COLOR_ID_0)).pushBlock().build();
    public static final BlockStateFlags GOURD = (new Builder(MapColour.COLOR_ID_0)).pushDestroy().build();
    public static final BlockStateFlags CORAL = (new Builder(MapColour.COLOR_ID_0)).pushDestroy().build();
    public static final BlockStateFlags OPEN = new Builder(MapColour.COLOR_ID_0).build();
    /**
     * PLANT and WATER_PLANT carry the same flags, and the REPLACEABLE_ forms add only the
     * replaceable flag.
     */
    public static final BlockStateFlags PLANT = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().build();
    public static final BlockStateFlags WATER_PLANT = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().build();
    public static final BlockStateFlags REPLACEABLE_PLANT = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    public static final BlockStateFlags REPLACEABLE_WATER_PLANT = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    /**
     * WATER has the same flags as the two replaceable plant materials; it is the object isLiquid
     * compares against, so only this reference reports a liquid.
     */
    public static final BlockStateFlags WATER = (new Builder(MapColour.COLOR_ID_0)).noBlocking().noSolid().nonTransparent().pushDestroy().replaceable().build();
    /**
     * The four materials that a fluid may not flow into, and the material without a sturdy face;
     * the names say no more of them.
     */
    public static final BlockStateFlags EXCLUDED_MATERIAL_1 = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags EXCLUDED_MATERIAL_2 = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags EXCLUDED_MATERIAL_3 = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags EXCLUDED_MATERIAL_4 = new Builder(MapColour.COLOR_ID_0).build();
    public static final BlockStateFlags NO_FACE_SHAPE = new Builder(MapColour.COLOR_ID_0).build();
    /**
     * Read by both isBlocking and blocksMotion, which return the same value.
     */
    private final boolean blocking;
    private final boolean solid;
    private final boolean replaceable;
    /**
     * NORMAL unless the builder called pushBlock or pushDestroy.
     */
    private final PistonBehavior pushReaction;
    private final boolean air;
    private final boolean transparent;
    private final boolean opaque;

    public MapColour getType() {
        return this.type;
    }

    public boolean isSolid() {
        return this.solid;
    }

    /**
     * Takes every property in the order colour, air, transparent, blocking, solid, opaque,
     * replaceable, push reaction; build passes its fields in that order. Six of the arguments are
     * booleans, so swapping two would still compile and would silently swap those properties.
     */
    public BlockStateFlags(MapColour color, boolean air, boolean transparent, boolean blocking, boolean solid, boolean opaque, boolean replaceable, PistonBehavior pushReaction) {
        this.type = color;
        this.air = air;
        this.transparent = transparent;
        this.blocking = blocking;
        this.solid = solid;
        this.opaque = opaque;
        this.replaceable = replaceable;
        this.pushReaction = pushReaction;
    }

    public boolean isReplaceable() {
        return this.replaceable;
    }

    public boolean isBlocking() {
        return this.blocking;
    }

    public boolean blocksMotion() {
        return this.blocking;
    }

    public boolean isTransparent() {
        return this.transparent;
    }

    public PistonBehavior getPushReaction() {
        return this.pushReaction;
    }

    public boolean isOpaque() {
        return this.opaque;
    }

    public boolean isAir() {
        return this.air;
    }

    /**
     * True only for the water material, under the name that Block reads.
     */
    public boolean isLiquid() {
        // A material built separately with the same flags, such as REPLACEABLE_WATER_PLANT,
        // returns false.
        return this == WATER;
    }

    /**
     * Mutable: each call changes one field and returns the same builder for chaining, and each
     * build takes a fresh snapshot, so later calls do not alter materials already built.
     */
    public static class Builder {
        private boolean replaceable;
        private boolean opaque;
        /**
         * Defaults describe a blocking, solid, transparent material with NORMAL push; noBlocking,
         * noSolid and nonTransparent only clear these, while air, replaceable and opaque only set
         * their own flags.
         */
        private boolean blocking = true;
        private boolean solid = true;
        private boolean air;
        private boolean transparent = true;
        private PistonBehavior pushReaction = PistonBehavior.NORMAL;
        private final MapColour mapColour;

        public Builder nonTransparent() {
            this.transparent = false;
            return this;
        }

        public Builder(MapColour color) {
            this.mapColour = color;
        }

        /**
         * Sets only the air flag; blocking, solidity and the rest each need their own call, as in
         * the chain for FLAGS_18.
         */
        public Builder air() {
            this.air = true;
            return this;
        }

        /**
         * Shares pushReaction with pushDestroy, so if both are chained the later call wins.
         */
        protected Builder pushBlock() {
            this.pushReaction = PistonBehavior.BLOCK;
            return this;
        }

        public Builder replaceable() {
            this.replaceable = true;
            return this;
        }

        protected Builder pushDestroy() {
            this.pushReaction = PistonBehavior.DESTROY;
            return this;
        }

        protected Builder opaque() {
            this.opaque = true;
            return this;
        }

        /**
         * Every call makes a new instance from the current fields, so two builds from one builder
         * give equal flags but distinct objects.
         */
        public BlockStateFlags build() {
            return new BlockStateFlags(this.mapColour, this.air, this.transparent, this.blocking, this.solid, this.opaque, this.replaceable, this.pushReaction);
        }

        public Builder noBlocking() {
            this.blocking = false;
            return this;
        }

        /**
         * Package-private, unlike the other setters, so only code in game.entity can clear
         * solidity.
         */
        Builder noSolid() {
            this.solid = false;
            return this;
        }
    }
}
