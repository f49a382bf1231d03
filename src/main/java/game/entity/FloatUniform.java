/*
 * Keeps one float uniform value per slot and uploads it with the ARB shader-object call only when
 * the current slot's value changes. onSlotChanged grows the slot array, and clearValue resets it
 * to a single unset slot.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class FloatUniform extends Uniform
{

//data
	private float [] values;
	private static final float UNSET_VALUE = -Float.MAX_VALUE;
	
	public void setValue(float value)
	{
		int slot = this.getSlot();
		if(value != this.values[slot])
		{
			this.values[slot] = value;
			int location = this.getLocation();
			if(location >= 0) 
			{
				// The ARB uniform call writes to whichever program is in use, so this program is
				// made current before the call.
				this.useProgram();
				ARBShaderObjects.glUniform1fARB(location, value);
				this.bindIfFound();
			}
		}
	}
	
//overrides
	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			float [] old = this.values;
			this.values = new float[index+10];
			System.arraycopy(old, 0, this.values, 0, old.length);
			for(int i=old.length; i < this.values.length; i++) { this.values[i] = UNSET_VALUE; }
		}
	}
	
	@Override
	protected void clearValue() { this.values = new float[] { UNSET_VALUE }; }
	
//methods
	public float getValue()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}
	
//constructor
	public FloatUniform(String name) { super(name); this.clearValue(); }
}
