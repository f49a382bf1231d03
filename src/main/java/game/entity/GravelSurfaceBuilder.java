/*
 * Supplies a layered surface with gravel as the top block, basalt and blackstone as the material
 * pair, and basalt alone as the single-material list, through overrides of the three material
 * hooks in LayeredSurfaceBuilder.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

public class GravelSurfaceBuilder extends LayeredSurfaceBuilder
{
  private static final BlockStateImpl topMaterial = Blocks2.gravel.getDefaultState();
  private static final BlockStateImpl baseMaterial = Blocks2.basalt.getDefaultState();
  private static final BlockStateImpl altMaterial = Blocks2.blackstone.getDefaultState();
  /**
   * These are static immutable lists, so every instance returns the same objects.
   */
  private static final ImmutableList<BlockStateImpl> materials = ImmutableList.of(baseMaterial, altMaterial);
  private static final ImmutableList<BlockStateImpl> singleMaterials = ImmutableList.of(baseMaterial);
  
  @Override
  protected ImmutableList<BlockStateImpl> getSingleMaterials()
  {
    return singleMaterials;
  }
  
  @Override
  protected BlockStateImpl getTopMaterial()
  {
    return topMaterial;
  }
  
  @Override
  protected ImmutableList<BlockStateImpl> getMaterials()
  {
    return materials;
  }
  
  public GravelSurfaceBuilder(Codec<SurfaceBuilderConfig> codec)
  {
    super(codec);
  }
}
