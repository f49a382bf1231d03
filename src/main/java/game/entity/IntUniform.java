/*
 * Keeps a per-slot cache of int uniform values and sends each one with glUniform1iARB only on
 * change. onSlotChanged grows the array, and clearValue resets it to a single unset slot.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class IntUniform extends Uniform
{

//data
	private static final int UNSET_VALUE = Integer.MIN_VALUE; 
	private int [] values;

//methods
	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			int [] old = this.values;
			this.values = new int[index+10];
			System.arraycopy(old, 0, this.values, 0, old.length);
			for(int i=old.length; i < this.values.length; i++) { this.values[i] = UNSET_VALUE; }
		}
	}
	
	@Override
	protected void clearValue() { this.values = new int[] { UNSET_VALUE }; }
	
	public void setValue(int value)
	{
		int slot = this.getSlot();
		if(value != this.values[slot])
		{
			this.values[slot] = value;
			int location = this.getLocation();
			if(location >= 0) 
			{ 
				this.useProgram();
				ARBShaderObjects.glUniform1iARB(location, value);
				this.bindIfFound();
			}
		}
	}
	
	public int getValue()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}

//constructor
	public IntUniform(String name) { super(name); this.clearValue(); }
}
