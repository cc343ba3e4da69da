/*
 * Runs a jME game that shows streamed terrain through a TerraWorldView, loads a bike model as the
 * player, and lets mouse clicks raise or lower terrain heights. simpleInitGame must run first: it
 * builds light, fog, skybox, the view, the player, input and the render passes. Each frame after
 * that, update calls simpleUpdate, which updates the view and then runs doUpdate. doUpdate invokes
 * queued scene actions, keeps the skybox on the camera and handles clicks. A click picks
 * triangles, edits the map store's heights and rebuilds the touched block mesh, and cleanup saves
 * unsaved map data before the base class shuts down.
 */
package demo;

import com.jme.app.BaseSimpleGame;
import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.input.ChaseCamera;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.input.KeyboardLookHandler;
import com.jme.input.MouseInput;
import com.jme.input.MouseLookHandler;
import com.jme.intersection.PickResults;
import com.jme.intersection.TrianglePickResults;
import com.jme.light.DirectionalLight;
import com.jme.math.Ray;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.pass.BasicPassManager;
import com.jme.renderer.pass.RenderPass;
import com.jme.scene.Node;
import com.jme.scene.Skybox;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;
import com.jme.scene.state.CullState;
import com.jme.scene.state.FogState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;
import com.jme.util.export.binary.BinaryImporter;
import com.manager.TaskManager;

import demo.sceneaction.SceneActionStore;
import demo.store.StateManager;
import demo.store.TerrainKey;
import demo.structure.TerraBlock;
import demo.structure.TerraMesh;
import demo.structure.TerraWorldView;
import demo.terrainrules.SceneObjectFactory;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Logger;

import jmetest.effects.water.TestQuadWater;
import jmetest.flagrushtut.lesson8.Lesson8;
import jmetest.flagrushtut.lesson9.Vehicle;

import org.draveno.jmex.terra.TerraViewProperties;

public class TerraWorldSceneGraph extends BaseSimpleGame {
    private static final Logger logger = Logger.getLogger(TerraWorldSceneGraph.class
            .getName());

    static final String CMD_FOG = "fog";

    // World rendering property - display distance
    int rendering = 160;
    /**
     * Loading distance passed to TerraWorldView with rendering: 160 + 220 = 380.
     */
    int loading = rendering + 220;
    FogState fogstate;
    CullState cullstate;

    // Fog properties
    protected float fogstart = 250f;

    /**
     * Starts at 250 + 150 = 400; getView later replaces both fog fields.
     */
    protected float fogend = fogstart + 150;

    /**
     * Evaluated once at construction as 400 + 50 = 450, so the later change to fogend in getView
     * does not reach it.
     */
    float camFar = fogend + 50;

    // Chase Cam
    private ChaseCamera chaser;

    /**
     * Singleton store whose queued actions run once per frame at the start of doUpdate.
     */
    SceneActionStore sceneActionStore = null;

    private Vehicle player;

    // Players Above Ground Level
    private float agl;

    /**
     * Becomes true after any click, or once a height lookup under the player succeeds; while
     * false, doUpdate retries the lookup every frame.
     */
    boolean addedTerrain = false;

    // Scene Elements
    private Skybox skybox;

    /**
     * Player x recorded each frame until addedTerrain turns true.
     */
    float lastXPointOver = 0f;

    float lastZPointOver = 0f;

    protected BasicPassManager pManager;

    protected TerraWorldView tv;

    TerraViewProperties props;

    TaskManager tm;

    StateManager stateManager;

    float interpolation2;

    float characterMinHeight;

    /**
     * Only stores collaborators; the view itself is not created until getView is called from
     * simpleInitGame.
     */
    public TerraWorldSceneGraph(TaskManager tm, StateManager stateManager,
            TerraViewProperties props) {
        sceneActionStore = SceneActionStore.getInstance();
        this.tm = tm;
        this.stateManager = stateManager;
        this.props = props;
    }

    /**
     * Builds the view from the camera and distances and registers it with the state manager. It
     * also raises the fog fields: fogstart = 160 + 1040 + 50000 = 51200, fogend = 380 + 1020 +
     * 50000 = 51400. Because simpleInitGame configures fogstate before calling this, the fog state
     * keeps 250/400. The new fogend is only used as the frustum far value when F turns fog back
     * on.
     */
    public TerraWorldView getView() {
        fogstart = rendering + 1040 + 50000;
        fogend = loading + 1020 + 50000;
        tv = new TerraWorldView("Terra World", cam, props, loading, rendering);
        stateManager.setSceneView(tv);
        return tv;
    }

    /**
     * Final so the per-frame order is fixed: base update first, then, unless paused, game logic,
     * geometry update of the whole root with tpf, and pass updates.
     */
    protected final void update(float interpolation) {
        super.update(interpolation);
        if (!pause) {
            this.simpleUpdate(interpolation);
            rootNode.updateGeometricState(tpf, true);
            pManager.updatePasses(tpf);
        }
    }

    protected void simpleUpdate(float interpolation) {

        // The view updates before doUpdate, so picking in the same frame sees the current terrain
        // blocks.
        tv.update();

        doUpdate(interpolation);

        // The false argument makes the command fire once per key press rather than every frame
        // while F is held.
        if (KeyBindingManager.getKeyBindingManager().isValidCommand(CMD_FOG,
                false)) {
            fogstate.setEnabled(!fogstate.isEnabled());

            if (fogstate.isEnabled()) {
                cam.setFrustumFar(fogend);
            } else {
                cam.setFrustumFar(5000);
            }

            // Needed so the new frustum far distance takes effect.
            cam.update();
        }
    }

    @Override
    protected void render(float interpolation) {
        super.render(interpolation);

        pManager.renderPasses(display.getRenderer());

        simpleRender();
        doDebug(display.getRenderer());
    }

    public void doUpdate(float interpolation) {
        sceneActionStore.invokeActions();

        // Keep skybox centered at the camera.
        skybox.setLocalTranslation(cam.getLocation());
        // Refreshes world transforms right away so the moved skybox draws at the camera this
        // frame.
        skybox.updateGeometricState(0f, true);

        // Left button raises and right lowers; else-if means the left button wins when both are
        // held, and the edit repeats every frame the button is down.
        if (MouseInput.get().isButtonDown(0)) {
            addedTerrain = true;
            detectClick(true);
        } else if (MouseInput.get().isButtonDown(1)) {
            addedTerrain = true;
            detectClick(false);
        }

        if (!addedTerrain) {
            try {
                // Converts world position to grid cells by dividing by the view scale; the player
                // starts at (0, 25, 0), which maps to cell (0, 0). A thrown exception is ignored,
                // leaving addedTerrain false so the probe runs again next frame.
                stateManager.getMapStore().getHeightValue(
                        (int) (player.getLocalTranslation().x / tv.getScale().x),
                        (int) (player.getLocalTranslation().z / tv.getScale().z));

                addedTerrain = true;
            } catch (Exception e) {

            }

            lastXPointOver = player.getLocalTranslation().x;
            lastZPointOver = player.getLocalTranslation().z;
        }
    }

    /**
     * Unprojects the cursor at depth 0 and 1 (near and far plane) and casts a ray from the near
     * point along their difference. The ray is picked against the whole root node. Each
     * intersected triangle of each hit TerraMesh edits one height point and rebuilds that mesh, so
     * one click can change several points.
     */
    public void detectClick(boolean up) {
        Vector2f screenPos = new Vector2f(MouseInput.get()
                .getXAbsolute(), MouseInput.get().getYAbsolute());

        Vector3f guiPos = DisplaySystem.getDisplaySystem()
                .getWorldCoordinates(screenPos, 0.0f);

        Vector3f guiPos2 = DisplaySystem.getDisplaySystem()
                .getWorldCoordinates(screenPos, 1.0f);

        Vector3f guiCoords = guiPos2.subtract(guiPos);

        Ray ray = new Ray(guiPos, guiCoords);
        // results is a shared field, so it must be cleared before each pick or hits from earlier
        // clicks would be processed again.
        results.clear();
        rootNode.findPick(ray, results);

        Vector3f loc = new Vector3f();
        Vector3f[] vertex = new Vector3f[3];

        boolean foundMeshHit = false;
        for (int i = 0; i < results.getNumber(); i++) {
            TriMesh mesh = (TriMesh) results.getPickData(i).getTargetMesh()
                    .getParentGeom();

            // Only terrain meshes can be altered
            if (!(mesh instanceof TerraMesh)) {
                continue;
            }

            for (int j = 0; j < mesh.getTriangleCount(); j++) {
                mesh.getTriangle(j, vertex);
                // addLocal moves the triangle's vertices by the mesh's world translation only, so
                // rotation or scale on a mesh is not accounted for.
                foundMeshHit = ray.intersectWhere(
                        vertex[0].addLocal(mesh
                                .getWorldTranslation()), vertex[1]
                                .addLocal(mesh
                                        .getWorldTranslation()), vertex[2]
                                .addLocal(mesh.getWorldTranslation()), loc);

                if (foundMeshHit) {
                    TerraMesh terraMesh = (TerraMesh) mesh;

                    // The edited grid point is taken from the first vertex of the hit triangle,
                    // after translation, divided by the view scale.
                    int x = (int) (vertex[0].x / tv.getScale().x);
                    int z = (int) (vertex[0].z / tv.getScale().z);

                    System.out.println("Alter terrain on point " + vertex[0]);

                    int point = stateManager.getMapStore().getHeightValue(
                            x, z);
                    // Up adds 10 with no upper bound. Down subtracts 10 but clamps at 0: a height
                    // of 25 becomes 15, and a height of 7 becomes 0.
                    stateManager.getMapStore().setHeightValue(
                            x, z, up ? point + 10 : (point < 10 ? 0
                                    : point - 10));

                    updateTerraMesh(terraMesh);
                }
            }
        }
    }

    /**
     * Rebuilds the block that owns the mesh, found through the mesh's TerrainKey, and marks the
     * mesh as needing a save. Bounds, transforms and shadows are unlocked around the rebuild so
     * they can change, then locked again. The mesh's bounds are relocked only if they were locked
     * on entry.
     */
    private void updateTerraMesh(TerraMesh terraMesh) {
        boolean hasLockedBounds = terraMesh.hasLockedBounds();
        if (hasLockedBounds) {
            terraMesh.unlockBounds();
        }

        TerrainKey key = terraMesh.xy;
        TerraBlock terraData = stateManager.getMapStore()
                .getBlockData(key.x, key.y, key.xx, key.yy);
        terraData.updateTerra();

        terraData.updateBlockMesh();
        terraData.getTerraBlockMesh().buildTerraBlockMesh(terraData);

        Node mapNode = terraData.getMapdataEntry().getMapNode();
        mapNode.unlockBounds();
        mapNode.unlockTransforms();
        mapNode.unlockShadows();

        terraMesh.setRequiresSave(true);
        if (hasLockedBounds) {
            terraMesh.lockBounds();
        }

        mapNode.lockBounds();
        mapNode.lockTransforms();
        mapNode.lockShadows();

        System.out.println("Alter terrain on key " + key);
        System.out.println("terraDatauppery " + terraData.upperx + "terraDatauppery "
                + terraData.uppery);
        System.out.println("mesh trans "
                + terraData.getTerraBlockMesh().getLocalTranslation());
    }

    protected void createCustomCursor() {
        MouseInput.get().setCursorVisible(true);
    }

    @Override
    protected void cleanup() {
        // Saving runs before the base cleanup so the map store can still write unsaved blocks
        // while the game is shutting down.
        saveWorldOnExit();
        super.cleanup();
    }

    protected void saveWorldOnExit() {
        stateManager.getMapStore().saveAllUnsaved();
    }

    /**
     * ChaseCamera reads these settings as strings, apart from the two vectors. sphereCoords uses
     * 0.5235988 rad (30°) as its elevation. targetOffset is 1.5 times the player's bounding-box
     * half height, so this must run after buildPlayer. The explicit min/max distance calls replace
     * the zero distances given in the map.
     */
    private void buildChaseCamera() {
        HashMap<String, Object> chaserProps = new HashMap<String, Object>();
        chaserProps.put("disableSpring", "true");
        chaserProps.put("dampingK", "12.0");
        chaserProps.put("springK", "36.0");
        chaserProps.put("maxDistance", "0");
        chaserProps.put("minDistance", "0");
        chaserProps.put("sphereCoords", new Vector3f(100, 0,
                0.5235988f));
        chaserProps.put("stayBehindTarget", "false");
        chaserProps.put("targetOffset", new Vector3f(0, ((BoundingBox) player
                .getWorldBound()).yExtent * 1.5f, 0));
        chaserProps.put("lookEnabled", "true");
        chaserProps.put("maxAscent", "0.5235988");
        chaserProps.put("minAscent", "0.0");
        chaserProps.put("invertedY", "false");
        chaserProps.put("rotateTarget", "false");
        chaserProps.put("minRollOut", "20.0");
        chaserProps.put("maxRollOut", "240.0");
        chaserProps.put("mouseXMult", "0.25");
        chaserProps.put("mouseYMult", "30.0");
        chaserProps.put("mouseRollMult", "50.0");
        chaserProps.put("lockAscent", "false");

        chaser = new ChaseCamera(cam, player, chaserProps);
        chaser.setActionSpeed(15.0f);
        chaser.setMaxDistance(158);
        chaser.setMinDistance(92);
    }

    /**
     * Loads bike.jme through a class loader and scales it to 0.025. An IOException becomes an
     * IllegalStateException; a missing resource gives a null URL and fails at openStream.
     * Geometric state is updated before agl is read, so agl is the half height of the scaled,
     * placed model.
     */
    private void buildPlayer() {
        Spatial model = null;
        try {
            ClassLoader cl = Lesson8.class.getClassLoader();
            URL bikeFile = cl.getResource("jmetest/data/model/bike.jme");

            BinaryImporter importer = new BinaryImporter();
            model = (Spatial) importer.load(bikeFile.openStream());
            model.setModelBound(new BoundingBox());
            model.updateModelBound();
            model.setLocalScale(.025f);
        } catch (IOException e) {
            logger.throwing(this.getClass().toString(), "buildPlayer()", e);
            throw new IllegalStateException("Cannot read the bike model", e);
        }

        player = new Vehicle("Player Node", model);

        player.setAcceleration(315.0f);
        player.setBraking(115.0f);
        player.setTurnSpeed(12.5f);
        player.setWeight(325.0f);
        player.setMaxSpeed(425);
        player.setMinSpeed(25);
        player.setLocalTranslation(new Vector3f(0, 25, 0));

        rootNode.attachChild(player);

        rootNode.updateRenderState();
        rootNode.updateGeometricState(0.0f, true);

        agl = ((BoundingBox) player.getWorldBound()).yExtent;

        // Explicitly choose the render queue for the bike model.
        player.setRenderQueueMode(2);
    }

    /**
     * Replaces the base game's input handler with keyboard look and attaches mouse look, both
     * acting on the camera.
     */
    private void buildInput() {
        // Going with JME's keyboard/mouse combo for FPS-style
        input = new KeyboardLookHandler(cam, 55, 5);

        // Add in the mouse.
        input.addToAttachedHandlers(new MouseLookHandler(cam, 1));
    }

    /**
     * Loads six numbered images and assigns them to the six faces, then draws the box without face
     * culling, depth testing or fog. That lets it sit behind everything while doUpdate keeps it
     * centred on the camera. Bounds and meshes are locked because the geometry never changes; only
     * its translation moves.
     */
    private void buildSkyBox() {
        skybox = new Skybox("skybox", 10, 10, 10);
        String dir = "jmetest/data/skybox1/";
        Texture north = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "1.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);
        Texture south = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "3.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);
        Texture east = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "2.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);
        Texture west = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "4.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);
        Texture up = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "6.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);
        Texture down = TextureManager.loadTexture(
                TestQuadWater.class.getClassLoader().getResource(
                        dir + "5.jpg"), Texture.MM_LINEAR,
                Texture.FM_LINEAR);

        skybox.setTexture(Skybox.NORTH, north);
        skybox.setTexture(Skybox.WEST, west);
        skybox.setTexture(Skybox.SOUTH, south);
        skybox.setTexture(Skybox.EAST, east);
        skybox.setTexture(Skybox.UP, up);
        skybox.setTexture(Skybox.DOWN, down);
        skybox.preloadTextures();

        CullState cullState = display.getRenderer().createCullState();
        cullState.setCullMode(CullState.CS_NONE);
        cullState.setEnabled(true);

        skybox.setRenderState(cullState);

        ZBufferState zState = display.getRenderer().createZBufferState();
        zState.setEnabled(false);
        skybox.setRenderState(zState);

        FogState fs = display.getRenderer().createFogState();
        fs.setEnabled(false);
        skybox.setRenderState(fs);

        skybox.setLightCombineMode(0);
        skybox.setCullMode(3);
        skybox.setTextureCombineMode(5);
        skybox.updateRenderState();
        skybox.lockBounds();
        skybox.lockMeshes();

        rootNode.attachChild(skybox);
    }

    /**
     * processPick is empty because detectClick reads the pick data directly after findPick.
     */
    PickResults results = new TrianglePickResults() {
        public void processPick() {
        }
    };

    public void parseArgs(String[] args) {

    }

    protected String firstArg = null;

    /**
     * Scales only y by heightscale. When firstArg is set, each flag is matched by substring, so
     * "nolock,noind" switches off both locking and index VBOs; a null firstArg keeps the defaults.
     */
    public TerraViewProperties getProperties(float heightscale,
            int texturesPerBlock) {

        TerraViewProperties tvp = new TerraViewProperties(new Vector3f(1,
                heightscale, 1), ColorRGBA.white, texturesPerBlock);

        if (this.firstArg != null) {
            if (firstArg.contains("novbo")) {
                tvp.useVBO = false;
            }
            if (firstArg.contains("noind")) {
                tvp.useIndicisVBO = false;
            }
            if (firstArg.contains("nodel")) {
                tvp.useDeleteVBO = false;
            }
            if (firstArg.contains("ditch")) {
                tvp.useDitchVBO = true;
            }
            if (firstArg.contains("nolock")) {
                tvp.useLocking = false;
            }
        }

        // Whatever firstArg contains, useVBO leaves this method as false.
        tvp.useVBO = false;
        return tvp;
    }

    private boolean tex = false;

    String[] passargs;

    /**
     * Order matters here. fogstate is configured with fogstart 250 and fogend 400 before getView
     * changes those fields. The view must exist before it is attached and given cull and depth
     * states. The player must be built before doUpdate runs, since doUpdate reads its position
     * each frame.
     */
    protected void simpleInitGame() {
        DirectionalLight dl = new DirectionalLight();
        dl.setEnabled(true);
        dl.setDirection(new Vector3f(0.1f, -1, 0.1f));
        dl.setAmbient(new ColorRGBA(0.5f, 0.5f, 0.5f, 0.9f));

        lightState.detachAll();
        lightState.attach(dl);

        fogstate = display.getRenderer().createFogState();
        fogstate.setDensity(0.7f);
        fogstate.setColor(ColorRGBA.black);
        fogstate.setEnd(fogend);
        fogstate.setStart(fogstart);
        fogstate.setDensityFunction(0);
        fogstate.setApplyFunction(0);
        rootNode.setRenderState(fogstate);

        ZBufferState zState = display.getRenderer().createZBufferState();
        zState.setFunction(1);
        zState.setEnabled(true);
        rootNode.setRenderState(zState);

        // Raises this game thread's priority one step above normal.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1);

        // Custom Keybindings
        display.setTitle("Press F to toggle Fog");
        KeyBindingManager.getKeyBindingManager().set(CMD_FOG,
                KeyInput.KEY_F);

        buildSkyBox();

        cullstate = display.getRenderer().createCullState();
        cullstate.setCullMode(CullState.CS_BACK);

        tv = getView();

        tv.setRenderState(cullstate);

        zState = display.getRenderer().createZBufferState();
        zState.setFunction(3);
        zState.setEnabled(true);
        tv.setRenderState(zState);

        tv.setRenderQueueMode(2);

        rootNode.attachChild(tv);

        pManager = new BasicPassManager();

        int startX = 0;
        int startY = 0;

        // 45° field of view, near plane 0.1 and far plane camFar (450), which matches the fog end
        // of 400 plus 50.
        cam.setFrustumPerspective(45.0f, (float) display.getWidth()
                / (float) display.getHeight(), 0.1f, camFar);

        // Starts the camera 150.5 units above the origin, then aims it at (100, 0, 100); each
        // cam.update applies the change just made.
        cam.setLocation(new Vector3f(startX, 150.5f, startY));
        cam.update();
        cam.lookAt(new Vector3f(100, 0, 100), new Vector3f(0, 1, 0));
        cam.update();

        rootNode.setRenderQueueMode(2);

        // Seeds the stencil grids at the same origin the camera starts over.
        stateManager.getStencil().seedGrids(startX, startY);

        // Build the non-scene graph type stuff to work with the cam.
        buildPlayer();
        createCustomCursor();
        buildInput();
        new SceneObjectFactory();

        RenderPass rootPass = new RenderPass();
        rootPass.add(rootNode);

        pManager.add(rootPass);

        // Classic passes for debugging support
        RenderPass fpsPass = new RenderPass();
        fpsPass.add(fpsNode);
        pManager.add(fpsPass);

    }

}
