/*
 * Draws whatever sits in an entity's HEAD slot on the parent model's head. After the layer's own
 * scale, a non-monster baby gets an extra shrink and shift, and then the parent model's head
 * transform. A BlockItem whose block is an AbstractTypedBlock is drawn through SkullRenderer with
 * an optional GameProfile. Anything else is drawn as a HEAD-transform item, except an
 * AbstractHolder whose slot is HEAD, which draws nothing.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class SkullHeadLayer<T extends Entity2, M extends ModelBase<T> & HasVector> extends LayerRenderer<T, M> {

    /**
     * Per-axis factors applied before any other transform; the one-argument constructor uses 1.
     */
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;


    public SkullHeadLayer(Provider<T, M> provider, float scaleX, float scaleY, float scaleZ) {
        super(provider);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    public SkullHeadLayer(Provider<T, M> provider) {
        this(provider, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier renderTypeBuffer, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float yaw, float pitch) {
        ItemStack itemStack = entity.getEquipment(EquipmentSlot2.HEAD);
        // Returning before push keeps the push and pop calls balanced.
        if (itemStack.isEmpty3()) {
            return;
        }

        Item item = itemStack.getItem();
        matrixStack.push();
        matrixStack.scale(this.scaleX, this.scaleY, this.scaleZ);
        // This covers any Monster or a VillagerEntity and adds a small extra translate in both
        // drawing branches.
        boolean villager = entity instanceof Monster || entity instanceof VillagerEntity;
        // The second translate comes after the 0.7 scale, so it moves the content 0.7 units in the
        // outer space.
        if (entity.isBaby() && !(entity instanceof Monster)) {
            float headScale = 2.0F;
            float headOffset = 1.4F;
            matrixStack.translate(0.0D, 0.03125D, 0.0D);
            matrixStack.scale(0.7F, 0.7F, 0.7F);
            matrixStack.translate(0.0D, 1.0D, 0.0D);
        }

        this.getParentModel().getVector().applyTransform(matrixStack);
        if (item instanceof BlockItem && ((BlockItem)item).getBlock() instanceof AbstractTypedBlock) {
            float skullScale = 1.1875F;
            matrixStack.scale(1.1875F, -1.1875F, -1.1875F);
            if (villager) {
                matrixStack.translate(0.0D, 0.0625D, 0.0D);
            }

            GameProfile gameProfile = null;
            // The getCompound branch reads a stored profile. A non-blank getString value is
            // resolved through updateGameProfile. A blank value leaves the profile null.
            if (itemStack.hasTag()) {
                CompoundTag compoundNBT = itemStack.getTag();
                if (compoundNBT.contains("SkullOwner", 10)) {
                    gameProfile = PaletteCodec.readGameProfile(compoundNBT.getCompound("SkullOwner"));
                } else if (compoundNBT.contains("SkullOwner", 8)) {
                    String s = compoundNBT.getString("SkullOwner");
                    if (!StringUtils.isBlank(s)) {
                        gameProfile = SkullBlockEntity.updateGameProfile(new GameProfile((UUID)null, s));
                        // The resolved profile replaces the string in the stack's own tag, so
                        // rendering changes the item's data.
                        compoundNBT.put("SkullOwner", PaletteCodec.writeGameProfile(new CompoundTag(), gameProfile));
                    }
                }
            }

            matrixStack.translate(-0.5D, 0.0D, -0.5D);
            // limbSwing is passed to renderSkull as its animation value, with a null direction and
            // a rotation of 180.
            SkullRenderer.renderSkull((Direction2)null, 180.0F, ((AbstractTypedBlock)((BlockItem)item).getBlock()).getType(), gameProfile, limbSwing, matrixStack, renderTypeBuffer, light);
        } else if (!(item instanceof AbstractHolder) || ((AbstractHolder) item).getEquipmentSlot() != EquipmentSlot2.HEAD) {
            float itemScale = 0.625F;
            matrixStack.translate(0.0D, -0.25D, 0.0D);
            matrixStack.rotate(Vector3f.Y_AXIS.rotationDegrees(180.0F));
            matrixStack.scale(0.625F, -0.625F, -0.625F);
            if (villager) {
                matrixStack.translate(0.0D, 0.1875D, 0.0D);
            }

            Minecraft.getInstance().getHeldItemRenderer().renderItem(entity, itemStack, Decoration.ItemTransformType.HEAD, false, matrixStack, renderTypeBuffer, light);
        }

        matrixStack.pop();
    }
}
