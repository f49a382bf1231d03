/*
 * Weighted entry that wraps an entity tag and makes sure its "id" is always a parseable resource
 * location string.
 */
package game.entity;

public class SpawnEntry extends WeightedRandom.WeightedEntry
{
	private final CompoundTag entityData;

	public SpawnEntry(CompoundTag tag)
	{
		// A tag without a Weight counts as weight 1.
		this(tag.contains("Weight", 99) ? tag.getInt("Weight") : 1, tag.getCompound("Entity"));
	}

	public SpawnEntry(int weight, CompoundTag entityData)
	{
		super(weight);
		this.entityData = entityData;
		// The given tag is changed in place: a parseable id is rewritten in canonical form, and
		// anything else becomes "minecraft:pig".
		ResourceLocation resourcelocation = ResourceLocation.tryParse(entityData.getString("id"));
		if (resourcelocation != null)
		{
			entityData.putString("id", resourcelocation.toString());
		}
		else
		{
			entityData.putString("id", "minecraft:pig");
		}
	}

	public SpawnEntry()
	{
		super(1);
		this.entityData = new CompoundTag();
		this.entityData.putString("id", "minecraft:pig");
	}

	public CompoundTag save()
	{
		CompoundTag tag = new CompoundTag();
		tag.put("Entity", this.entityData);
		tag.putInt("Weight", this.weight);
		return tag;
	}

	public CompoundTag getEntityData()
	{
		return this.entityData;
	}
}
