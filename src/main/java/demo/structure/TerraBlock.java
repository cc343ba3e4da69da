/*
 * Builds one square terrain block: vertex, normal, index and texture-coordinate buffers filled
 * from MapStore height lookups, with the mesh later placed under a parent node at the block's
 * world origin. The constructor loads the map entry, computes the block's slot, then runs origins,
 * vertices, normals, texture coordinates and texture states in that order. Slot lookups need
 * positionInMap, and the normal and texture buffers are sized by verticescount from buildVertices.
 * The origin table, index buffer and texture grid are static and shared by every block.
 */
package demo.structure;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.util.geom.BufferUtils;

import demo.store.MapStore;
import demo.store.TerrainKey;
import demo.store.map.TerraMap;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.draveno.jmex.terra.TerraViewProperties;

public class TerraBlock {
	protected int totalSize;
	protected Vector3f stepScale;
	protected int numtex;
	public TerrainKey xy;
	protected Vector3f origin;
	public int blocksize;
	/**
	 * Grid coordinates of the block's first vertex; vertex and normal lookups add offsets to
	 * these.
	 */
	public int upperx, uppery;
	public boolean deleted = false;
	protected MapStore terraManager;
	public FloatBuffer verticesbuffer, normalbuffer, texturebuffer;
	public IntBuffer indicesbuffer;
	/**
	 * One index buffer serves all blocks, because triangle layout depends only on blocksize.
	 */
	private static IntBuffer bufindices = null;
	private static FloatBuffer[] texturebufferGrid = null;
	private static Vector3f[] origins = null;

	TerraViewProperties terraProperties;
	protected TerraMesh mesh = null;

	private int verticescount = 0;
	/**
	 * Scratch vector reused by buildNormals to avoid allocating per lookup.
	 */
	private final Vector3f _temp3f = new Vector3f();
	TerraMap mapdataEntry = null;
	private Node meshParent;
	private Node sceneObjectsParent;
	private int positionInMap = 0;

	public TerraBlock(MapStore terraManager, int x, int y, TerraViewProperties terraProperties, TerrainKey xy) {
		this.terraManager = terraManager;
		this.upperx = x;
		this.uppery = y;
		this.xy = xy;
		this.blocksize = terraManager.getBlockSize();
		this.terraProperties = terraProperties;
		this.stepScale = terraProperties.terraScale;
		this.totalSize = blocksize;
		this.numtex = terraProperties.texturesPerBlock;

		// The origin table is sized once, from the first block's MapStore, and reused by later
		// blocks.
		if (origins == null) {
			origins = new Vector3f[terraManager.getBlocksInMap()];
		}

		// A fresh array is assigned on each construction, so slot 0 is null again and
		// buildTextureCoordinates rebuilds the whole grid.
		texturebufferGrid = new FloatBuffer[terraManager.getBlocksInMap()];
		loadMapDataEntry();
		// Must precede updateTerra, which indexes the origin and texture tables by positionInMap.
		calculatePsitionInMap();
		updateTerra();
	}

	private void loadMapDataEntry() {
		mapdataEntry = terraManager.getMapDataEntry(xy.x, xy.y);

		if (mapdataEntry == null) {
			// we should NEVER end up here!
			System.out.println("Pa5radox");
		}
	}

	public void doInit() {

	}

	/**
	 * Returns the existing mesh if there is one; otherwise it builds a mesh from this block's
	 * buffers and attaches it to meshParent.
	 */
	public TerraMesh createTerraBlockMesh() {
		if (mesh != null) {
			return mesh;
		}

		mesh = new TerraMesh(this);

		// The parent nodes are created once, at the block origin, so a mesh rebuilt after cleanUp
		// reuses them.
		if (meshParent == null) {
			meshParent = new Node("Mesh Parent");
			sceneObjectsParent = new Node("Mesh Parent");

			meshParent.setLocalTranslation(origin);
			sceneObjectsParent.setLocalTranslation(origin);
		}

		// The mesh sits at zero locally, so its world position comes entirely from the parent's
		// origin translation.
		mesh.getLocalTranslation().set(0, 0, 0);

		if (!meshParent.hasChild(mesh)) {
			meshParent.attachChild(mesh);
			meshParent.updateGeometricState(0, true);
			mesh.updateGeometricState(0, true);
		}

		return mesh;
	}

	public TerraMesh getTerraBlockMesh() {
		return mesh;
	}

	public void updateBlockMesh() {
		// Nothing to update until createTerraBlockMesh has run.
		if (mesh == null) {
			return;
		}
		mesh.setIndexBuffer(0, indicesbuffer);
		if (mesh.getVBOInfo(0) != null) {
			if (terraProperties.useIndicisVBO) {
				mesh.getVBOInfo(0).setVBOIndexID(-1);
			}
		}
	}

	boolean showtext = false;

	public void updateTerra() {

		buildOrigins();
		buildVertices();
		buildNormals();
		buildTextureCoordinates();
		buildTexture();
	}

	private void buildOrigins() {
		// A null first slot means the shared origin grid has not been built yet.
		if (origins[0] == null) {
			buildOriginGrid();
		}
		origin = origins[positionInMap];

		System.out.println("At " + upperx + " and " + uppery + " orig = " + origin);

	}

	private void buildOriginGrid() {
		for (int x = 0; x < terraManager.getBlocksInMapWidth(); x++) {
			for (int y = 0; y < terraManager.getBlocksInMapWidth(); y++) {
				// Slot index is x + y × width; with width 4, blocksize 32 and scale 2 on x and z,
				// block (1,3) fills slot 13 with (64, 0, 192).
				origins[x + y * terraManager.getBlocksInMapWidth()] = new Vector3f(x * blocksize * terraProperties.terraScale.x, 0, y * blocksize *
						terraProperties.terraScale.z);
			}
		}

	}

	private void buildVertices() {
		// A block of 32 cells per side needs 33 × 33 = 1089 vertices, so edge vertices coincide
		// with the neighbours' edges.
		verticescount = (blocksize + 1) * (blocksize + 1);
		verticesbuffer = BufferUtils.createVector3Buffer(verticescount);
		verticesbuffer.rewind();

		int eblock = blocksize + 1;
		for (int x = upperx; x < upperx + eblock; x++) {
			for (int y = uppery; y < uppery + eblock; y++) {
				// Buffer index is row-major with y as the row, while the height lookup receives
				// absolute grid coordinates.
				terraManager.setVector3fInBuffer(verticesbuffer, (x - upperx) + ((y - uppery) * eblock), x, y, upperx, uppery, stepScale);
			}
		}

		if (bufindices == null) {
			int detail = 1;
			// With blocksize 32 this gives 32 × 32 × 6 = 6144 indices, that is, two triangles per
			// cell.
			int value = blocksize / detail * (blocksize / detail) * 6;
			int indices[] = new int[value];
			int count = 0;

			for (int x = 0; x < blocksize; x += detail) {
				for (int y = 0; y < blocksize; y += detail) {
					// Each cell (x,y) becomes triangles (x,y)-(x+1,y+1)-(x+1,y) and
					// (x,y)-(x,y+1)-(x+1,y+1), sharing the diagonal.
					indices[count++] = x + y * eblock;
					indices[count++] = (x + detail) + eblock * (y + detail);
					indices[count++] = (x + detail) + y * eblock;
					indices[count++] = x + y * eblock;
					indices[count++] = x + eblock * (y + detail);
					indices[count++] = (x + detail) + eblock * (y + detail);
				}
			}
			bufindices = BufferUtils.createIntBuffer(indices);
		}

		indicesbuffer = bufindices;
	}

	private void buildTextureCoordinates() {
		if (texturebufferGrid[0] == null) {
			buildTextureGrid();
		}
		texturebuffer = texturebufferGrid[positionInMap];
	}

	private void buildTextureGrid() {
		for (int x = 0; x < terraManager.getBlocksInMapWidth(); x++) {
			for (int y = 0; y < terraManager.getBlocksInMapWidth(); y++) {
				createTextureBlock(x, y);
			}
		}
	}

	private void createTextureBlock(int blockX, int blockY) {
		// Sized by verticescount, so buildVertices must already have run.
		texturebufferGrid[blockX + blockY * terraManager.getBlocksInMapWidth()] = BufferUtils.createVector2Buffer(verticescount);

		texturebufferGrid[blockX + blockY * terraManager.getBlocksInMapWidth()].rewind();
		float eblock = blocksize + 1;

		int gridx = blockX * blocksize;
		int gridy = blockY * blocksize;

		int posX = terraManager.findBlockPositionInMap(gridx);
		int posY = terraManager.findBlockPositionInMap(gridy);

		// Each block starts at posX / width in texture space and advances 1/mapSize per vertex;
		// for example, with width 4, posX 1 and mapSize 128, vertex offset 32 gives 0.25 + 0.25 =
		// 0.5.
		float xStart = 1.0f / terraManager.getBlocksInMapWidth() * (posX);
		float yStart = 1.0f / terraManager.getBlocksInMapWidth() * (posY);
		float mapSize = terraManager.getMapSize();
		float textureX = 0, textureY = 0;
		for (int x = gridx; x < gridx + eblock; x++) {
			for (int y = gridy; y < gridy + eblock; y++) {
				int index = (int) ((x - gridx) + ((y - gridy) * eblock));

				textureX = xStart + (x - gridx) / mapSize;
				textureY = yStart + (y - gridy) / mapSize;

				// Absolute puts at index × 2 fill u and v without moving the buffer position.
				texturebufferGrid[posX + posY * terraManager.getBlocksInMapWidth()].put(index * 2, textureX);
				texturebufferGrid[posX + posY * terraManager.getBlocksInMapWidth()].put(index * 2 + 1, textureY);
			}
		}
	}

	/**
	 * Each normal is the normalized cross product of (next row − this vertex) and (next column −
	 * this vertex); swapping the operands would flip every normal. Lookups reach one step past the
	 * last row and column, so getVector3f must answer for those coordinates.
	 */
	private void buildNormals() {
		normalbuffer = BufferUtils.createVector3Buffer(verticescount);

		Vector3f oppositeVector = new Vector3f();
		Vector3f result = new Vector3f();
		int normalIndex = 0;
		int eblock = blocksize + 1;
		for (int row = 0; row < eblock; row++) {
			for (int col = 0; col < eblock; col++) {
				BufferUtils.setInBuffer(terraManager.getVector3f(upperx + col,
						uppery + row + 1, upperx, uppery, stepScale, result)
						.subtractLocal(terraManager.getVector3f(upperx + col,
								uppery + row, upperx, uppery, stepScale,
								_temp3f))
						.crossLocal(oppositeVector
								.set(terraManager.getVector3f(upperx + col + 1,
										uppery + row, upperx, uppery,
										stepScale, _temp3f))
								.subtractLocal(terraManager.getVector3f(upperx + col,
										uppery + row, upperx, uppery,
										stepScale, _temp3f)))
						.normalizeLocal(), normalbuffer, normalIndex);
				// normalIndex = row × eblock + col, which matches the vertex index order.
				normalIndex++;
			}
		}
		// Resets the position to 0 and the limit to the capacity, ready for reading.
		normalbuffer.clear();

	}

	private void buildTexture() {
		// Requires the map entry to have a texture entry set, or this call fails.
		mapdataEntry.getTextureEntry().createTextureStates();
	}

	public void cleanUp() {
		// Only the mesh reference is dropped; the parents and buffers stay for a later
		// createTerraBlockMesh.
		mesh = null;
	}

	public TerraMap getMapdataEntry() {
		return mapdataEntry;
	}

	public Node getMeshParent() {
		return meshParent;
	}

	public Node getSceneObjectsParent() {
		return sceneObjectsParent;
	}

	public void setSceneObjectsParent(Node sceneObjectsParent) {
		this.sceneObjectsParent = sceneObjectsParent;
	}

	public int getPositionInMap() {
		return positionInMap;
	}

	public int getBlockSize() {
		return blocksize;
	}

	public Vector3f getStepScale() {
		return stepScale;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public Vector3f getOrigin() {
		return origin;
	}

	public MapStore getTerraManager() {
		return terraManager;
	}

	private void calculatePsitionInMap() {
		// Converts the corner's grid coordinates into block indices within the map, then combines
		// them into one slot index.
		int x = terraManager.findBlockPositionInMap(upperx);
		int y = terraManager.findBlockPositionInMap(uppery);

		positionInMap = terraManager.findBlockPositonInMap(x, y);
	}
}
