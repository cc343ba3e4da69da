/*
 * Square of terrain keys in a flat array indexed x + y*width, created once and afterwards
 * overwritten in place field by field, so newGrid must be at least as long.
 */
package demo.state;

import demo.store.TerrainKey;

public class BlockGrid {

	public TerrainKey[] grid;
	
	public BlockGrid(int gridWidth)
	{		
		grid = new TerrainKey[gridWidth*gridWidth];
		
		for(int i=0;i<grid.length;i++)
		{
			grid[i] = new TerrainKey(0,0,0,0,TerrainKey.KEY_MAP_AND_BLOCK);
		}		
	}
	
	public void copyFrom(TerrainKey[] newGrid)
	{
		for(int i=0;i<grid.length;i++)
		{
			grid[i].update(newGrid[i].x, newGrid[i].y, newGrid[i].xx, newGrid[i].yy, newGrid[i].keyType);
		}	
	}
	
	

}
