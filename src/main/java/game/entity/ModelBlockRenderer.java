/*
 * Draws a falling block entity as its block model at the entity's position, then runs the base
 * entity render.
 */
package game.entity;

import java.util.Random;

public class ModelBlockRenderer extends EntityRenderer<FallingBlockEntity>
{
  public ModelBlockRenderer(EntityShadowRenderer renderDispatcher)
  {
    super(renderDispatcher);
    this.shadowSize = 0.5F;
  }
  
  @Override
  public void render(FallingBlockEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStackIn, BufferSupplier bufferIn, int packedLightIn)
  {
    BlockStateImpl blockState = entity.getBlockState();
    if (blockState.getRenderShape() != RenderType.MODEL) { return;
    }
    WorldBase level = entity.getLevel();
    // Nothing is drawn when the world already holds this exact state at the entity's block
    // position.
    if ((blockState == level.getBlockState(entity.getBlockPos())) || (blockState.getRenderShape() == RenderType.INVISIBLE)) { return;
    }
    matrixStackIn.push();
    BlockPos blockPos = new BlockPos(entity.getX(), entity.getPosition().getY(), entity.getZ());
    // Shifts by half a block on x and z so the unit model is centred on the entity.
    matrixStackIn.translate(-0.5D, 0.0D, -0.5D);
    
    BlockRenderer blockRenderer = Minecraft.getInstance().getBlockRenderer();
    
    // Uses full light instead of packedLightIn, and takes the model seed from the entity's origin
    // rather than its current position.
    blockRenderer.getModelRenderer().renderModel(level, blockRenderer.getBlockModel(blockState), blockState, blockPos, matrixStackIn, bufferIn.getBuffer(PermissionResolver.resolvePermission(blockState)), false, new Random(), blockState.getSeed(entity.getOrigin()), LightTexture.FULL_LIGHT);
    // Popped before super.render, so the base render does not see the half-block shift.
    matrixStackIn.pop();
    super.render(entity, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
  }
  
  @Override
  public ResourceLocation getModel(FallingBlockEntity entity)
  {
    return BoundTexture.LOCATION_BLOCKS;
  }
}
