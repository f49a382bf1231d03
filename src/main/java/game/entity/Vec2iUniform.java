/*
 * Stores an integer pair per slot and sends it with glUniform2iARB only when a component changes.
 * onSlotChanged grows the table, and clearValue resets it to a single unset pair.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec2iUniform extends Uniform
{

//data
	private int [][] values;
	private static final int UNSET_VALUE = Integer.MIN_VALUE; 

//methods
	public int [] getValues()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}
	
	public void setValue(int value1, int value2)
	{
		int slot = this.getSlot();
		int [] values = this.values[slot];
		if(value1 != values[0] || value2 != values[1])
		{
			values[0] = value1;
			values[1] = value2;
			int location = this.getLocation();
			if(location >= 0) 
			{ 
				this.useProgram();
				ARBShaderObjects.glUniform2iARB(location, value1, value2);
				this.bindIfFound();
			}
		}
	}
	
	@Override
	protected void clearValue() { this.values = new int[][] { { UNSET_VALUE, UNSET_VALUE } }; }

//constructor
	public Vec2iUniform(String name) { super(name); this.clearValue(); }

//overrides
	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			int [][] old = this.values;
			this.values = new int[index+10][];
			System.arraycopy(old, 0, this.values, 0, old.length);
		}
		if(this.values[index] == null) { this.values[index] = new int[] { UNSET_VALUE, UNSET_VALUE }; }
	}
}
