/*
 * Task dependant that accepts completion status callbacks and ignores them.
 */
package impl;

import com.task.TaskDependant;

public class MapNeeder implements TaskDependant {
	public void setTaskCompletionStatus(String key, int taskStatus,
			int stepCompleted) {

	}
}
