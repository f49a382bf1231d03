/*
 * Caches a two-float uniform per slot as its own small array and uploads it with glUniform2fARB
 * when either component differs; each slot's array is created the first time that slot is
 * selected.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec2fUniform extends Uniform
{
	
//data
	private static final float UNSET_VALUE = -Float.MAX_VALUE; 
	private float [][] values;
	
//methods
	@Override
	protected void clearValue() { this.values = new float[][] { { UNSET_VALUE, UNSET_VALUE } }; }
	
	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			float [][] old = this.values;
			this.values = new float[index+10][];
			System.arraycopy(old, 0, this.values, 0, old.length);
		}
		// Growth copies only row references, so new rows start null and each selected slot gets
		// its unset pair here; for example, slot 3 on a length-1 table gives length 13 with only
		// row 3 filled.
		if(this.values[index] == null) { this.values[index] = new float[] { UNSET_VALUE, UNSET_VALUE }; }
	}
	
	public float [] getValues()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}
	
	public void setValue(float value1, float value2)
	{
		int slot = this.getSlot();
		float [] values = this.values[slot];
		if(value1 != values[0] || value2 != values[1])
		{
			values[0] = value1;
			values[1] = value2;
			int location = this.getLocation();
			if(location >= 0) 
			{
				this.useProgram();
				ARBShaderObjects.glUniform2fARB(location, value1, value2);
				this.bindIfFound();
			}
		}
	}
	
//constructor
	public Vec2fUniform(String name) { super(name); this.clearValue(); }
}
