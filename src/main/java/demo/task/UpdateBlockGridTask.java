/*
 * Wraps one call to the stencil's updateGrids so it can be scheduled through the task system. The
 * task keeps no state, so cleanTask has nothing to release.
 */
package demo.task;

import com.task.Task;

import demo.store.StateManager;

import impl.ThreadTypes;

/**
 * A single-step task that refreshes the stencil's grids on the MEMORY_SYSTEM thread.
 */
public class UpdateBlockGridTask extends Task{

	public static final int UPDATE_GRID=0;
	
	@Override
	public int getThreadType(){
		switch (getCurrentStep()) {
			case UPDATE_GRID:
				return ThreadTypes.MEMORY_SYSTEM;
		}
		return -1;
	}
	
	@Override
	public void processNextStep() throws Exception{
		switch(getCurrentStep()){
			case UPDATE_GRID:	
				StateManager.getInstance().getStencil().updateGrids();				
				break;
		}
	}
	
	@Override
	public void cleanTask() {
		
	}

	@Override
	public int getLastStepNumber() {
		// The only step is also the last one, so the task finishes after a single call.
		return UPDATE_GRID;
	}
	
}
