// Plain stand-in for the engine class com.jme.system.DisplaySystem, written from this project's calls; it renders nothing.
package com.jme.system;

import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A 640 x 480 display. Unless headless it opens a blank AWT window that only feeds KeyInput and
 * MouseInput and notes when it is closed.
 */
public class DisplaySystem {
	private static DisplaySystem instance;

	/**
	 * Fixed here, while jME takes the size from createWindow.
	 */
	private final int width = 640, height = 480;
	private final Renderer renderer = new Renderer();
	private String title = "";
	private Frame frame;
	private volatile boolean closing;

	public static synchronized DisplaySystem getDisplaySystem() {
		if (instance == null) {
			instance = new DisplaySystem();
		}
		return instance;
	}

	private DisplaySystem() {
		if (!GraphicsEnvironment.isHeadless()) {
			openWindow();
		}
	}

	private void openWindow() {
		Canvas canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(width, height));
		canvas.setBackground(Color.BLACK);
		frame = new Frame(title);
		frame.add(canvas);
		frame.setResizable(false);
		frame.pack();
		KeyAdapter keys = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				key(e.getKeyCode(), true);
			}

			public void keyReleased(KeyEvent e) {
				key(e.getKeyCode(), false);
			}
		};
		canvas.addKeyListener(keys);
		frame.addKeyListener(keys);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				button(e, true);
			}

			public void mouseReleased(MouseEvent e) {
				button(e, false);
			}

			public void mouseMoved(MouseEvent e) {
				move(e);
			}

			public void mouseDragged(MouseEvent e) {
				move(e);
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closing = true;
			}
		});
		frame.setVisible(true);
		canvas.requestFocus();
	}

	private static void key(int awtCode, boolean down) {
		int code = switch (awtCode) {
		case KeyEvent.VK_W -> KeyInput.KEY_W;
		case KeyEvent.VK_A -> KeyInput.KEY_A;
		case KeyEvent.VK_S -> KeyInput.KEY_S;
		case KeyEvent.VK_D -> KeyInput.KEY_D;
		case KeyEvent.VK_F -> KeyInput.KEY_F;
		case KeyEvent.VK_ESCAPE -> KeyInput.KEY_ESCAPE;
		// Only these six keys reach KeyInput and any other is dropped, whereas jME's KeyInput
		// reports every key.
		default -> -1;
		};
		if (code >= 0) {
			KeyInput.get().setKeyDown(code, down);
		}
	}

	private void button(MouseEvent e, boolean down) {
		move(e);
		// Only the left and right buttons reach MouseInput, as buttons 0 and 1; the middle button
		// is dropped.
		if (e.getButton() == MouseEvent.BUTTON1) {
			MouseInput.get().setButtonDown(0, down);
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			MouseInput.get().setButtonDown(1, down);
		}
	}

	private void move(MouseEvent e) {
		MouseInput.get().setPosition(e.getX(), height - 1 - e.getY());
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (frame != null) {
			frame.setTitle(title);
		}
	}

	/** True once the window was closed. */
	public boolean isClosing() {
		return closing;
	}

	/** Unprojects through the renderer's current camera (see Camera.getWorldCoordinates). */
	public Vector3f getWorldCoordinates(Vector2f screenPos, float zPos) {
		return renderer.getCamera().getWorldCoordinates(screenPos, zPos);
	}
}
