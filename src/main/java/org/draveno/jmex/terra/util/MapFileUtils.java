package org.draveno.jmex.terra.util;

import demo.store.map.TerraMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.draveno.jmex.terra.store.MapManager;

/**
 * Map files hold the plain bytes of a map's heights buffer.
 */
public class MapFileUtils {

	/**
	 * The coordinates follow the name, e.g. "tw_grid" at -1, 2 gives "tw_grid-1_2".
	 */
	public static String getFileName(String name, int x, int y) {
		return name + x + "_" + y;
	}

	/**
	 * Returns null when there is no file; otherwise the map made by the manager, holding the
	 * file's bytes as its heights.
	 */
	public static TerraMap readFile(MapManager manager, File file, int x, int y) throws IOException {
		if (!file.exists()) {
			return null;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		TerraMap map = manager.createMap(x, y, bytes.length);
		map.getMapHeights().put(bytes).rewind();
		return map;
	}

	public static void saveFile(MapManager manager, File file, TerraMap map) throws IOException {
		ByteBuffer heights = map.getMapHeights().duplicate();
		heights.rewind();
		byte[] bytes = new byte[heights.remaining()];
		heights.get(bytes);
		Files.write(file.toPath(), bytes);
	}

	/**
	 * Returns null when there is no file; otherwise the one object serialized in it.
	 */
	public static Object readObject(File file) throws IOException, ClassNotFoundException {
		if (!file.exists()) {
			return null;
		}
		FileInputStream fin = new FileInputStream(file);
		try {
			ObjectInputStream input = new ObjectInputStream(fin);
			Object object = input.readObject();

			input.close();

			return object;
		} finally {
			fin.close();
		}
	}

	public static void writeObject(File file, Object object) throws IOException {
		FileOutputStream fileOut = new FileOutputStream(file);
		try {
			ObjectOutputStream os = new ObjectOutputStream(fileOut);
			os.writeObject(object);
			os.flush();
			os.close();
		} finally {
			fileOut.close();
		}
	}
}
