/*
 * Caches a four-int uniform per slot and sends it with glUniform4iARB only on change.
 * onSlotChanged extends the table and seeds each new row, and clearValue resets it to one unset
 * vector.
 */
package game.entity;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec4iUniform extends Uniform
{

//data
	private int [][] values;
	/**
	 * A fresh slot holds four MIN_VALUE entries, so setting exactly that vector on it is treated
	 * as unchanged and not sent.
	 */
	private static final int UNSET_VALUE = Integer.MIN_VALUE;

//methods
	public int [] getValues()
	{
		int slot = this.getSlot();
		return this.values[slot];
	}
	
	public void setValue(int value1, int value2, int value3, int value4)
	{
		int slot = this.getSlot();
		int [] values = this.values[slot];
		if(value1 != values[0] || value2 != values[1] || value3 != values[2] || value4 != values[3])
		{
			values[0] = value1;
			values[1] = value2;
			values[2] = value3;
			values[3] = value4;
			int location = this.getLocation();
			if(location >= 0)
			{
				this.useProgram();
				ARBShaderObjects.glUniform4iARB(location, value1, value2, value3, value4);
				this.bindIfFound();
			}
		}
	}

	@Override
	protected void onSlotChanged(int index)
	{
		if(index >= this.values.length)
		{
			int [][] old = this.values;
			// The new table is the index plus ten rows long; copied rows keep their values and the
			// rest stay null until selected.
			this.values = new int[index+10][];
			System.arraycopy(old, 0, this.values, 0, old.length);
		}
		if(this.values[index] == null) { this.values[index] = new int[] { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE }; }
	}

	@Override
	protected void clearValue() { this.values = new int[][] { { UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE } }; }

//constructor
	public Vec4iUniform(String name) { super(name); this.clearValue(); }

}
