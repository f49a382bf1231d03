/*
 * Pairs shader blocks with the resettable expressions taken from a name-to-expression map, passing
 * index changes, resets and refreshes on to every block. refresh first resets each collected
 * expression and then refreshes the blocks.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UniformGroup
{

//data
	private ResettableValue [] uniforms;
	private ShaderBlock [] blocks;

//methods
	public void refresh()
	{
		this.flush();
		for(int i=0; i < this.blocks.length; i++) { this.blocks[i].refresh(); }
	}

	public void setIndex(int index)
	{
		for(int i=0; i < this.blocks.length; i++) { this.blocks[i].setIndex(index); }
	}

	/**
	 * Unlike refresh, this leaves the collected expressions untouched.
	 */
	public void reset()
	{
		for(int i=0; i < this.blocks.length; i++) { this.blocks[i].reset(); }
	}

	private void flush()
	{
		for(int i=0; i < this.uniforms.length; i++) { this.uniforms[i].reset(); }
	}

//constructor
	public UniformGroup(ShaderBlock [] blocks, Map<String, Expression> map)
	{
		this.blocks = blocks;
		List<ResettableValue> list = new ArrayList<ResettableValue>();
		// Keeps only map values that are ResettableValue; the keys are not stored.
		for(String key: map.keySet()) { if(map.get(key) instanceof ResettableValue value) { list.add(value); } }
		this.uniforms = list.toArray(new ResettableValue[list.size()]);
	}
}
