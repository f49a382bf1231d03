/*
 * Keeps the animation state of an enchanting-table book together with an optional custom name.
 * Each tick steers the book toward the nearest player within 3 blocks, opening it and picking new
 * target pages while a player is near. With no player near, it closes the book and slowly spins
 * it. The prev fields hold the previous tick's values. The custom name is saved to and loaded from
 * the CustomName tag as JSON, and getName falls back to the container.enchant translation.
 */
package game.entity;

import java.util.Random;

public class EnchantingTableTileEntity extends BlockEntity implements TickableBlockEntity, Nameable2 {
	public int tickCount;
	public float pageSpeed;
	public float open;
	public float targetRotation;
	public float bookRotation;
	public float prevBookRotation;
	public float targetPage;
	public float page;
	private TextComponent customName;
	public float prevOpen;
	public float prevPage;
	/**
	 * Shared by every instance.
	 */
	private static final Random random = new Random();

	public EnchantingTableTileEntity() {
		super(BlockEntityType.ENCHANTING_TABLE);
	}

	@Override
	public CompoundTag writeToNBT(CompoundTag tag) {
		super.writeToNBT(tag);
		// With no custom name the tag is left out, so loading leaves customName unset.
		if (this.hasCustomName()) {
			tag.putString("CustomName", TextComponent.BannerPatternTypes.toJson(this.customName));
		}

		return tag;
	}

	@Override
	public TextComponent getName() {
		return this.customName != null ? this.customName
				: new TranslatableComponent("container.enchant");
	}

	@Override
	public void tick() {
		this.prevOpen = this.open;
		this.prevBookRotation = this.bookRotation;
		Animal playerentity = this.level.getNearestPlayer(
				(double) this.worldPosition.getX() + 0.5D, (double) this.worldPosition.getY() + 0.5D,
				(double) this.worldPosition.getZ() + 0.5D, 3.0D, false);
		if (playerentity != null) {
			double d0 = playerentity.getX() - ((double) this.worldPosition.getX() + 0.5D);
			double d1 = playerentity.getZ() - ((double) this.worldPosition.getZ() + 0.5D);
			// atan2(dz, dx) gives an angle in (-π, π]; a player due +X of the block gives 0.
			this.targetRotation = (float) MathHelper.atan2(d1, d0);
			this.open += 0.1F;
			// While the book is less than half open, the target page changes every tick; after
			// that it changes on about one tick in 40.
			if (this.open < 0.5F || random.nextInt(40) == 0) {
				float f1 = this.targetPage;

				do {
					// Each step is the difference of two values in 0..3, so it lies in -3..3; the
					// loop repeats on 0, so the target always moves.
					this.targetPage += (float) (random.nextInt(4) - random.nextInt(4));
				} while (f1 == this.targetPage);
			}
		} else {
			// With no player near, the target creeps 0.02 rad per tick, making the book turn
			// slowly while it closes.
			this.targetRotation += 0.02F;
			this.open -= 0.1F;
		}

		// keep the angles within [-PI, PI)
		while (this.bookRotation >= (float) Math.PI) {
			this.bookRotation -= ((float) Math.PI * 2F);
		}

		while (this.bookRotation < -(float) Math.PI) {
			this.bookRotation += ((float) Math.PI * 2F);
		}

		while (this.targetRotation >= (float) Math.PI) {
			this.targetRotation -= ((float) Math.PI * 2F);
		}

		while (this.targetRotation < -(float) Math.PI) {
			this.targetRotation += ((float) Math.PI * 2F);
		}

		// The difference is wrapped so the book takes the short way round; for example, with
		// target 3.0 and book -3.0, the raw 6.0 becomes about -0.283.
		float f2 = this.targetRotation - this.bookRotation;

		while (f2 >= (float) Math.PI) {
			f2 -= ((float) Math.PI * 2F);
		}

		while (f2 < -(float) Math.PI) {
			f2 += ((float) Math.PI * 2F);
		}

		// The book closes 40% of the remaining angle each tick.
		this.bookRotation += f2 * 0.4F;
		this.open = MathHelper.clamp(this.open, 0.0F, 1.0F);
		++this.tickCount;
		this.prevPage = this.page;
		// The page step is 40% of the gap, capped at ±0.2; for example, a gap of 3 gives 1.2,
		// clamped to 0.2. pageSpeed then eases 90% of the way toward that step.
		float f = (this.targetPage - this.page) * 0.4F;
		float f3 = 0.2F;
		f = MathHelper.clamp(f, -0.2F, 0.2F);
		this.pageSpeed += (f - this.pageSpeed) * 0.9F;
		this.page += this.pageSpeed;
	}

	public void setCustomName(TextComponent name) {
		this.customName = name;
	}

	@Override
	public void readFromNBT(BlockState state, CompoundTag tag) {
		super.readFromNBT(state, tag);
		// The name is read only when CustomName is present as a string tag (type 8); otherwise the
		// current name is kept.
		if (tag.contains("CustomName", 8)) {
			this.customName = TextComponent.BannerPatternTypes.fromJson(tag.getString("CustomName"));
		}

	}

	@Override
	public TextComponent getCustomName() {
		return this.customName;
	}
}
