/*
 * Enum of three sizes, each using its lowercase name as both its string form and its serialized
 * name.
 */
package game.entity;

public enum Size implements StringIdentifiable
{
    NONE("none"),
    SMALL("small"),
    LARGE("large");
	
	private final String name;

	@Override
	public String toString()
	{
		return this.name;
	}
	
	@Override
	public String getSerializedName()
	{
		return this.name;
	}
	
	private Size(String name)
	{
		this.name = name;
	}
}
