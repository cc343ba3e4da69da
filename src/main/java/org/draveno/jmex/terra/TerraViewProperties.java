/*
 * Holds terrain display settings: scale, default colour and textures per block come from the
 * constructor, while the public VBO and locking flags default to on, except useDitchVBO.
 */
package org.draveno.jmex.terra;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

/** Terra View properties, used to control how the terrain is displayed. */
public class TerraViewProperties {
	public Vector3f terraScale;
	public ColorRGBA defaultColor;
	public int texturesPerBlock;

	public TerraViewProperties(Vector3f terraScale, ColorRGBA defaultColor, int texturesPerBlock) {
		this.terraScale = terraScale;
		this.defaultColor = defaultColor;
		this.texturesPerBlock = texturesPerBlock;
	}

	public boolean useVBO = true;
	public boolean useDeleteVBO = true;
	public boolean useIndicisVBO = true;
	public boolean useDitchVBO = false;
	public boolean useLocking = true;
}
