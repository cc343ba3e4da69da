// Plain stand-in for the engine class com.jme.renderer.Renderer, written from this project's calls; it renders nothing.
package com.jme.renderer;

import com.jme.scene.state.CullState;
import com.jme.scene.state.FogState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.TextureState;
import com.jme.scene.state.ZBufferState;

import java.nio.FloatBuffer;

public class Renderer {
	public static final int QUEUE_TRANSPARENT = 3;

	private Camera camera;

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public CullState createCullState() {
		return new CullState();
	}

	public ZBufferState createZBufferState() {
		return new ZBufferState();
	}

	public FogState createFogState() {
		return new FogState();
	}

	public LightState createLightState() {
		return new LightState();
	}

	public TextureState createTextureState() {
		return new TextureState();
	}

	/**
	 * Does nothing here, while jME's renderer frees the buffer's VBO on the graphics card.
	 */
	public void deleteVBO(FloatBuffer buffer) {
	}
}
