// Plain stand-in for the engine class com.jme.scene.VBOInfo, written from this project's calls; it renders nothing.
package com.jme.scene;

public class VBOInfo {
	private final boolean defaultVBO;
	private boolean vboIndexEnabled;
	private int vboVertexID, vboNormalID, vboIndexID;

	public VBOInfo(boolean defaultVBO) {
		this.defaultVBO = defaultVBO;
	}

	public void setVBOIndexEnabled(boolean enabled) {
		vboIndexEnabled = enabled;
	}

	public int getVBOVertexID() {
		return vboVertexID;
	}

	public void setVBOVertexID(int id) {
		vboVertexID = id;
	}

	public int getVBONormalID() {
		return vboNormalID;
	}

	public void setVBONormalID(int id) {
		vboNormalID = id;
	}

	public void setVBOIndexID(int id) {
		vboIndexID = id;
	}
}
