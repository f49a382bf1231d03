package game.entity;

public class CustomEntity extends Entity
{
	public final String name;
	public final DragonEntity dragon;
	private final EntityDimensions size;

	public CustomEntity(DragonEntity type, String name, float width, float height)
	{
		super(type.getType(), (WorldBase)type.fields[26]);
		size = EntityDimensions.createScalable(width, height);
		// initialize runs before dragon and name are assigned, so anything it calls sees both
		// as null.
		initialize();
		dragon = type;
		this.name = name;
	}

	@Override
	protected void defineSynchedData(CompoundTag compound)
	{
	}

	@Override
	protected void registerData()
	{
	}

	@Override
	public boolean isSameOrPartOf(Entity entityIn)
	{
		// The owning type object counts as the same entity.
		return this == entityIn || dragon == entityIn;
	}

	@Override
	public EntityDimensions getDimensions(Pose poseIn)
	{
		// The same size for every pose.
		return size;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag compound)
	{
	}

	@Override
	public Packet<?> getAddEntityPacket()
	{
		// This entity has no spawn packet. Calling this always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canBeCollidedWith()
	{
		return true;
	}

	@Override
	public boolean causeFallDamage(DamageSource source, float amount)
	{
		// Fall damage goes to the owner's attackSegment unless this entity is invulnerable to the
		// source.
		return isInvulnerableTo(source) ? false : dragon.attackSegment(this, source, amount);
	}

	/** The height at the given share of the box, as getY. */
	public double getPosYHeight(double scale) {
		return this.getY(scale);
	}
}
