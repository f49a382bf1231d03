/*
 * Draws items whose look comes from a block entity or a 3D model rather than a flat icon.
 * renderItem branches on the stack's item. Skull-type blocks go to SkullRenderer. Other supported
 * block items reuse one of the prebuilt block entity instances and hand it to
 * EntityRenderDispatcher. Shields and tridents draw their models directly in a flipped pose. The
 * shared INSTANCE holds mutable entities (chestRenderer, shulkerBoxRenderer) that are refilled
 * from each stack before drawing, so every call overwrites the previous item's data.
 * renderItemWithTrace wraps renderItem with RenderProfiler bookkeeping.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class BuiltinItemRenderer {
   private final ShieldModel bannerRenderer;
   private final BannerBlockEntity chestRenderer;
   /**
    * Assigned in the static block, which runs after SHULKER_BOXES and DEFAULT_SHULKER_BOX are set,
    * so those arrays exist when the constructor runs.
    */
   public static final BuiltinItemRenderer INSTANCE;
   private final CachedContainer shulkerBoxRenderer;
   /**
    * Sorted by DyeColor index so that array position equals getIndex(); the shulker box branch of
    * renderItem indexes this array by that value.
    */
   private static final ShulkerBoxBlockEntity[] SHULKER_BOXES = Arrays.stream(DyeColor.values()).sorted(Comparator.comparingInt(DyeColor::getIndex)).map(ShulkerBoxBlockEntity::new).toArray((size) -> {
      return new ShulkerBoxBlockEntity[size];
   });
   public TridentModel skullRenderer;
   /**
    * Used for shulker box items whose color lookup yields null.
    */
   private static final ShulkerBoxBlockEntity DEFAULT_SHULKER_BOX = new ShulkerBoxBlockEntity((DyeColor)null);
   private final ChestBlockEntity enderChestRenderer = new ChestBlockEntity();
   private final AnimatedChestTileEntity trappedChestRenderer;
   private final ChestBlockEntity conduitRenderer = new ConfigurableEntity();
   private final HostileSentinel bedRenderer;

   static {
      INSTANCE = new BuiltinItemRenderer();
   }

   public void renderItem(ItemStack stack, MatrixStack poseStack, BufferSupplier buffers, int light, int overlay) {
      Item item = stack.getItem();
      if (item instanceof BlockItem) {
         Block block = ((BlockItem)item).getBlock();
         if (block instanceof AbstractTypedBlock) {
            GameProfile gameprofile = null;
            if (stack.hasTag()) {
               CompoundTag compoundtag = stack.getTag();
               // Type 10 is a compound tag and type 8 is a string tag. A compound owner is read as
               // it is.
               if (compoundtag.contains("SkullOwner", 10)) {
                  gameprofile = PaletteCodec.readGameProfile(compoundtag.getCompound("SkullOwner"));
               } else if (compoundtag.contains("SkullOwner", 8) && !StringUtils.isBlank(compoundtag.getString("SkullOwner"))) {
                  // A non-blank string owner is resolved into a profile and written back as a
                  // compound, so later renders of this stack take the compound branch.
                  gameprofile = SkullBlockEntity.fillProfile(new GameProfile((UUID)null, compoundtag.getString("SkullOwner")));
                  compoundtag.remove("SkullOwner");
                  compoundtag.put("SkullOwner", PaletteCodec.writeGameProfile(new CompoundTag(), gameprofile));
               }
            }

            // A null profile is passed through when the stack has no usable owner tag.
            SkullRenderer.renderSkull((Direction2)null, 180.0F, ((AbstractTypedBlock)block).getType(), gameprofile, 0.0F, poseStack, buffers, light);
         } else {
            BlockEntity blockentity;
            if (block instanceof AbstractBannerBlock) {
               // Refilled from this stack on every call, so the shared entity always reflects the
               // item being drawn.
               this.chestRenderer.setFromItem(stack, ((AbstractBannerBlock)block).getColor());
               blockentity = this.chestRenderer;
            } else if (block instanceof BedBlock) {
               this.shulkerBoxRenderer.setCachedHandler(((BedBlock)block).getColor());
               blockentity = this.shulkerBoxRenderer;
            } else if (block == Blocks.BED) {
               blockentity = this.bedRenderer;
            } else if (block == Blocks.ENDER_CHEST) {
               blockentity = this.enderChestRenderer;
            } else if (block == Blocks.TRAPPED_CHEST) {
               blockentity = this.trappedChestRenderer;
            } else if (block == Blocks.CONDUIT) {
               blockentity = this.conduitRenderer;
            } else {
               // Block items with no builtin rendering return here without drawing anything.
               if (!(block instanceof ShulkerBoxBlock)) {
                  return;
               }

               DyeColor dyecolor = ShulkerBoxBlock.getColorFromStack(item);
               if (dyecolor == null) {
                  blockentity = DEFAULT_SHULKER_BOX;
               } else {
                  // Relies on SHULKER_BOXES being ordered by index; a color index outside the
                  // array would throw.
                  blockentity = SHULKER_BOXES[dyecolor.getIndex()];
               }
            }

            EntityRenderDispatcher.instance.renderEntity(blockentity, poseStack, buffers, light, overlay);
         }
      } else if (item == Items.SHIELD) {
         // A BlockEntityTag means the shield carries patterns, which selects the BASE material
         // instead of NO_PATTERN.
         boolean flag = stack.getTagElement("BlockEntityTag") != null;
         poseStack.pushPose();
         // Flips Y and Z for the model. The matching popPose restores the caller's matrix.
         poseStack.scale(1.0F, -1.0F, -1.0F);
         Material rendermaterial = flag ? ShieldMaterials.BASE : ShieldMaterials.NO_PATTERN;
         Buffer vertexconsumer = rendermaterial.getRenderType().getBuffer(ItemRenderer.getFoilBuffer(buffers, this.bannerRenderer.renderType(rendermaterial.getAtlasLocation()), true, stack.isEnabled()));
         this.bannerRenderer.getTail().render(poseStack, vertexconsumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
         if (flag) {
            // The pattern list combines the base material with the item's patterns and is drawn as
            // layers over the body instead of a plain body render.
            List list = BannerBlockEntity.buildPatternList(ArmorItem.getBaseMaterial(stack), BannerBlockEntity.getPatternsFromItem(stack));
            BoatLikeRenderer.renderLayer(poseStack, buffers, light, overlay, this.bannerRenderer.getBody(), rendermaterial, false, list, stack.isEnabled());
         } else {
            this.bannerRenderer.getBody().render(poseStack, vertexconsumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
         }

         poseStack.popPose();
      } else if (item == Items.TRIDENT) {
         poseStack.pushPose();
         poseStack.scale(1.0F, -1.0F, -1.0F);
         Buffer vertexconsumer1 = ItemRenderer.getFoilBuffer(buffers, this.skullRenderer.renderType(TridentModel.TEXTURE), false, stack.isEnabled());
         this.skullRenderer.render(poseStack, vertexconsumer1, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
         poseStack.popPose();
      }

   }

   public BuiltinItemRenderer() {
      this.trappedChestRenderer = new AnimatedChestTileEntity();
      this.chestRenderer = new BannerBlockEntity();
      this.shulkerBoxRenderer = new CachedContainer();
      this.bedRenderer = new HostileSentinel();
      this.bannerRenderer = new ShieldModel();
      this.skullRenderer = new TridentModel();
   }

   /**
    * Always renders once. When the profiler is active and sampled, it renders a second time at
    * full brightness between start and stop. begin and end bracket the whole call only while the
    * profiler is active.
    */
   public void renderItemWithTrace(ItemStack stack, Decoration.ItemTransformType transformType, MatrixStack poseStack, BufferSupplier buffers, int light, int overlay) {
      if (RenderProfiler.isActive()) {
         RenderProfiler.begin();
      }

      this.renderItem(stack, poseStack, buffers, light, overlay);
      if (RenderProfiler.isActive()) {
         if (RenderProfiler.isSampled()) {
            RenderProfiler.start();
            this.renderItem(stack, poseStack, buffers, LightMapper.FULL_BRIGHT, overlay);
            RenderProfiler.stop();
         }

         RenderProfiler.end();
      }

   }
}
