/*
 * Defines the trapped chest block-entity model. createRenderState takes the dispatcher's
 * registered ChestRenderer, or a new one when it lacks a model supplier, and lets the
 * SimpleChestRenderer model apply itself to it; getModelPart exposes lid, base and knob, where
 * base maps to the model's bottom field.
 */
package game.entity;

public class TrappedChestRenderer extends ModelDefinition {
    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityRenderDispatcher disp = EntityRenderDispatcher.instance;
        AbstractRenderer renderer = disp.getRenderer(BlockEntityType.TRAPPED_CHEST);

        // Returns null without a warning when no ChestRenderer is registered for trapped chests.
        if (!(renderer instanceof ChestRenderer)) {
            return null;
        }

        if (renderer.getModelSupplier() == null) {
            renderer = new ChestRenderer<>(disp);
        }

        // The model check comes after the renderer lookup, so a missing ChestRenderer returns null
        // before any warning about the model.
        if (!(model instanceof SimpleChestRenderer)) {
            Config.warn("Not a chest model: " + model);
            return null;
        }

        SimpleChestRenderer modelChest = (SimpleChestRenderer) model;
        return modelChest.apply(renderer);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new SimpleChestRenderer();
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        if (!(model instanceof SimpleChestRenderer)) {
            return null;
        }

        SimpleChestRenderer modelChest = (SimpleChestRenderer) model;

        if (partName.equals("lid")) {
            return modelChest.lid;
        } else if (partName.equals("base")) {
            return modelChest.bottom;
        } else {
            return partName.equals("knob") ? modelChest.knob : null;
        }
    }

    public TrappedChestRenderer() {
        super(BlockEntityType.TRAPPED_CHEST, "trapped_chest", 0);
    }

    @Override
    public String[] getPartNames() {
        return new String[] {
            "lid",
            "base",
            "knob"
        };
    }
}
