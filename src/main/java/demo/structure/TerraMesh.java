/*
 * Wraps one terrain block's vertex, normal, texture and index buffers as a jME TriMesh named and
 * keyed by the block's TerrainKey. The constructor copies the block's delete and ditch flags and
 * builds the mesh once from the block's buffers. After the renderer has assigned VBO ids, draw can
 * drop the client-side vertex and normal buffers. cleanUp frees the GPU buffers through
 * deleteVBOs. calcSurfaceNormal blends the stored normals at a fractional grid position, reusing
 * scratch vectors between calls.
 */
package demo.structure;

import com.jme.bounding.BoundingBox;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.TriMesh;
import com.jme.scene.VBOInfo;
import com.jme.scene.batch.TriangleBatch;
import com.jme.system.DisplaySystem;
import com.jme.util.geom.BufferUtils;

import demo.store.TerrainKey;

public class TerraMesh extends TriMesh {

	/**
	 * Fixed at construction from the block's properties; they gate deleteVBOs and the buffer
	 * ditching in draw.
	 */
	public final boolean deleteVBO, ditchVBO;
	private boolean requiresSave=false;
	public TerrainKey xy;
	// ---------------------------------------------- VBO
	public static VBOInfo vboinfo = null;
	protected boolean deleted = false;
	protected boolean ditch = false;
	/**
	 * Scratch vectors reused by every calcSurfaceNormal call, so concurrent calls on one mesh
	 * would share them.
	 */
	private Vector3f store;
	private Vector3f calcVec1 = new Vector3f();
	private Vector3f calcVec2 = new Vector3f(); 
	private Vector3f calcVec3 = new Vector3f(); 

	public TerraMesh(TerraBlock terraData) {
		super("mesh:" + terraData.xy);
		this.xy = terraData.xy;
		deleteVBO = terraData.terraProperties.useDeleteVBO;
		ditchVBO = terraData.terraProperties.useDitchVBO;
		buildTerraBlockMesh(terraData);
	}
	
	/**
	 * reconstruct receives a null colour buffer and places the texture coordinates in unit 0; the
	 * same buffer is then also bound to unit 1. The model bound is computed before any locking,
	 * because locking freezes bounds, transforms and shadows. An index VBO is enabled only when
	 * both useVBO and useIndicisVBO are set.
	 */
	public void buildTerraBlockMesh(TerraBlock terra){
		reconstruct(
				terra.verticesbuffer,
				terra.normalbuffer, null,
				terra.texturebuffer,
				terra.indicesbuffer);
		setDefaultColor(terra.terraProperties.defaultColor);
		TriangleBatch batch = getBatch(0);
		batch.setTextureBuffer(terra.texturebuffer, 1);
		setModelBound(new BoundingBox());
		updateModelBound();
		if (terra.terraProperties.useVBO) {
			setVBOInfo(new VBOInfo(true));
			if (terra.terraProperties.useIndicisVBO) {
				getVBOInfo(0).setVBOIndexEnabled(true);
			}

		} else {
			setVBOInfo(new VBOInfo(false));
		}
		updateRenderState();
		if (terra.terraProperties.useLocking) {
			lockBounds();
			lockTransforms();
			lockShadows();
		}
	}
	
	/**
	 * Does nothing unless the deleteVBO flag is set. Resetting both ids to -1 also keeps draw's
	 * ditch check, which needs ids above zero, from firing afterwards.
	 */
	public void deleteVBOs() {
		if(deleteVBO == false)
			return;
		System.out.println("del. VBOS: " + xy);
		deleted = true;
		DisplaySystem.getDisplaySystem().getRenderer().deleteVBO(getVertexBuffer(0));
		DisplaySystem.getDisplaySystem().getRenderer().deleteVBO(getNormalBuffer(0));
		getVBOInfo(0).setVBOVertexID(-1);
		getVBOInfo(0).setVBONormalID(-1);
	}

	@Override
	public void draw(Renderer r) {
		super.draw(r);
		// This runs one frame after ditch is set, so each buffer has already been drawn with valid
		// VBO ids. Once the vertex buffer is null, later frames skip this branch.
		if(ditch && getVertexBuffer(0) != null ){
			setVertexBuffer(0, null);
			System.out.println("ditched vertex buffer("+xy+"):" + getVBOInfo(0).getVBOVertexID() );
			setNormalBuffer(0, null);
			System.out.println("ditched normal buffer("+xy+"):" + getVBOInfo(0).getVBONormalID() );
		}
		// Ditching is armed only when both client buffers still exist and the renderer has given
		// both of them positive VBO ids.
		if(ditchVBO && !ditch && getVertexBuffer(0) != null  && getVBOInfo(0).getVBOVertexID()>0 && getNormalBuffer(0) != null && getVBOInfo(0).getVBONormalID()>0){
			ditch = true;
		}		
	}

	public boolean hasLockedBounds() {
		if((getLocks()& LOCKED_BOUNDS) != 0)
			return true;
		return false;
	}

	/**
	 * x and z are in grid cells. The method returns null outside the range 0 to blocksize-1 on
	 * either axis. The returned vector is the shared store field, so the next call overwrites it.
	 */
	public Vector3f calcSurfaceNormal(float x, float z, int blocksize, Vector3f stepScale) {
		float col = FastMath.floor(x);
		float row = FastMath.floor(z);

		if (col < 0 || row < 0 || col >= blocksize - 1
				|| row >= blocksize - 1)
			return null;
		float intOnX = x - col;
		float intOnZ = z - row;

		if (store == null) {
			store = new Vector3f();
		}

		Vector3f topLeft = store, topRight = calcVec1, bottomLeft = calcVec2, bottomRight = calcVec3;
		// The normals are stored row-major. For example, blocksize 33, x=2.25 and z=1.5 give col
		// 2, row 1 and focalSpot 35, with neighbours 36, 68 and 69.
		int focalSpot = (int) (col + (row * blocksize));

		TriangleBatch batch = getBatch(0);
		BufferUtils.populateFromBuffer(topLeft, batch.getNormalBuffer(),
				focalSpot);
		BufferUtils.populateFromBuffer(topRight, batch.getNormalBuffer(),
				focalSpot + 1);
		BufferUtils.populateFromBuffer(bottomLeft, batch.getNormalBuffer(),
				focalSpot + blocksize);
		BufferUtils.populateFromBuffer(bottomRight, batch.getNormalBuffer(),
				focalSpot + blocksize + 1);

		// Uses weighted average based on position on plane to determine the normal

		topLeft.interpolate(topRight, intOnX);
		bottomLeft.interpolate(bottomRight, intOnX);
		// Continuing the example, the two rows are first blended 0.25 of the way along x, and the
		// results are then blended 0.5 of the way along z.
		topLeft.interpolate(bottomLeft, intOnZ);

		return topLeft.normalizeLocal();
	}

	public void cleanUp() {
		this.deleteVBOs();
	}

	public boolean getRequiresSave() {		
		return requiresSave;
	}

	public void setRequiresSave(boolean requiresSave) {
		this.requiresSave = requiresSave;
	}	
}
