package demo.store.sceneobject;

import java.io.File;
import java.io.IOException;

import org.draveno.jmex.terra.util.MapFileUtils;

public class SceneObjectMapFileManager {
	private String sceneObjectFilename;
	String ext;

	public SceneObjectMapFileManager(String sceneObjectFilename, String extention) {
		this.sceneObjectFilename = sceneObjectFilename;

		ext = extention;

	}

	/**
	 * The name is built from the base name, map coordinates and extension. With create true an
	 * empty file is made, and an existing one is left as it is.
	 */
	protected File getSceneObjectFile(int mapX, int mapY, boolean create) throws IOException {
		File file = new File(MapFileUtils.getFileName(sceneObjectFilename, mapX, mapY) + ext);
		if (create)
			file.createNewFile();
		return file;
	}

	/**
	 * Null for a map without a file, which MapStore takes as a map met for the first time.
	 */
	public SceneObjectMapEntry loadMap(int mapX, int mapY) throws Exception {
		SceneObjectComposite keyHolder = loadSceneObjectKeyEntry(mapX, mapY);
		return keyHolder == null ? null : new SceneObjectMapEntry(keyHolder.sceneObjectKeys);
	}

	/**
	 * Reads exactly one serialized SceneObjectComposite. A file holding another type fails the
	 * cast, and a missing file gives null.
	 */
	private SceneObjectComposite loadSceneObjectKeyEntry(int mapX, int mapY) throws IOException, ClassNotFoundException {
		return (SceneObjectComposite) MapFileUtils.readObject(getSceneObjectFile(mapX, mapY, false));
	}

	public void saveMap(int mapX, int mapY, SceneObjectMapEntry entry) throws IOException {
		writekeyFile(mapX, mapY, entry.getKeys());
	}

	/**
	 * The file is created first, then overwritten with the serialized key holder.
	 */
	private void writekeyFile(int mapX, int mapY, SceneObjectKey[] sceneObjectKeys) throws IOException {
		MapFileUtils.writeObject(getSceneObjectFile(mapX, mapY, true),
				new SceneObjectComposite(sceneObjectKeys));
	}

}
