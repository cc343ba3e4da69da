// Plain stand-in for the engine class com.jme.util.export.binary.BinaryImporter, written from this project's calls; it renders nothing.
package com.jme.util.export.binary;

import com.jme.scene.Node;

import java.io.IOException;
import java.io.InputStream;

public class BinaryImporter {
	/** Closes the stream without reading it and returns a new empty Node. */
	public Node load(InputStream in) throws IOException {
		in.close();
		return new Node("imported model");
	}
}
