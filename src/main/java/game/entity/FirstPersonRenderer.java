/*
 * Draws the local player's first-person hands and held items, and animates each hand lowering and
 * rising when its held stack changes. tick() runs once per game tick: it saves the current equip
 * progress into the prev fields, compares the cached mainHandItem and offHandItem with the
 * player's real stacks, and moves each progress value toward a target by at most 0.4.
 * renderFirstPerson interpolates prev and current progress with partialTick and decides which
 * hands to draw. It then calls renderHandItem for each hand, which picks a map, crossbow,
 * use-animation or default swing pose before renderItemInHand draws the stack. The cached stacks
 * and the four progress floats are the state shared between tick, resetEquipProgress and the
 * render path.
 */
package game.entity;

import com.google.common.base.MoreObjects;

import java.util.Objects;

public class FirstPersonRenderer {
    private static final BufferKeys backgroundTexture = BufferKeys.fromLocation(new ResourceLocation("textures/map/map_background.png"));
    /**
     * Current off-hand raise amount; tick() steps it toward 1 while the cached stack is current
     * and toward 0 while it is stale.
     */
    private float offHandEquipProgress;
    /**
     * Value from the previous tick, saved before any change so rendering can lerp smoothly between
     * ticks.
     */
    private float prevOffHandEquipProgress;
    private final Minecraft renderContext;
    /**
     * Stack actually drawn in the off hand; it can lag behind the player's real stack while the
     * lowering animation plays. It starts as EMPTY, never null.
     */
    private ItemStack offHandItem = ItemStack.EMPTY;
    private static final BufferKeys checkerboardTexture = BufferKeys.fromLocation(new ResourceLocation("textures/map/map_background_checkerboard.png"));
    private final ItemRenderer itemRenderer;
    /**
     * Copied from mainHandEquipProgress at the start of each tick for interpolation.
     */
    private float prevMainHandEquipProgress;
    private float mainHandEquipProgress;
    /**
     * Stack drawn in the main hand; swapped to the player's real stack only once the hand is
     * nearly lowered, or at once through the swap option in tick().
     */
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private final EntityShadowRenderer renderers;

    /**
     * Two-handed map pose, used only for the main hand when the off hand is empty. pitch is the
     * interpolated value from renderFirstPerson and tilts the map through calculateMapPitch. Both
     * arms are drawn inside their own push/pop, so their 90° yaw does not reach the map drawn
     * afterwards.
     */
    private void renderBothHandsMap(MatrixStack poseStack, BufferSupplier buffers, int packedLight, float pitch, float equipProgress, float swingProgress) {
        float swingSqrt = MathHelper.sqrtProgress(swingProgress);
        float swingOffset = -0.2F * MathHelper.sin(swingProgress * 3.1415927F);
        float swingDepth = -0.4F * MathHelper.sin(swingSqrt * 3.1415927F);
        poseStack.translate(0.0, -(swingOffset) / 2.0F, swingDepth);
        float mapPitch = this.calculateMapPitch(pitch);
        // equipProgress here is the "1 minus progress" offset, so a fully lowered hand (1.0) drops
        // the map by 1.2 units; a level view (mapPitch 1) lowers it a further 0.5.
        poseStack.translate(0.0, 0.04F + equipProgress * -1.2F + mapPitch * -0.5F, -0.7200000286102295);
        poseStack.mulPose(Vector3f.XP.rotationDegrees(mapPitch * -85.0F));
        // An invisible player still sees the map but not the arms holding it.
        if (!((LocalPlayer)this.renderContext.fieldCache[24]).isInvisible()) {
            poseStack.pushPose();
            poseStack.mulPose(Vector3f.YP.rotationDegrees(90.0F));
            this.renderPlayerArm(poseStack, buffers, packedLight, HandSide.RIGHT);
            this.renderPlayerArm(poseStack, buffers, packedLight, HandSide.LEFT);
            poseStack.popPose();
        }

        float swingSin = MathHelper.sin(swingSqrt * 3.1415927F);
        poseStack.mulPose(Vector3f.XP.rotationDegrees(swingSin * 20.0F));
        // Doubles the size because renderMapBackground scales the same map down for the one-handed
        // case.
        poseStack.scale(2.0F, 2.0F, 2.0F);
        this.renderMapBackground(poseStack, buffers, packedLight, this.mainHandItem);
    }

    /**
     * Must run once per tick before rendering, since it shifts current progress into the prev
     * fields that renderFirstPerson interpolates from.
     */
    public void tick() {
        this.prevMainHandEquipProgress = this.mainHandEquipProgress;
        this.prevOffHandEquipProgress = this.offHandEquipProgress;
        LocalPlayer player = (LocalPlayer)this.renderContext.fieldCache[24];
        ItemStack mainStack = player.getMainHandItem();
        ItemStack offStack = player.getOffhandItem();
        // When the stacks match, the new instance is adopted so the identity checks below count it
        // as current and no lowering animation starts for an equal stack.
        if(ItemStack.isSameItemSameCountAndTags(this.mainHandItem, mainStack)) {
            this.mainHandItem = mainStack;
        }

        if(ItemStack.isSameItemSameCountAndTags(this.offHandItem, offStack)) {
            this.offHandItem = offStack;
        }

        // While the hand is busy both hands sink 0.4 per tick, clamped at 0, e.g. 1.0 → 0.6 → 0.2
        // → 0.0.
        if(player.isHandBusy()) {
            this.mainHandEquipProgress = MathHelper.clamp(this.mainHandEquipProgress - 0.4F, 0.0F, 1.0F);
            this.offHandEquipProgress = MathHelper.clamp(this.offHandEquipProgress - 0.4F, 0.0F, 1.0F);
        }else {
            float f = player.getAttackStrengthScale(1.0F);
            // With the swap option on, a changed stack is adopted at once unless the helper
            // reports it suppressed; the main hand passes the selected slot, the off hand passes
            // -1.
            if(ReflectorHelper.ITEM_SWAP_OPTION.isEnabled()) {
                boolean mainSuppressed = ReflectorHelper.isItemSwapSuppressed(ReflectorHelper.ITEM_SWAP_OPTION, this.mainHandItem, mainStack, ((DataHolder)player.dataSlots[21]).selected);
                boolean offSuppressed = ReflectorHelper.isItemSwapSuppressed(ReflectorHelper.ITEM_SWAP_OPTION, this.offHandItem, offStack, -1);

                if(!mainSuppressed && !Objects.equals(this.mainHandItem, mainStack)) {
                    this.mainHandItem = mainStack;
                }

                if(!offSuppressed && !Objects.equals(this.offHandItem, offStack)) {
                    this.offHandItem = offStack;
                }
            }

            // Steps toward f³ while the cached stack is the live instance, else toward 0, at most
            // 0.4 per tick. With a new item and f = 1: 1.0 → 0.6 → 0.2 → 0.0; the stack swaps
            // below, then 0.4 → 0.8 → 1.0.
            this.mainHandEquipProgress += MathHelper.clamp((this.mainHandItem == mainStack?f * f * f:0.0F) - this.mainHandEquipProgress, -0.4F, 0.4F);
            this.offHandEquipProgress += MathHelper.clamp((float)(this.offHandItem == offStack?1:0) - this.offHandEquipProgress, -0.4F, 0.4F);
        }

        // Under 0.1 the hand is effectively out of view, so the real stack is swapped in here and
        // the following ticks raise it.
        if(this.mainHandEquipProgress < 0.1F) {
            this.mainHandItem = mainStack;
            // The custom-hand recorder is told only at the swap moment, not every tick.
            if(Config.isCustomHandEnabled()) {
                TextureSettings.recordMainHand(this.mainHandItem);
            }
        }

        if(this.offHandEquipProgress < 0.1F) {
            this.offHandItem = offStack;
            if(Config.isCustomHandEnabled()) {
                TextureSettings.recordOffHand(this.offHandItem);
            }
        }

    }

    /**
     * Draws the bare arm of the given side, moved by the swing and equip offset; sideSign mirrors
     * every x offset and yaw/roll angle for the left arm.
     */
    private void renderCrossbowArm(MatrixStack poseStack, BufferSupplier buffers, int packedLight, float equipProgress, float swingProgress, HandSide side) {
        boolean rightSide = side != HandSide.LEFT;
        float sideSign = rightSide?1.0F:-1.0F;
        float swingSqrt = MathHelper.sqrtProgress(swingProgress);
        // With no swing this gives x = ±0.64, y = -0.6 - 0.6·equipProgress, z = -0.72; the sine
        // terms then trace the punch arc.
        poseStack.translate(sideSign * (-0.3F * MathHelper.sin(swingSqrt * 3.1415927F) + 0.64000005F), 0.4F * MathHelper.sin(swingSqrt * 6.2831855F) + -0.6F + equipProgress * -0.6F, -0.4F * MathHelper.sin(swingProgress * 3.1415927F) + -0.71999997F);
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 45.0F));
        float swingSin = MathHelper.sin(swingProgress * swingProgress * 3.1415927F);
        float sqrtSin = MathHelper.sin(swingSqrt * 3.1415927F);
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * sqrtSin * 70.0F));
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * swingSin * -20.0F));
        LocalPlayer player = (LocalPlayer) this.renderContext.fieldCache[24];
        // The player's swing time is pushed into the game renderer just before the arm model is
        // drawn, as renderPlayerArm also does.
        this.renderContext.getGameRenderer().setSwingProgress(player.getSwingTime());
        // These moves and rotations place the arm model, drawn in model units, so its shoulder
        // sits off screen and only the forearm shows.
        poseStack.translate(sideSign * -1.0F, 3.5999999046325684, 3.5);
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * 120.0F));
        poseStack.mulPose(Vector3f.XP.rotationDegrees(200.0F));
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * -135.0F));
        poseStack.translate(sideSign * 5.6F, 0.0, 0.0);
        // The cast relies on the dispatcher returning a PlayerRenderer for the local player.
        PlayerRenderer playerRenderer = (PlayerRenderer) this.renderers.getRenderer(player);
        if (rightSide) {
            playerRenderer.renderRightArm(poseStack, buffers, packedLight, player);
        } else {
            playerRenderer.renderLeftArm(poseStack, buffers, packedLight, player);
        }

    }

    /**
     * Draws the map's background quad and then, if saved map data exists for the stack, the map
     * contents on top.
     */
    private void renderMapBackground(MatrixStack poseStack, BufferSupplier buffers, int packedLight, ItemStack item) {
        poseStack.mulPose(Vector3f.YP.rotationDegrees(180.0F));
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(180.0F));
        // 0.38 sets the map size; the (-0.5, -0.5) shift centres a unit square; 0.0078125 (1/128)
        // then lets vertices use 0–128 units. The quad spans -7 to 135, i.e. 142/128 × 0.38 ≈ 0.42
        // across, leaving a 7-unit border.
        poseStack.scale(0.38F, 0.38F, 0.38F);
        poseStack.translate(-0.5, -0.5, 0.0);
        poseStack.scale(0.0078125F, 0.0078125F, 0.0078125F);
        MapData mapData = ItemMap.getSavedData(item, (ClientLevel)this.renderContext.fieldCache[16]);
        // The plain background is used when no map data is found, the checkerboard one when data
        // exists.
        Buffer buffer = buffers.getBuffer(mapData == null?backgroundTexture:checkerboardTexture);
        Matrix4f matrix = poseStack.last().pose();
        // The four corners go counter-clockwise with UVs at the texture corners, full white colour
        // and the caller's packed light.
        buffer.fromMatrixPosition(matrix, -7.0F, 135.0F, 0.0F).createColorInt(255, 255, 255, 255).fromUv(0.0F, 1.0F).fromPackedLightmap(packedLight).initialize();
        buffer.fromMatrixPosition(matrix, 135.0F, 135.0F, 0.0F).createColorInt(255, 255, 255, 255).fromUv(1.0F, 1.0F).fromPackedLightmap(packedLight).initialize();
        buffer.fromMatrixPosition(matrix, 135.0F, -7.0F, 0.0F).createColorInt(255, 255, 255, 255).fromUv(1.0F, 0.0F).fromPackedLightmap(packedLight).initialize();
        buffer.fromMatrixPosition(matrix, -7.0F, -7.0F, 0.0F).createColorInt(255, 255, 255, 255).fromUv(0.0F, 0.0F).fromPackedLightmap(packedLight).initialize();
        if(mapData != null) {
            ((GameRenderer) this.renderContext.fieldCache[72]).getMapRenderer().renderMap(poseStack, buffers, mapData, false, packedLight);
        }

    }

    /**
     * One-handed map pose: the arm and the map each sit inside their own push/pop, so the arm's
     * 10° roll and placement do not move the map.
     */
    private void renderMapInHand(MatrixStack poseStack, BufferSupplier buffers, int packedLight, float equipProgress, HandSide side, float swingProgress, ItemStack item) {
        float sideSign = side == HandSide.RIGHT?1.0F:-1.0F;
        poseStack.translate(sideSign * 0.125F, -0.125, 0.0);
        if(!((LocalPlayer)this.renderContext.fieldCache[24]).isInvisible()) {
            poseStack.pushPose();
            poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * 10.0F));
            this.renderCrossbowArm(poseStack, buffers, packedLight, equipProgress, swingProgress, side);
            poseStack.popPose();
        }

        poseStack.pushPose();
        // Places the map 0.51 to the side and 0.75 ahead; equipProgress 1.0 lowers it by 1.2.
        poseStack.translate(sideSign * 0.51F, -0.08F + equipProgress * -1.2F, -0.75);
        float swingSqrt = MathHelper.sqrtProgress(swingProgress);
        float swingSin = MathHelper.sin(swingSqrt * 3.1415927F);
        float offsetX = -0.5F * swingSin;
        // The 2π sine raises the map mid-swing and returns to 0 at both ends of the swing.
        float offsetY = 0.4F * MathHelper.sin(swingSqrt * 6.2831855F) - 0.3F * swingSin;
        float offsetZ = -0.3F * MathHelper.sin(swingProgress * 3.1415927F);
        poseStack.translate(sideSign * offsetX, offsetY, offsetZ);
        poseStack.mulPose(Vector3f.XP.rotationDegrees(swingSin * -45.0F));
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * swingSin * -30.0F));
        this.renderMapBackground(poseStack, buffers, packedLight, item);
        poseStack.popPose();
    }

    /**
     * Base hand position. For the right hand with equipProgress 0 this is (0.56, -0.52, -0.72); an
     * offset of 1.0 lowers y to -1.12.
     */
    private void applyHandTransform(MatrixStack poseStack, HandSide side, float equipProgress) {
        poseStack.translate((side == HandSide.RIGHT?1:-1) * 0.56F, -0.52F + equipProgress * -0.6F, -0.7200000286102295);
    }
    /**
     * Called by renderFirstPerson with the equip offset in the partialTick parameter, the
     * interpolated view pitch in pitch, the attack swing in swingAmount and the frame partial tick
     * in swingProgress. It does nothing when the custom-hand setting overrides this hand. All
     * transforms sit inside one push/pop so the two hands do not affect each other.
     */
    private void renderHandItem(AbstractClientPlayer player, float swingProgress,float pitch , Hand hand, float swingAmount, ItemStack item, float partialTick, MatrixStack poseStack, BufferSupplier buffers, int packedLight) {
        if (!Config.isCustomHandEnabled() || !TextureSettings.isHandOverridden(hand)) {
            boolean mainHand = hand == Hand.MAIN_HAND;
            // The off hand uses the side opposite the player's main arm, so left-handed players
            // are mirrored.
            HandSide arm = mainHand?player.getMainArm():player.getMainArm().getOpposite();
            poseStack.pushPose();
            // Computed up front but only used by the default swing branch.
            float swingZ = -0.2F * MathHelper.sin(swingAmount * 3.1415927F);
            // An empty off hand draws nothing; an empty main hand draws the bare arm unless the
            // player is invisible.
            if(item.isEmpty()) {
                if (mainHand && !player.isInvisible()) {
                    this.renderCrossbowArm(poseStack, buffers, packedLight, partialTick, swingAmount, arm);
                }
            } else if (item.getItem() instanceof ItemMap) {
                // A map held in the main hand with an empty off hand takes both hands; otherwise
                // it is held one-handed on its own side.
                if (mainHand && this.offHandItem.isEmpty()) {
                    this.renderBothHandsMap(poseStack, buffers, packedLight, pitch, partialTick, swingAmount);
                } else {
                    this.renderMapInHand(poseStack, buffers, packedLight, partialTick, arm, swingAmount, item);
                }
            } else if (item.getItem() instanceof CrossbowItem) {
                boolean charged = CrossbowItem.isCharged(item);
                boolean rightArm = arm == HandSide.RIGHT;
                int sideSign = rightArm?1:-1;
                // Charging pose: only while the item is in use with ticks left and in this same
                // hand.
                if (player.isUsingItem() && player.getUseItemRemainingTicks() > 0 && player.getUsedItemHand() == hand) {
                    this.applyHandTransform(poseStack, arm, partialTick);
                    poseStack.translate(sideSign * -0.4785682F, -0.09438700228929520, 0.05731530860066414);
                    poseStack.mulPose(Vector3f.XP.rotationDegrees(-11.935F));
                    poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 65.3F));
                    poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * -9.785F));
                    // Elapsed ticks = getEnchantmentValue() minus (remaining ticks − partial tick
                    // + 1); dividing by the charge duration and capping at 1 gives the charge
                    // fraction.
                    float useTicks = (float) item.getEnchantmentValue() - ((float) ((LocalPlayer) this.renderContext.fieldCache[24]).getUseItemRemainingTicks() - swingProgress + 1.0F);
                    float chargeProgress = useTicks / (float) CrossbowItem.getChargeDuration(item);
                    if (chargeProgress > 1.0F) {
                        chargeProgress = 1.0F;
                    }

                    // Above 10% charge a small sine shake is added; the zero factors mean only y
                    // moves, by at most 0.004 × (progress − 0.1).
                    if (chargeProgress > 0.1F) {
                        float wobbleSin = MathHelper.sin((useTicks - 0.1F) * 1.3F);
                        float wobbleScale = chargeProgress - 0.1F;
                        float wobble = wobbleSin * wobbleScale;
                        poseStack.translate(wobble * 0.0F, wobble * 0.004F, wobble * 0.0F);
                    }

                    poseStack.translate(chargeProgress * 0.0F, chargeProgress * 0.0F, chargeProgress * 0.04F);
                    // Stretches the crossbow toward the camera by up to 20% at full charge.
                    poseStack.scale(1.0F, 1.0F, 1.0F + chargeProgress * 0.2F);
                    poseStack.mulPose(Vector3f.YN.rotationDegrees(sideSign * 45.0F));
                } else {
                    // Not charging: the normal swing arc, then the base position and the swing
                    // rotation.
                    float swingX = -0.4F * MathHelper.sin(MathHelper.sqrtProgress(swingAmount) * 3.1415927F);
                    float swingY = 0.2F * MathHelper.sin(MathHelper.sqrtProgress(swingAmount) * 6.2831855F);
                    float swingDepth = -0.2F * MathHelper.sin(swingAmount * 3.1415927F);
                    poseStack.translate(sideSign * swingX, swingY, swingDepth);
                    this.applyHandTransform(poseStack, arm, partialTick);
                    this.applySwingTransform(poseStack, arm, swingAmount);
                    // A charged crossbow at rest is shifted inward and turned 10° so it is held
                    // aimed.
                    if (charged && swingAmount < 0.001F) {
                        poseStack.translate(sideSign * -0.641864F, 0.0, 0.0);
                        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 10.0F));
                    }
                }

                // The left-hand flag is simply the opposite of the arm side and controls item
                // lighting and mirroring.
                this.renderItemInHand(player, item, rightArm ? Decoration.ItemTransformType.FIRST_PERSON_RIGHT_HAND : Decoration.ItemTransformType.FIRST_PERSON_LEFT_HAND, !rightArm, poseStack, buffers, packedLight);
            } else {
                boolean rightArm = arm == HandSide.RIGHT;
                // Use animations apply only while the item is used with ticks left and in this
                // hand; an animation not listed in the switch leaves the pose as it is.
                if (player.isUsingItem() && player.getUseItemRemainingTicks() > 0 && player.getUsedItemHand() == hand) {
                    int sideSign = rightArm?1:-1;
                    switch (item.getUseAnimation()) {
                        case NONE:
                            this.applyHandTransform(poseStack, arm, partialTick);
                            break;
                        case EAT:
                        case DRINK:
                            // Unlike the other cases, the eat/drink transform is applied before
                            // the hand transform, so the hand offset is applied inside the eat
                            // rotation.
                            this.applyEatAnimation(poseStack, swingProgress, arm, item);
                            this.applyHandTransform(poseStack, arm, partialTick);
                            break;
                        case BLOCK:
                            this.applyHandTransform(poseStack, arm, partialTick);
                            break;
                        case BOW:
                            this.applyHandTransform(poseStack, arm, partialTick);
                            poseStack.translate(sideSign * -0.2785682F, 0.18344387412071228, 0.15731531381607056);
                            poseStack.mulPose(Vector3f.XP.rotationDegrees(-13.935F));
                            poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 35.3F));
                            poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * -9.785F));
                            // Same elapsed-tick formula as the crossbow, taken from the
                            // enchantment value and the remaining use ticks.
                            float pullTicks = (float) item.getEnchantmentValue() - ((float) ((LocalPlayer) this.renderContext.fieldCache[24]).getUseItemRemainingTicks() - swingProgress + 1.0F);
                            float pullProgress = pullTicks / 20.0F;
                            // Eases the draw: 10 ticks give 0.5 → (0.25 + 1.0)/3 ≈ 0.417, and 20
                            // ticks reach exactly 1.0.
                            pullProgress = (pullProgress * pullProgress + pullProgress * 2.0F) / 3.0F;
                            if (pullProgress > 1.0F) {
                                pullProgress = 1.0F;
                            }

                            if (pullProgress > 0.1F) {
                                float wobbleSin = MathHelper.sin((pullTicks - 0.1F) * 1.3F);
                                float wobbleScale = pullProgress - 0.1F;
                                float wobble = wobbleSin * wobbleScale;
                                poseStack.translate(wobble * 0.0F, wobble * 0.004F, wobble * 0.0F);
                            }

                            poseStack.translate(pullProgress * 0.0F, pullProgress * 0.0F, pullProgress * 0.04F);
                            poseStack.scale(1.0F, 1.0F, 1.0F + pullProgress * 0.2F);
                            poseStack.mulPose(Vector3f.YN.rotationDegrees(sideSign * 45.0F));
                            break;
                        case SPEAR:
                            this.applyHandTransform(poseStack, arm, partialTick);
                            poseStack.translate(sideSign * -0.5F, 0.699999988079071, 0.10000000149011612);
                            poseStack.mulPose(Vector3f.XP.rotationDegrees(-55.0F));
                            poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 35.3F));
                            poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * -9.785F));
                            float spearTicks = (float) item.getEnchantmentValue() - ((float) ((LocalPlayer) this.renderContext.fieldCache[24]).getUseItemRemainingTicks() - swingProgress + 1.0F);
                            // The spear reaches full draw after 10 ticks and is then pulled 0.2
                            // units back along z.
                            float spearProgress = spearTicks / 10.0F;
                            if (spearProgress > 1.0F) {
                                spearProgress = 1.0F;
                            }

                            if (spearProgress > 0.1F) {
                                float wobbleSin = MathHelper.sin((spearTicks - 0.1F) * 1.3F);
                                float wobbleScale = spearProgress - 0.1F;
                                float wobble = wobbleSin * wobbleScale;
                                poseStack.translate(wobble * 0.0F, wobble * 0.004F, wobble * 0.0F);
                            }

                            poseStack.translate(0.0, 0.0, spearProgress * 0.2F);
                            poseStack.scale(1.0F, 1.0F, 1.0F + spearProgress * 0.2F);
                            poseStack.mulPose(Vector3f.YN.rotationDegrees(sideSign * 45.0F));
                    }
                } else if (player.isAutoSpinAttack()) {
                    this.applyHandTransform(poseStack, arm, partialTick);
                    int sideSign = rightArm?1:-1;
                    poseStack.translate(sideSign * -0.4F, 0.800000011920929, 0.30000001192092896);
                    poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * 65.0F));
                    poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * -85.0F));
                } else if (!ModuleManager.dispatchModule(ContextualHitEvent.create(poseStack, hand, arm, item, swingAmount)).isCancelled()) {
                    // the default swing transform only applies when no listener cancelled the event
                    float sideSign = rightArm?1.0F:-1.0F;
                    // Uses the square-root swing so the arc starts fast; the 2π sine lifts y in
                    // the middle of the swing.
                    float swingSin = MathHelper.sin(MathHelper.sqrtProgress(swingAmount) * 3.1415927F);
                    float swingY = 0.2F * MathHelper.sin(MathHelper.sqrtProgress(swingAmount) * 6.2831855F);
                    // The depth uses swingZ, worked out before the branch from the raw swing
                    // value.
                    poseStack.translate(sideSign * (-0.4F * swingSin), swingY, swingZ);
                    this.applyHandTransform(poseStack, arm, partialTick);
                    this.applySwingTransform(poseStack, arm, swingAmount);
                }

                this.renderItemInHand(player, item, rightArm ? Decoration.ItemTransformType.FIRST_PERSON_RIGHT_HAND : Decoration.ItemTransformType.FIRST_PERSON_LEFT_HAND, !rightArm, poseStack, buffers, packedLight);
            }

            poseStack.popPose();
        }
    }

    /**
     * Per-frame entry point. Only the hand found in the player's hand slot gets the attack swing;
     * a null slot counts as MAIN_HAND. showOffHand gates the MAIN_HAND draw and showMainHand gates
     * the OFF_HAND draw.
     */
    public void renderFirstPerson(float partialTick, MatrixStack poseStack, BufferSupplier.SingleBufferSupplier buffers, LocalPlayer player, int packedLight) {
        float pitch = player.getAttackAnim(partialTick);
        Hand hand = MoreObjects.firstNonNull((Hand)player.objectSlots[2], Hand.MAIN_HAND);
        // Interpolated pitch passed on to map rendering.
        float interpolatedPitch = MathHelper.lerp(partialTick, ((Float) player.floatSlotsA[8]).floatValue(), ((Float) player.floatSlotsA[68]).floatValue());
        boolean showOffHand = true;
        boolean showMainHand = true;
        if(player.isUsingItem()) {
            // For a projectile weapon, only the hand holding it stays drawn.
            if(player.getUseItem().getItem() instanceof ProjectileWeaponItem) {
                // Using a projectile weapon in the main hand leaves only the MAIN_HAND block
                // drawn; using one in the off hand leaves only the OFF_HAND block.
                showOffHand = player.getUsedItemHand() == Hand.MAIN_HAND;
                showMainHand = !showOffHand;
            }

            if(player.getUsedItemHand() == Hand.MAIN_HAND) {
                ItemStack offStack = player.getOffhandItem();
                // Drawing a bow in the main hand while a charged crossbow sits in the off hand
                // hides the OFF_HAND draw.
                if(offStack.getItem() instanceof CrossbowItem && CrossbowItem.isCharged(offStack)) {
                    showMainHand = false;
                }
            }
        }else {
            ItemStack mainStack = player.getMainHandItem();
            ItemStack offStack = player.getOffhandItem();
            // Idle with a charged main-hand crossbow: showMainHand becomes false, so only the main
            // hand is drawn.
            if(mainStack.getItem() instanceof CrossbowItem && CrossbowItem.isCharged(mainStack)) {
                showMainHand = !showOffHand;
            }

            if(offStack.getItem() instanceof CrossbowItem && CrossbowItem.isCharged(offStack)) {
                // Idle with a charged off-hand crossbow: an empty main hand gives showOffHand
                // false and showMainHand true, so only the off hand is drawn; a filled main hand
                // gives the reverse.
                showOffHand = !mainStack.isEmpty();
                showMainHand = !showOffHand;
            }
        }

        // The hands lag the camera by 10% of the gap between view rotation and these lerped
        // values, e.g. view pitch 30 against 20 tilts the hands 1°. This rotation is not popped
        // and stays on the caller's stack.
        float bobPitch = MathHelper.lerp(partialTick, ((Float) player.floatSlotsB[38]).floatValue(), ((Float)player.floatSlotsB[25]).floatValue());
        float bobYaw = MathHelper.lerp(partialTick, ((Float) player.floatSlotsB[30]).floatValue(), ((Float)player.floatSlotsB[5]).floatValue());
        poseStack.mulPose(Vector3f.XP.rotationDegrees((player.getViewXRot(partialTick) - bobPitch) * 0.1F));
        poseStack.mulPose(Vector3f.YP.rotationDegrees((player.getViewYRot(partialTick) - bobYaw) * 0.1F));
        if(showOffHand) {
            float mainSwing = hand == Hand.MAIN_HAND?pitch:0.0F;
            // Turns raise progress into a lowering offset: a fully raised hand gives 0, a fully
            // lowered one gives 1.
            float mainEquip = 1.0F - MathHelper.lerp(partialTick, this.prevMainHandEquipProgress, this.mainHandEquipProgress);
            // When the custom-hand hook is enabled and reports that it drew the hand, the default
            // drawing is skipped.
            if(!ReflectorHelper.CUSTOM_HAND_OPTION.isEnabled() || !ReflectorHelper.renderCustomHand(ReflectorHelper.CUSTOM_HAND_OPTION, Hand.MAIN_HAND, poseStack, buffers, packedLight, partialTick, interpolatedPitch, mainSwing, mainEquip, this.mainHandItem)) {
                this.renderHandItem(player, partialTick, interpolatedPitch, Hand.MAIN_HAND, mainSwing, this.mainHandItem, mainEquip, poseStack, buffers, packedLight);
            }
        }

        if(showMainHand) {
            float offSwing = hand == Hand.OFF_HAND?pitch:0.0F;
            float offEquip = 1.0F - MathHelper.lerp(partialTick, this.prevOffHandEquipProgress, this.offHandEquipProgress);
            if(!ReflectorHelper.CUSTOM_HAND_OPTION.isEnabled() || !ReflectorHelper.renderCustomHand(ReflectorHelper.CUSTOM_HAND_OPTION, Hand.OFF_HAND, poseStack, buffers, packedLight, partialTick, interpolatedPitch, offSwing, offEquip, this.offHandItem)) {
                this.renderHandItem(player, partialTick, interpolatedPitch, Hand.OFF_HAND, offSwing, this.offHandItem, offEquip, poseStack, buffers, packedLight);
            }
        }

        // Runs after both hands so the buffers they used are released together.
        buffers.releaseUnused();
    }

    /**
     * Drops the hand's progress to 0, so the next frame shows it lowered; at the next tick it is
     * under 0.1, the real stack is swapped in and the hand rises again.
     */
    public void resetEquipProgress(Hand hand) {
        if(hand == Hand.MAIN_HAND) {
            this.mainHandEquipProgress = 0.0F;
        }else {
            this.offHandEquipProgress = 0.0F;
        }

    }

    /**
     * Draws one arm for the two-handed map pose inside its own push/pop; the yaw, pitch and roll
     * tuck each arm under the map edge, mirrored by sideSign.
     */
    private void renderPlayerArm(MatrixStack poseStack, BufferSupplier buffers, int packedLight, HandSide side) {
        this.renderContext.getGameRenderer().setSwingProgress(((LocalPlayer)this.renderContext.fieldCache[24]).getSwingTime());
        PlayerRenderer renderer = (PlayerRenderer) this.renderers.getRenderer((LocalPlayer)this.renderContext.fieldCache[24]);
        poseStack.pushPose();
        float sideSign = side == HandSide.RIGHT?1.0F:-1.0F;
        poseStack.mulPose(Vector3f.YP.rotationDegrees(92.0F));
        poseStack.mulPose(Vector3f.XP.rotationDegrees(45.0F));
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * -41.0F));
        poseStack.translate(sideSign * 0.3F, -1.100000023841858, 0.44999998807907104);
        if(side == HandSide.RIGHT) {
            renderer.renderRightArm(poseStack, buffers, packedLight, (LocalPlayer)this.renderContext.fieldCache[24]);
        }else {
            renderer.renderLeftArm(poseStack, buffers, packedLight, (LocalPlayer)this.renderContext.fieldCache[24]);
        }
        poseStack.popPose();
    }

    /**
     * The dispatcher and item renderer are looked up once here and reused every frame.
     */
    public FirstPersonRenderer(Minecraft renderContext) {
        this.renderContext = renderContext;
        this.renderers = renderContext.getEntityRenderDispatcher();
        this.itemRenderer = renderContext.getItemRenderer();
    }

    /**
     * Here equipProgress receives the frame partial tick, so remaining is the fractional number of
     * use ticks left; useRatio divides it by the stack's enchantment value.
     */
    private void applyEatAnimation(MatrixStack poseStack, float equipProgress, HandSide side, ItemStack item) {
        float remaining = (float)((LocalPlayer)this.renderContext.fieldCache[24]).getUseItemRemainingTicks() - equipProgress + 1.0F;
        float useRatio = remaining / (float)item.getEnchantmentValue();
        // Below 80% of the ratio the hand bobs with a cosine over 4-tick periods, lifted by the
        // square root of its size.
        if(useRatio < 0.8F) {
            float bob = MathHelper.cos(remaining / 4.0F * 3.1415927F) * 0.1F;
            poseStack.translate(0.0, MathHelper.sqrt(Math.abs(bob)), 0.0);
        }

        // The 27th power keeps progress near 1 until the end: a ratio of 0.9 gives 0.9²⁷ ≈ 0.058,
        // so progress ≈ 0.94 and the hand is almost fully at the mouth.
        float progress = 1.0F - (float)Math.pow(useRatio, 27.0);
        int sideSign = side == HandSide.RIGHT?1:-1;
        poseStack.translate(progress * 0.6F * sideSign, progress * -0.5F, progress * 0.0F);
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * progress * 90.0F));
        poseStack.mulPose(Vector3f.XP.rotationDegrees(progress * 10.0F));
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * progress * 30.0F));
    }

    /**
     * Maps view pitch to 0–1 with a cosine ease. Pitch 0 → 1.1 clamped to 1 → 1.0; pitch 45 → 0.1
     * → about 0.024; pitch 90 → -0.9 clamped to 0 → 0.0.
     */
    private float calculateMapPitch(float pitch) {
        float value = 1.0F - pitch / 45.0F + 0.1F;
        value = MathHelper.clamp(value, 0.0F, 1.0F);
        value = -MathHelper.cos(value * 3.1415927F) * 0.5F + 0.5F;
        return value;
    }

    /**
     * The opening and closing ±45° yaw make the roll and pitch act about a diagonal axis. With no
     * swing the terms are 0 and the rotations cancel out, leaving the pose as it was.
     */
    private void applySwingTransform(MatrixStack poseStack, HandSide side, float swingProgress) {
        int sideSign = side == HandSide.RIGHT?1:-1;
        float swingSin = MathHelper.sin(swingProgress * swingProgress * 3.1415927F);
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * (45.0F + swingSin * -20.0F)));
        float sqrtSin = MathHelper.sin(MathHelper.sqrtProgress(swingProgress) * 3.1415927F);
        poseStack.mulPose(Vector3f.ZP.rotationDegrees(sideSign * sqrtSin * -20.0F));
        poseStack.mulPose(Vector3f.XP.rotationDegrees(sqrtSin * -80.0F));
        poseStack.mulPose(Vector3f.YP.rotationDegrees(sideSign * -45.0F));
    }

    /**
     * Public entry that delegates unchanged to renderItemInHand.
     */
    public void renderItem(Entity2 entity, ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, int packedLight) {
        this.renderItemInHand(entity, stack, transformType, leftHand, poseStack, buffers, packedLight);
    }

    /**
     * The side-specific item lighting is set up even for an empty stack, which draws nothing, and
     * is always reset to the non-left setup afterwards. The world argument is read from the
     * entity's field array, with full-bright as the final constant.
     */
    public void renderItemInHand(Entity2 entity, ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, int packedLight) {
        Lighting.setupItemLighting(leftHand);
        if(!stack.isEmpty()) {
            this.itemRenderer.renderItemWith(entity, stack, transformType, leftHand, poseStack, buffers, (WorldBase) entity.entityFields[26], packedLight, RenderConstants.FULL_BRIGHT);
        }

        Lighting.setupItemLighting(false);
    }
}
