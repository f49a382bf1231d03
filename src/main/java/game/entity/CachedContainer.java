/*
 * Block entity that carries a DyeColor, filled from its block the first time it is read while
 * unset. getCachedHandler casts the block to BedBlock, so it works only while such a block is in
 * place.
 */
package game.entity;

public class CachedContainer extends BlockEntity {
	private DyeColor cachedHandler;

	public DyeColor getCachedHandler() {
		if (cachedHandler == null)
			cachedHandler = ((BedBlock) getBlockState().getBlock()).getColor();
		return cachedHandler;
	}

	public void setCachedHandler(DyeColor cachedHandler) {
		this.cachedHandler = cachedHandler;
	}

	public CachedContainer() {
		super(BlockEntityType.BED);
	}

	public CachedContainer(DyeColor handler) {
		this();
		setCachedHandler(handler);
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return new ClientboundBlockEntityDataPacket(worldPosition, 11, getUpdateTag());
	}
}
