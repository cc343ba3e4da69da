/*
 * Names the MapManager contract for this package's map storage, declaring nothing of its own.
 */
package demo.store.map;

import org.draveno.jmex.terra.store.MapManager;

public interface TerraMapStore extends MapManager {

}
