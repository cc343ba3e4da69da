// Plain stand-in for the engine class com.jme.app.BaseSimpleGame, written from this project's calls; it renders nothing.
package com.jme.app;

import com.jme.input.InputHandler;
import com.jme.input.KeyInput;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.state.LightState;
import com.jme.system.DisplaySystem;

public abstract class BaseSimpleGame {
	protected DisplaySystem display;
	protected Camera cam;
	protected Node rootNode, fpsNode;
	protected LightState lightState;
	protected InputHandler input;
	protected float tpf;
	protected boolean pause, finished;
	private long lastUpdate;

	/** No settings dialog is shown. */
	public void setDialogBehaviour(int behaviour) {
	}

	/**
	 * Sets up, then updates and renders about every 5 ms until finished or the window was closed;
	 * then cleans up and ends the JVM.
	 */
	public void start() {
		try {
			initSystem();
			initGame();
			while (!finished && !display.isClosing()) {
				update(-1);
				render(-1);
				Thread.sleep(5);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			cleanup();
		} finally {
			System.exit(0);
		}
	}

	public void initSystem() {
		display = DisplaySystem.getDisplaySystem();
		cam = new Camera(display.getWidth(), display.getHeight());
		cam.setFrustumPerspective(45, (float) display.getWidth() / display.getHeight(), 1, 1000);
		cam.setLocation(new Vector3f(0, 0, 25));
		cam.update();
		display.getRenderer().setCamera(cam);
		rootNode = new Node("rootNode");
		fpsNode = new Node("fpsNode");
		lightState = display.getRenderer().createLightState();
		rootNode.setRenderState(lightState);
	}

	public void initGame() {
		simpleInitGame();
		rootNode.updateGeometricState(0, true);
		rootNode.updateRenderState();
	}

	/** tpf is the time since the last update in seconds, at most 0.1 (0.001 on the first call). */
	protected void update(float interpolation) {
		long now = System.nanoTime();
		tpf = lastUpdate == 0 ? 0.001f : Math.min((now - lastUpdate) / 1e9f, 0.1f);
		lastUpdate = now;
		if (input != null) {
			input.update(tpf);
		}
		if (KeyInput.get().isKeyDown(KeyInput.KEY_ESCAPE)) {
			finished = true;
		}
	}

	protected void render(float interpolation) {
	}

	protected void simpleRender() {
	}

	protected void doDebug(Renderer r) {
	}

	protected void cleanup() {
	}

	protected abstract void simpleInitGame();
}
