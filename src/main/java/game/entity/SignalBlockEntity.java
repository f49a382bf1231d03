/*
 * Comparator block entity that stores one integer output signal. It is saved and loaded under the
 * OutputSignal key and exposed through a getter and a setter.
 */
package game.entity;

public class SignalBlockEntity extends BlockEntity {

	private int outputSignal;

	@Override
	public void readAdditionalData(BlockStateImpl state, CompoundTag tag) {
		super.readAdditionalData(state, tag);
		this.outputSignal = tag.getInt("OutputSignal");
	}

	@Override
	public CompoundTag writeAdditionalData(CompoundTag tag) {
		super.writeAdditionalData(tag);
		tag.putInt("OutputSignal", this.outputSignal);
		return tag;
	}

	public int getOutputSignal() {
		return this.outputSignal;
	}

	public SignalBlockEntity() {
		super(BlockEntityType.COMPARATOR);
	}

	public void setOutputSignal(int outputSignal) {
		this.outputSignal = outputSignal;
	}
}
