/*
 * Holds either an entity type or a block entity type, and each constructor sets the other one to
 * null. Subclasses supply the part names, a new model and a renderer, and getModelPart finds no
 * part unless a subclass overrides it.
 */
package game.entity;

/**
 * The adapter through which a custom model stands in for the built-in model of one entity type or
 * block entity type: the type and the name it is known by, with other names it may go by, its
 * shadow size, the names of the model's parts and how each is found, a new model, and a renderer
 * built around a model. The renderer is built in createRenderer; createRenderState, the name some
 * subclasses write under, hands on to it.
 */
public abstract class ModelDefinition {
    private final EntityType entityType;
    private final BlockEntityType blockEntityType;
    private final String name;
    private final float shadowSize;
    private final String[] aliases;

    public ModelDefinition(EntityType entityType, String name, float shadowSize) {
        // Entity definitions built without aliases store null, not an empty array.
        this(entityType, name, shadowSize, null);
    }

    public ModelDefinition(EntityType entityType, String name, float shadowSize, String[] aliases) {
        this.entityType = entityType;
        this.blockEntityType = null;
        this.name = name;
        this.shadowSize = shadowSize;
        this.aliases = aliases;
    }

    public ModelDefinition(BlockEntityType blockEntityType, String name, float shadowSize) {
        this.entityType = null;
        this.blockEntityType = blockEntityType;
        this.name = name;
        this.shadowSize = shadowSize;
        // Block entity definitions never have aliases.
        this.aliases = null;
    }

    /** The entity type the model stands in for; null for a block entity type. */
    public EntityType getEntityType() {
        return this.entityType;
    }

    /** The block entity type the model stands in for; null for an entity type. */
    public BlockEntityType getBlockEntityType() {
        return this.blockEntityType;
    }

    public String getName() {
        return this.name;
    }

    /** Other names the model may be given under; null when there are none. */
    public String[] getAliases() {
        // The stored array itself is returned, so a change made by one caller shows in later
        // calls.
        return this.aliases;
    }

    public float getShadowSize() {
        return this.shadowSize;
    }

    /** The names of the parts that a custom model may replace. */
    public abstract String[] getPartNames();

    /** The part of the model under the name; null for a name that the model has no part under. */
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        // A subclass that does not override this finds no part even under the names that
        // getPartNames lists.
        return null;
    }

    /** A new model of the built-in kind. */
    public abstract ArmPoseRenderer createModel();

    /** A renderer drawing with the model, its shadow the given size. */
    public abstract Renderable createRenderer(ArmPoseRenderer model, float shadowSize);

    public Renderable createRenderState(ArmPoseRenderer model, float shadowSize) {
        // Forwards with the same model and shadow size, so overriding createRenderer alone changes
        // both names.
        return this.createRenderer(model, shadowSize);
    }
}
