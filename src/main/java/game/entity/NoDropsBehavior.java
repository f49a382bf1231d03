/*
 * An unchanging Layer that holds a block type, a drop table reference, a FloatMapper and a lit
 * flag, all fixed at construction. It returns no quads for any face. It is always cutout and full
 * and never translucent. Its second set of getters return what the first set returns.
 */
package game.entity;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NoDropsBehavior implements Layer {
	private final boolean lit;
	private final ChainedSelector dropTable;
	private final Decoration blockType;
	private final FloatMapper state;
	
	@Override
	public boolean isLit() {
		return this.lit;
	}
	
	@Override
	public boolean isTranslucent() {
		return false;
	}
	
	@Override
	public boolean isCutout() {
		return true;
	}
	
	@Override
	public FloatMapper getState() {
		return this.state;
	}
	
	public NoDropsBehavior(Decoration block, ChainedSelector tableReference, FloatMapper binding, boolean isLit) {
		this.blockType = block;
		this.dropTable = tableReference;
		this.state = binding;
		this.lit = isLit;
	}
	
	@Override
	public boolean isFullBlock() {
		return true;
	}
	
	@Override
	public Decoration getBlockType() {
		return this.blockType;
	}
	
	@Override
	public List<QuadData> getQuads(BlockStateImpl state, Direction2 face, Random random) {
		// No geometry comes out for any state, face or random source, so nothing is drawn from
		// this layer's quads.
		return Collections.emptyList();
	}
	
	@Override
	public ChainedSelector getDropTableRef() {
		return this.dropTable;
	}

	@Override
	public boolean hasAmbientOcclusion() {
		// Ambient occlusion follows the lit flag given to the constructor.
		return this.isLit();
	}

	@Override
	public boolean isGui3d() {
		return this.isFullBlock();
	}

	@Override
	public boolean isLazy() {
		return this.isCutout();
	}

	@Override
	public FloatMapper getRenderType() {
		// getRenderType, getModelType and getPrimaryItem return the same objects as getState,
		// getBlockType and getDropTableRef.
		return this.getState();
	}

	@Override
	public Decoration getModelType() {
		return this.getBlockType();
	}

	@Override
	public ChainedSelector getPrimaryItem() {
		return this.getDropTableRef();
	}
}
