/*
 * Rebuilds a 3 by 5 by 3 box around a position into a gateway block at the center, framed by stone
 * above and below. When the config has an exit, it points the gateway's block entity at that exit.
 * It always returns true.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class EndGatewayFeature extends Feature<EndGatewayConfig> {
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, EndGatewayConfig featureConfig) {
		for (BlockPos pos2 : BlockPos.getAllInBoxMutable(pos.add(-1, -2, -1), pos.add(1, 2, 1))) {
			boolean xMatch = pos2.getX() == pos.getX();
			// zMatch compares Y and yMatch compares Z, and the branches below depend on these
			// meanings.
			boolean zMatch = pos2.getY() == pos.getY();
			boolean yMatch = pos2.getZ() == pos.getZ();
			boolean yOffsetMatch = Math.abs(pos2.getY() - pos.getY()) == 2;
			// Only the center cell gets the gateway. The rest of the center layer becomes air. On
			// layers one above or below, cells level with the center on X or Z become stone and
			// the four corners air. On layers two away, only the central column is stone.
			if (xMatch && zMatch && yMatch) {
				BlockPos blockPos3 = pos2.toImmutable();
				this.setBlock(world, blockPos3, Blocks.endGateway.getDefaultState());
				featureConfig.getExit().ifPresent((exitPos) -> {
					BlockEntity blockEntity = world.getTileEntity(blockPos3);
					if (blockEntity instanceof EndGatewayBlockEntity) {
						EndGatewayBlockEntity endGatewayBlockEntity = (EndGatewayBlockEntity) blockEntity;
						endGatewayBlockEntity.setExitPosition(exitPos, featureConfig.isExact());
						blockEntity.setChanged();
					}
					
				});
			} else if (zMatch) {
				this.setBlock(world, pos2, Blocks.airBlock.getDefaultState());
			} else if (yOffsetMatch && xMatch && yMatch) {
				this.setBlock(world, pos2, Blocks.stone.getDefaultState());
			} else if ((xMatch || yMatch) && !yOffsetMatch) {
				this.setBlock(world, pos2, Blocks.stone.getDefaultState());
			} else {
				this.setBlock(world, pos2, Blocks.airBlock.getDefaultState());
			}
		}
		
		return true;
	}
	
	public EndGatewayFeature(Codec<EndGatewayConfig> codec) {
		super(codec);
	}
}
