/*
 * Base for a square grid of evenly spaced points: it holds spacing, width and point array, and
 * bumps an even width up by one so a centre cell exists.
 */
package demo.state;

public abstract class RegularPointGrid {

	protected int gridHolePointDistance;
	protected int gridWidth;
	
	public Point[] gridHolePoints;
	
	protected boolean skipMissedGridHoles = false;


	public RegularPointGrid(int gridHolePointDistance, int gridWidth)
	{		
		this.gridHolePointDistance = gridHolePointDistance;
		this.gridWidth = gridWidth;

		if(gridWidth%2!=0)
		{
			//Not even
		}
		else
		{
			//Even
			this.gridWidth++;
		}
	}

	protected abstract void updateGrids();

	protected abstract void createGrids();

	public abstract void updatePointGridCentre(int posX, int posY);
	
}
