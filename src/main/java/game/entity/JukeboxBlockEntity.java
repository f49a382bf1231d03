/*
 * Block entity holding one record stack, stored under the "RecordItem" tag. Every change goes
 * through setRecord so the entity is marked changed and saved.
 */
package game.entity;

public class JukeboxBlockEntity extends BlockEntity implements Clearable {
	private ItemStack record = ItemStack.EMPTY;

	@Override
	public void clearContent() {
		this.setRecord(ItemStack.EMPTY);
	}

	public JukeboxBlockEntity() {
		super(BlockEntityType.JUKEBOX);
	}

	@Override
	public void load(BlockState blockState, CompoundTag compoundTag) {
		super.load(blockState, compoundTag);
		// Only a tag of type 10 under that key is read; when it is missing, the current record is
		// kept.
		if (compoundTag.contains("RecordItem", 10)) {
			this.setRecord(ItemStack.fromTag(compoundTag.getCompound("RecordItem")));
		}

	}

	public void setRecord(ItemStack stack) {
		this.record = stack;
		this.setChanged();
	}

	@Override
	public CompoundTag save(CompoundTag compoundTag) {
		super.save(compoundTag);
		// An empty record writes no tag, so load later finds nothing to restore.
		if (!this.getRecord().isEmpty3()) {
			compoundTag.put("RecordItem", this.getRecord().save(new CompoundTag()));
		}

		return compoundTag;
	}

	public ItemStack getRecord() {
		return this.record;
	}
}
