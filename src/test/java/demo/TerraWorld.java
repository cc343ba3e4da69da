/*
 * Runs the demo headless for the tests, one frame at a time. start registers the four task pools
 * and two thread queues on Demo's task manager, runs MockTaskManagerRunner on a thread of its own
 * and creates and initialises the scene graph app. It then steps frames until 25 TerraMesh nodes
 * hang under TerraWorldView. After that, tests call frame or framesUntil to move the world on and
 * meshes to inspect it; frame needs start to have set the shared static app first.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.runner.ThreadRunner;

import demo.store.StateManager;
import demo.structure.TerraMesh;
import demo.structure.TerraWorldView;
import demo.task.AddBlockToSceneTask;
import demo.task.CreateBlockDataTask;
import demo.task.LoadMapTask;
import demo.task.UpdateBlockGridTask;

import impl.MockTaskManagerRunner;
import impl.TaskTypes;
import impl.ThreadTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.draveno.jmex.terra.TerraViewProperties;

/**
 * The program joined as Demo.startUp joins it, headless: the game is set up without its loop, and
 * the tests drive its frames.
 */
class TerraWorld {

	static TerraWorldSceneGraph app;

	/**
	 * Starts from the default height map (map files of an earlier run are deleted) and streams
	 * until the 5 x 5 normal-view blocks hang under the view.
	 */
	static TerraWorldSceneGraph start() {
		for (File file : new File(".").listFiles()) {
			// matches tests the whole name, so the trailing .* removes any file with one of these
			// prefixes, such as tw_grid0_0.h.terra or splatalpha1_0_0.png.
			if (file.getName().matches("(tw_grid|splatkey|splatalpha|scob).*")) {
				file.delete();
			}
		}
		Demo demo = new Demo();
		demo.tm.addTaskPool(TaskTypes.UpdateBlockGrid, TaskTypes.UpdateBlockGrid_NAME, UpdateBlockGridTask.class, 2);
		demo.tm.addTaskPool(TaskTypes.LoadMap, TaskTypes.LoadMap_NAME, LoadMapTask.class, 10);
		demo.tm.addTaskPool(TaskTypes.CreateBlockData, TaskTypes.CreateBlockData_NAME, CreateBlockDataTask.class, 120);
		demo.tm.addTaskPool(TaskTypes.AddBlockDataToSceneGraph, TaskTypes.AddBlockDataToSceneGraph_NAME,
				AddBlockToSceneTask.class, 60);
		demo.tm.addThreadQueue(ThreadTypes.FILE_SYSTEM, new ThreadRunner(), false);
		demo.tm.addThreadQueue(ThreadTypes.MEMORY_SYSTEM, new ThreadRunner(), true);
		new Thread(new MockTaskManagerRunner(demo.tm)).start();
		Vector3f scale = new Vector3f(14, .7f, 14);
		StateManager stateManager = new StateManager(256, 8, scale);
		app = new TerraWorldSceneGraph(demo.tm, stateManager, new TerraViewProperties(scale, ColorRGBA.white, 4));
		app.initSystem();
		app.initGame();
		// Through framesUntil, the test fails if the 25 meshes are not there within 30 seconds.
		framesUntil(() -> meshes().size() == 25);
		return app;
	}

	static void frame() {
		app.update(-1);
		app.render(-1);
	}

	/**
	 * The condition is checked before each frame, so one that is already true runs no frame. Each
	 * frame is followed by a 5 ms pause, an interrupt only cuts that pause short, and an assertion
	 * fails the test once 30 seconds have passed.
	 */
	static void framesUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	static TerraWorldView view() {
		return TerraWorldView.getInstance();
	}

	static List<TerraMesh> meshes() {
		List<TerraMesh> meshes = new ArrayList<TerraMesh>();
		collect(view(), meshes);
		return meshes;
	}

	private static void collect(Spatial spatial, List<TerraMesh> meshes) {
		if (spatial instanceof TerraMesh) {
			meshes.add((TerraMesh) spatial);
		} else if (spatial instanceof Node) {
			// The loop walks a copy of the child list, so children added or removed while
			// collecting do not upset the iteration.
			for (Spatial child : new ArrayList<Spatial>(((Node) spatial).getChildren())) {
				collect(child, meshes);
			}
		}
	}
}
