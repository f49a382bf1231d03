/*
 * Reads one cell of a UniformData table as a FloatSource, fetching it by row and column on each
 * call so that changes to the data show through.
 */
package game.entity;

public class UniformElementRef implements FloatSource
{
//data
	private UniformData data;
	private int row;
	private int column;

//methods
	@Override
	public float getValue() { return this.data.get(this.row, this.column); }
	@Override
	public float get() { return this.getValue(); }
	@Override
	public String toString()
	{
		 // Without row names only the data is printed; with row names but no column names the
		 // column part is left out.
		 if(this.data.rowNames() == null) { return ""+this.data; }
		 if(this.data.columnNames() == null) { return this.data +"."+this.data.rowNames()[this.row]; }
		 return this.data +"."+this.data.rowNames()[this.row]+"."+this.data.columnNames()[this.column];
	}

//constructor
	public UniformElementRef(UniformData data, int row, int column) { this.data = data; this.row = row; this.column = column; }
	public UniformElementRef(UniformData data, int row) { this(data, row, 0); }
	public UniformElementRef(UniformData data) { this(data, 0, 0); }
}
