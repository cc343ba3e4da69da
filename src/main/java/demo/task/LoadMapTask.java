/*
 * Two-step task that makes sure map (A, B) and its texture entry are in the map store, skipping
 * each load when the store already has it.
 */
package demo.task;

import com.task.Task;

import demo.store.StateManager;
import demo.store.map.TerraMap;

import impl.ThreadTypes;

/**
 * Loading the map runs on the FILE_SYSTEM thread and loading its textures on the MEMORY_SYSTEM
 * thread.
 */
public class LoadMapTask extends Task{

	public static final int LOAD_MAP=0, LOAD_TEXTURES=1;

	TerraMap map = null;
	
	@Override
	public int getThreadType(){
		switch (getCurrentStep()) {
		case LOAD_MAP:
			return ThreadTypes.FILE_SYSTEM;
		case LOAD_TEXTURES:
			return ThreadTypes.MEMORY_SYSTEM;
		}
		return -1;
	}
	
	@Override
	public void processNextStep() throws Exception{
		switch(getCurrentStep()){
		case LOAD_MAP:
			map = StateManager.getInstance()
			.getMapStore().getMapDataEntry(
					getTaskKey().getA(),
					getTaskKey().getB());
			if (map == null) {
				StateManager.getInstance()
						.getMapStore()
						.loadMapDataEntry(
								getTaskKey().getA(),
								getTaskKey().getB());
			}
			break;
		case LOAD_TEXTURES:	
			// The field stays null when LOAD_MAP had to load the map, so the map is looked up
			// again here. If it is still missing, the texture load is skipped and the task is not
			// failed.
			if (map == null) {
				map = StateManager
						.getInstance()
						.getMapStore()
						.getMapDataEntry(
								getTaskKey().getA(),
								getTaskKey().getB());
			}
			if (map !=null && map.getTextureEntry() == null) {
				StateManager
						.getInstance()
						.getMapStore()
						.loadTexture(
								getTaskKey().getA(),
								getTaskKey().getB());
			}
			break;			
		}
	}
	
	@Override
	public void cleanTask() {
		map = null;
	}

	@Override
	public int getLastStepNumber() {
		return LOAD_TEXTURES;
	}
	
}
