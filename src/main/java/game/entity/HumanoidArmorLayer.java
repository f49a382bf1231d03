/*
 * Draws armour as a layer over its parent model. render visits the chest, legs, feet and head
 * slots in turn. renderArmorPiece draws a slot only when its stack is armour made for that slot.
 * For each piece it copies the parent's pose onto the inner or outer model, shows only that slot's
 * parts and draws the model with no overlay. The two models are shared between slots, so each
 * piece resets the visibility before it is drawn.
 */
package game.entity;

/**
 * The armour that a mob wears, drawn over its model. Each piece in an armour slot is drawn on a
 * model posed like the mob's, with only the parts of its slot shown: the inner model for the
 * leggings, the outer one for the rest. The code names no armour textures, so each piece draws
 * the missing texture.
 */
public class HumanoidArmorLayer<T extends Entity2, M extends ModelBase<T>, A extends ArmedHumanoidModel> extends LayerRenderer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(Provider<T, M> parent, A innerModel, A outerModel) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        // Only LEGS uses the inner model; the other three slots share the outer one.
        this.renderArmorPiece(matrices, buffers, entity, EquipmentSlot2.CHEST, light, this.outerModel);
        this.renderArmorPiece(matrices, buffers, entity, EquipmentSlot2.LEGS, light, this.innerModel);
        this.renderArmorPiece(matrices, buffers, entity, EquipmentSlot2.FEET, light, this.outerModel);
        this.renderArmorPiece(matrices, buffers, entity, EquipmentSlot2.HEAD, light, this.outerModel);
    }

    @SuppressWarnings("unchecked")
    private void renderArmorPiece(MatrixStack matrices, BufferSupplier buffers, T entity, EquipmentSlot2 slot, int light, A model) {
        // The armour's own slot must match the slot being drawn, so a helmet placed in the chest
        // slot is not drawn.
        ItemStack stack = entity.getItemBySlot(slot);
        if (stack.getItem() instanceof AbstractHolder armor && armor.getEquipmentSlot() == slot) {
            // The pose is copied before the visibility is set, so the armour follows the mob's
            // current limb positions.
            this.getParentModel().copyPropertiesTo(model);
            this.setPartVisibility(model, slot);
            ResourceLocation texture = MissingTextureSprite.getMissingLocation();
            Buffer buffer = ItemRenderer.getFoilBuffer(buffers, BufferKeys.entityCutoutNoCull(texture), false, stack.isFoil());
            model.render(matrices, buffer, light, RenderConstants.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /** Shows only the parts of the model that the piece in the slot covers. */
    protected void setPartVisibility(A model, EquipmentSlot2 slot) {
        // Hiding every part first is needed because one model serves several slots; without it,
        // the parts shown for the previous slot would stay visible.
        model.setAllVisible(false);
        switch (slot) {
            case HEAD:
                model.head.visible = true;
                model.hat.visible = true;
                break;
            case CHEST:
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
                break;
            case LEGS:
                // Both LEGS and CHEST show the body, so leggings and a chestplate each cover the
                // torso.
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
                break;
            case FEET:
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
                break;
            default:
                break;
        }
    }
}
