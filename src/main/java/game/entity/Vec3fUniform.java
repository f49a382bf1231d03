/*
 * Caches a three-float uniform per slot and sends it with glUniform3fARB only on change. Rows are
 * created lazily as onSlotChanged selects slots, and clearValue resets the table to one unset
 * vector.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec3fUniform extends Uniform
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
	
	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			float [][] old = this.values;
			this.values = new float[index+10][];
			System.arraycopy(old, 0, this.values, 0, old.length);
		}
		// A slot is seeded only once; switching back to it keeps its last three components, so
		// sending the same vector again is skipped.
		if(this.values[index] == null) { this.values[index] = new float[] { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE }; }
	}

	public void setValue(float value1, float value2, float value3)
	{
		int slot = this.getSlot();
		float [] values = this.values[slot];
		// Any single differing component triggers a full three-value upload.
		if(value1 != values[0] || value2 != values[1] || value3 != values[2])
		{
			values[0] = value1;
			values[1] = value2;
			values[2] = value3;
			int location = this.getLocation();
			if(location >= 0) 
			{ 
				this.useProgram();
				ARBShaderObjects.glUniform3fARB(location, value1, value2, value3);
				this.bindIfFound();
			}
		}
	}

	@Override
	protected void clearValue() { this.values = new float[][] { { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE } }; }
	
//constructor
	public Vec3fUniform(String name) { super(name); this.clearValue(); }
}
