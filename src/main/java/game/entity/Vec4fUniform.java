/*
 * Caches a four-float uniform per slot and uploads it with glUniform4fARB only when some component
 * differs. onSlotChanged adds rows lazily, and clearValue resets to one unset vector.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec4fUniform extends Uniform
{

//data
	private static final float UNSET_VALUE = -Float.MAX_VALUE; 
	private float [][] values;
	
//methods
	public float [] getValues()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}
	
	public void setValue(float value1, float value2, float value3, float value4)
	{
		int slot = this.getSlot();
		float [] values = this.values[slot];
		// The test is exact float inequality, so a NaN component never matches the cache and is
		// uploaded again on every call.
		if(value1 != values[0] || value2 != values[1] || value3 != values[2] || value4 != values[3])
		{
			values[0] = value1;
			values[1] = value2;
			values[2] = value3;
			values[3] = value4;
			int location = this.getLocation();
			// With a negative location the value is still cached but nothing is sent to GL.
			if(location >= 0)
			{
				this.useProgram();
				ARBShaderObjects.glUniform4fARB(location, value1, value2, value3, value4);
				this.bindIfFound();
			}
		}
	}

	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			float [][] old = this.values;
			this.values = new float[index+10][];
			System.arraycopy(old, 0, this.values, 0, old.length);
		}
		if(this.values[index] == null) { this.values[index] = new float[] { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE }; }
	}

	@Override
	protected void clearValue()
	{
		this.values = new float[][] { { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE } };
	}
	
//constructor
	public Vec4fUniform(String name) { super(name); this.clearValue(); }
}
