/*
 * Square point grid that follows a position: points sit gridHolePointDistance apart around a
 * centre cell, and an update shifts them all so the centre lands on the last recorded position.
 * seed must be called once after construction; updatePointGridCentre only records a position, and
 * needsGridUpdate compares it with the centre.
 */
package demo.state;

public class RegularBlockGrid extends RegularPointGrid {

	int newPosX;
	int newPosY;

	private int middlePoint = 0;
	protected final int calculatedFarCornerOffset;

	public RegularBlockGrid(int gridHolePointDistance, int gridWidth)
	{
		super(gridHolePointDistance, gridWidth);

		// createGrids reads this offset, so it runs only after it is set. With width 9 and spacing
		// 10 the offset is 4*-10 = -40 and the middle index 10*4 = 40, cell (4,4), so the first
		// centre point is (0,0).
		calculatedFarCornerOffset = (((this.gridWidth-1)/2)*-gridHolePointDistance);
		middlePoint = (this.gridWidth+1)*(this.gridWidth/2);

		createGrids();
	}

	//Seed the grids for the first time, must be done after creation
	public void seed(int startingPositionX, int startingPositionY) 
	{
		newPosX = startingPositionX;
		newPosY = startingPositionY;
		
		seed();

	}

	@Override
	public void updatePointGridCentre(int posX, int posY)
	{
		this.newPosX = posX;
		this.newPosY = posY;		
	}

	public boolean needsGridUpdate()
	{
		// Tolerance is gridWidth world units, not the spacing: with centre (0,0) and width 9,
		// (9,-9) needs no update but (10,0) does.
		if((gridHolePoints[middlePoint].x+gridWidth)>=newPosX&&(gridHolePoints[middlePoint].x-gridWidth)<=newPosX&&(gridHolePoints[middlePoint].y+gridWidth)>=newPosY&&(gridHolePoints[middlePoint].y-gridWidth)<=newPosY)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public void updateGrids()
	{
		doPointGridUpdate();
	}

	protected void seed()
	{
		doPointGridUpdate();
	}

	@Override
	protected void createGrids()
	{
		gridHolePoints = new Point[(gridWidth*gridWidth)];

		for(int i=0;i<gridHolePoints.length;i++)
		{
			gridHolePoints[i] = new Point();
		}

		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				gridHolePoints[x+(y*gridWidth)].x +=((x*gridHolePointDistance)+calculatedFarCornerOffset);
				gridHolePoints[x+(y*gridWidth)].y +=((y*gridHolePointDistance)+calculatedFarCornerOffset);
			}
		}	
	}

	protected void doPointGridUpdate()
	{
		// Moving every point by the centre's offset keeps the spacing; centre (0,0) and new
		// position (25,-5) move all points by (25,-5).
		int centreXChanged =  (newPosX-gridHolePoints[middlePoint].x);
		int centreYChanged =  (newPosY-gridHolePoints[middlePoint].y);

		for(int x=0;x<gridWidth;x++)
		{

			for(int y=0;y<gridWidth;y++)
			{								
				//Shift every point by the change of the centre point
				gridHolePoints[x+(y*gridWidth)].x+=centreXChanged;
				gridHolePoints[x+(y*gridWidth)].y+=centreYChanged;
			}
		}

		printGrid();
	}

	public void printGrid()
	{
		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				System.out.println("At "+x+" "+y+" value = "+gridHolePoints[x+(y*gridWidth)].x+" "+gridHolePoints[x+(y*gridWidth)].y);								
			}
		}
	}

	public int getNewPosX() {
		return newPosX;
	}

	public int getNewPosY() {
		return newPosY;
	}
}
