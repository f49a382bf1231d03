/*
 * Packet codec for a point that may be tied to an entity. write and read use the same field order,
 * with a flag telling the reader whether the entity id and anchor follow. getPosition prefers the
 * live entity's anchored position and falls back to the stored coordinates when the entity is
 * absent.
 */
package game.entity;

import java.io.IOException;

public class PositionData implements PacketCodec<PacketVisitor>
{
	private double x;
	private double z;
	private int entityId;
	private double y;
	/**
	 * anchor picks the point on the tracked entity, while positionType is carried separately and
	 * exposed through getPositionType.
	 */
	private AnchorArgument.EntityAnchor anchor;
	private boolean hasEntity;
	private AnchorArgument.EntityAnchor positionType;

	public Vec3 getPosition(WorldBase world)
	{
		if (this.hasEntity)
		{
			Entity entity = world.getEntityById(this.entityId);
			// If the entity is not found in the given world, the coordinates sent with the packet
			// are used instead.
			return entity == null ? new Vec3(this.x, this.y, this.z) : this.anchor.getPositionFor(entity);
		}
		else
		{
			return new Vec3(this.x, this.y, this.z);
		}
	}

	public PositionData()
	{
	}

	@Override
	public void accept(PacketVisitor visitor)
	{
		visitor.visitPosition(this);
	}

	public AnchorArgument.EntityAnchor getPositionType()
	{
		return this.positionType;
	}

	public PositionData(AnchorArgument.EntityAnchor positionType, double x, double y, double z)
	{
		this.positionType = positionType;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException
	{
		buffer.writeEnum(this.positionType);
		buffer.writeDouble(this.x);
		buffer.writeDouble(this.y);
		buffer.writeDouble(this.z);
		// The flag comes before the optional fields so that read knows whether to expect them.
		buffer.writeBoolean(this.hasEntity);
		if (this.hasEntity)
		{
			buffer.writeVarInt(this.entityId);
			buffer.writeEnum(this.anchor);
		}
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException
	{
		this.positionType = buffer.readEnum(AnchorArgument.EntityAnchor.class);
		this.x = buffer.readDouble();
		this.y = buffer.readDouble();
		this.z = buffer.readDouble();
		// hasEntity is only ever set true here; when the flag is false, read leaves it as it was.
		if (buffer.readBoolean())
		{
			this.hasEntity = true;
			this.entityId = buffer.readVarInt();
			this.anchor = buffer.readEnum(AnchorArgument.EntityAnchor.class);
		}
	}

	public PositionData(AnchorArgument.EntityAnchor positionType, Entity entity, AnchorArgument.EntityAnchor anchor)
	{
		this.positionType = positionType;
		this.entityId = entity.getId();
		this.anchor = anchor;
		// The coordinates are a snapshot taken at construction and serve as the fallback in
		// getPosition.
		Vec3 position = anchor.getPositionFor(entity);
		this.x = position.x;
		this.y = position.y;
		this.z = position.z;
		this.hasEntity = true;
	}
}
