package impl;

/**
 * The types of tasks for the TaskManager framework. The returned ids must be
 * greater than <code>RESERVED</code>.
 */
public class TaskTypes {

	/** NULL COMMAND TYPE */
	public static final int RESERVED = 0;

	/**
	 * Each _NAME string pairs with the int type declared after it. Ids must be unique and greater
	 * than RESERVED.
	 */
	public static final String LoadMap_NAME = "LoadMap";
	/** Type used for loading terrain */
	public static final int LoadMap = 1;

	public static final String CreateSceneObject_NAME = "CreateSceneObject";
	/** Type used for creating scene objects */
	public static final int CreateSceneObject = 2;

	public static final String CreateBlockData_NAME = "CreateBlockData";
	/** Type used for creating block data */
	public static final int CreateBlockData = 3;

	/**
	 * The name is "RemoveMap" but its constant is RemoveMapData; no type uses 4.
	 */
	public static final String RemoveMap_NAME = "RemoveMap";
	/** Removing a map from the system. This unloads the map. */
	public static final int RemoveMapData = 5;

	public static final String LoadDistanceBlockData_NAME = "LoadDistanceBlockData";
	/**
	 * Type used for making distance block data changes. This is the loaded
	 * terrain blocks.
	 */
	public static final int LoadDistanceBlockData = 6;

	public static final String LoadLodBlockData_NAME = "LoadLodBlockData";
	/**
	 * Type used for making LOD block data changes for board block data. This is
	 * the non loaded blocks, just in the view.
	 */
	public static final int LoadLodBlockData = 7;

	public static final String AddBlockDataToSceneGraph_NAME = "AddBlockDataToSceneGraph";
	/**
	 * Adding a block to the view of the world. This is the load phase of a
	 * map/block.
	 */
	public static final int AddBlockDataToSceneGraph = 8;

	/**
	 * The constant is RemoveBlock_NAME, yet its value is the full "RemoveBlockFromSceneGraph".
	 */
	public static final String RemoveBlock_NAME = "RemoveBlockFromSceneGraph";
	/**
	 * Removing a block from the view of the world. The block is still loaded
	 * and can still be updated.
	 */
	public static final int RemoveBlockFromSceneGraph = 9;

	public static final String UpdateBlockGrid_NAME = "UpdateBlockGrid";
	/**
	 * Used for inner block update.
	 */
	public static final int UpdateBlockGrid = 10;

}
