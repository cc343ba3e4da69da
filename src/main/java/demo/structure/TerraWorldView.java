/*
 * Scene root node for the terrain, exposed as a static singleton that each constructor call
 * replaces. update converts the camera position into terrain grid cells and recentres the
 * stencil's point grid there. addMeshToScene builds a block's mesh and hangs it under its map node
 * and splatting pass node: it unlocks each node it touches, refreshes geometry and bounds, then
 * locks them again. The resetCounter and next pair keep their own counter state for a spiral walk
 * outward from a start cell.
 */
package demo.structure;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Node;
import com.jme.scene.PassNode;

import demo.sceneaction.TerraWorldAddSceneObjectsAction;
import demo.store.StateManager;
import demo.store.texture.TextureMapEntry;

import org.draveno.jmex.terra.TerraViewProperties;

public class TerraWorldView extends Node {

	public static boolean newTasking = false, newGeomPass = true;
	public int lastx, lasty, lasth;

	private static TerraWorldView instance;

	public int terrainOffsetX, terrainOffsetY;

	public static TerraWorldView getInstance() {
		return instance;
	}

	protected int maxpasses = 0;

	public static final String PASS_CURRENT = "current_pre",
			PASS_MAP = "MAP_PASS", PASS_BLOCK = "BLOCK_PASS", PASS_ADD = "block_add";
	public Camera cam;
	protected TerraViewProperties terraProperties;

	private static final long serialVersionUID = 1L;

	public int startx;
	public int starty;

	public TerraWorldView(String name, Camera cam,
			TerraViewProperties terraProperties, int loadViewDistance,
			int viewDistance) {
		super(name);
		instance = this;
		this.terraProperties = terraProperties;
		this.cam = cam;
		// The offset is 128 cells times the truncated scale, so a scale of 2.5 gives 2 × 128 =
		// 256.
		this.terrainOffsetX = 128
				* (int) terraProperties.terraScale.x;
		this.terrainOffsetY = 128
				* (int) terraProperties.terraScale.z;
	}

	public void update() {

		// Dividing by the scale yields grid cells, and the int cast truncates toward zero. For
		// example, x=100 with scale 4 gives cell 25, while -0.5 gives cell 0.
		lastx = (int) (cam.getLocation().x / terraProperties.terraScale.x);
		lasty = (int) (cam.getLocation().z / terraProperties.terraScale.z);
		lasth = (int) cam.getLocation().y;

		StateManager.getInstance().getStencil().updatePointGridCentre(lastx,
				lasty);
	}

	public TerraViewProperties getTerraProperties() {
		return terraProperties;
	}

	public Camera getCam() {
		return cam;
	}

	public void setCam(Camera cam) {
		this.cam = cam;
	}

	public Vector3f getScale() {
		return terraProperties.terraScale;
	}

	public void addMeshToScene(TerraBlock meshData) {

		final TerraMesh mesh = meshData.createTerraBlockMesh();
		meshData.deleted = true;

		TextureMapEntry teme=meshData
		.getMapdataEntry().getTextureEntry();

		final Node map = meshData.getMapdataEntry()
				.getMapNode();
		final PassNode pn = teme.getSplattingPassNode();

		Node vroot = meshData.getMeshParent();

		// If the block's mesh parent is already under the pass node, the method returns before any
		// lock is changed.
		if (pn.hasChild(vroot))
			return;

		// The lock state is remembered so that the mesh and its parent are relocked only if they
		// started out locked.
		final boolean hasLockedBounds = mesh.hasLockedBounds();
		if (hasLockedBounds) {
			mesh.unlockBounds();
			mesh.unlockTransforms();
			mesh.unlockShadows();
			vroot.unlockBounds();
			vroot.unlockTransforms();
			vroot.unlockShadows();
		}
		// The map and pass node are unlocked here regardless of their state and are locked again
		// at the end, so both always finish locked.
		map.unlockBounds();
		map.unlockTransforms();
		map.unlockShadows();
		pn.unlockBounds();
		pn.unlockTransforms();
		pn.unlockShadows();


		if (!hasChild(map)) {
			attachChild(map);
		}
		if (!map.hasChild(pn))
			map.attachChild(pn);

		map.attachChild(meshData.getSceneObjectsParent());

		// Geometry and bounds are refreshed while the nodes are unlocked; locked nodes would keep
		// their stale values.
		mesh.updateGeometricState(0, true);
		mesh.updateModelBound();
		vroot.updateGeometricState(0, true);
		vroot.updateWorldVectors();
		vroot.updateModelBound();

		if (!pn.hasChild(vroot))
			pn.attachChild(vroot);
		if (!map.hasChild(meshData
				.getSceneObjectsParent()))
			map.attachChild(meshData.getSceneObjectsParent());

		// Scene objects are added before the second refresh, so the recomputed bounds include
		// them.
		addSceneObjects(meshData);
		
		mesh.updateGeometricState(0, true);
		mesh.updateModelBound();
		vroot.updateGeometricState(0, true);
		vroot.updateWorldVectors();
		vroot.updateModelBound();

		map.updateRenderState();
		map.updateWorldBound();
		map.updateGeometricState(0, true);
		map.updateWorldVectors();
		updateGeometricState(0, true);

		if (hasLockedBounds) {
			mesh.lockBounds();
			mesh.lockTransforms();
			mesh.lockShadows();
			vroot.lockBounds();
			vroot.lockTransforms();
			vroot.lockShadows();
		}

		pn.updateRenderState();
		pn.updateWorldBound();
		pn.updateWorldVectors();
		pn.updateGeometricState(0, true);
		map.updateRenderState();
		map.updateWorldBound();
		map.updateGeometricState(0, true);
		map.updateWorldVectors();
		updateGeometricState(0, true);

		pn.lockBounds();
		pn.lockTransforms();
		pn.lockShadows();

		map.lockBounds();
		map.lockTransforms();
		map.lockShadows();
	}

	private void addSceneObjects(TerraBlock tdata){
		new TerraWorldAddSceneObjectsAction(tdata, tdata.getTerraManager()).doAction();
	}


	private int currentx=0, currenty=0, dir=0, maxsteps=0, step=0, orientation=1;
	private boolean clockwise = true;
	private static final int RIGHT=1, DOWN=2, LEFT=3, UP=4;
	/**
	 * Setting dir to 0 makes the first next call only pick the direction, without moving.
	 */
	private void resetCounter(int x, int y, int orientation, boolean clockwise){
		currentx=x;
		currenty=y;
		this.orientation=orientation;
		this.clockwise=clockwise;
		dir=0;
		maxsteps=1;
		step=0;
	}
	// Advances one step along an outward spiral around the start position
	private void next(){
		// Tracing from (0,0) with RIGHT and clockwise, successive calls reach (0,0), (1,0), (1,1),
		// (0,1), (-1,1), (-1,0), (-1,-1). The legs are therefore 1, 1, 2, 2, 3, ... cells long.
		if(step < maxsteps)
		switch(dir){
		case RIGHT:
			currentx++;
			break;
		case DOWN:
			currenty++;
			break;
		case LEFT:
			currentx--;
			break;
		case UP:
			currenty--;
			break;
		
		} 
		if(dir == 0){
			dir=orientation;
			return;
		}
		if(++step>=maxsteps){
			step=0;
			if(clockwise)if(++dir>UP)dir=RIGHT;
			if(!clockwise)if(--dir<RIGHT)dir=UP;
			// The leg length grows only when the walk turns into the orientation direction or its
			// opposite, so each length is used for two legs.
			if(orientation == dir || Math.abs(orientation-dir)==2)maxsteps++;
		}
		 
	}
}
