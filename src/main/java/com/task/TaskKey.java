package com.task;

import java.util.HashSet;

/**
 * A TaskKey allows for easy comparison of Tasks by it's consistency
 * 
 * Add dependencies to Key as they are unique to the Key.  You can have consistent dependency but
 * I prefer to give each registration is own key so they execute in a time fashion rather than as 
 * batch.
 *
 * 
 */
public class TaskKey {
	// Seperator, can be changed
	public static final String Seperator = "_";
	
	protected int valueA;
	protected int valueB;
	protected int valueC;
	protected int valueD;
	/**
	 * Indicates keys of the same object, IE x y would be int Key => 0xffff xxxO OOOO
	 */
	public int taskKeyType;
	
	private TaskDependant[] taskDependants;
	private String identifier;
	private int hashCodeIdentifier;
	
	/**
	 * Priority, not implemented
	 */
	private int priority = 0;

	/**
	 * A key to use in set when modifying the Key after generation.  Might be an issue with TaskKey objects but
	 * think it's fine so long as they're not an tracking issue
	 * 
	 * Set is slow to create but easy to manage so in this will probably switch to arrays if this needs to go
	 * into multithread?
	 */
	private HashSet<TaskDependant> dependantSet;
	
	/**
	 * Creates a mostly unique key for the task.  32 bit address doesn't allow for a full guid but if 
	 * accidentally dropped produce last one in
	 * 
	 * @param taskKeyType Indicates keys of the same object, IE x y would = "xxxx ",  x y z would be "xxxy yyyy"
	 * @param valueA Value 1 in byte
	 * @param valueB Value 2 in byte
	 * @param valueC Value 3 in byte
	 * @param valueD Value 4 in byte
	 */
	public void seed(
			int taskKeyType,
			int valueA,
			int valueB,
			int valueC,
			int valueD) {
			seed(taskKeyType, valueA, valueB, valueC, valueD, 0);
	}
	
	public void seed(
			int taskKeyType,
			int valueA,
			int valueB,
			int valueC,
			int valueD,
			int priority) {
			seed(taskKeyType, valueA, valueB, valueC, valueD, priority, null);
	}

	
	public void seed(
			int taskKeyType,
			int valueA,
			int valueB,
			int valueC,
			int valueD,
			TaskDependant taskDependant) {
			seed(taskKeyType, valueA, valueB, valueC, valueD, 0, taskDependant);
	}
	
	
	public void seed(
		int taskKeyType,
		int valueA,
		int valueB,
		int valueC,
		int valueD,
		int priority,
		TaskDependant taskDependant) {
			
		this.taskKeyType = taskKeyType;
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
		this.valueD = valueD;
		this.priority = priority;
		
		// Seeding appends to the existing dependants, so reseeding without clear keeps earlier
		// ones. A null dependant is ignored.
		addTaskDependant(taskDependant);
		
		// Type 3 with values 10, 20, 0, 5 gives "3_10_20_0_5". Priority and dependants are left
		// out, so keys equal under equals share a hash code.
		identifier = taskKeyType + Seperator + valueA + Seperator + valueB + Seperator + valueC + Seperator + valueD;
		hashCodeIdentifier = identifier.hashCode();
	}
	
	public void clear() {
		taskKeyType = 0;
		valueA = 0;
		valueB = 0;
		valueC = 0;
		valueD = 0;
		// dependantSet is kept for reuse. Until the next seed, toString returns null and hashCode
		// returns 0.
		taskDependants = null;
		identifier = null;
		hashCodeIdentifier = 0;
		priority = 0;
	}
	
	/**
	 * Returns identifier string composed of key integers
	 * 
	 * @return String Identifier for key
	 */
	public String toString() {
		return identifier;
	}
	
	/**
	 * Return integer of identifier string if this key was removed from set to case problems.
	 * 
	 */
	public int hashCode() {
		// Returns 0 before the first seed.
		return hashCodeIdentifier;
	}
	
	
	/**
	 * Adds TaskDependants to this to be called back when action is complete
	 */	
	public void addTaskDependants(TaskDependant[] taskDependant) {
		// A null array is ignored.
		if(taskDependant == null)
			return;
		
		// Merging goes through a HashSet, so duplicates are dropped and the original order is not
		// kept.
		if(taskDependants != null) {
			
			// clear the set or create has it
			if(dependantSet != null)
				dependantSet.clear();
			else
				dependantSet = new HashSet<TaskDependant>();
			
			// add existing
			for(int i = 0; i < taskDependants.length; i++) {
				dependantSet.add(taskDependants[i]);
			}
			 
			// add new
			for(int i = 0; i < taskDependant.length; i++) {
				dependantSet.add(taskDependant[i]);
			}
			
			// set as array
			taskDependants = dependantSet.toArray(new TaskDependant[0]);
		} else {
			// With no earlier dependants, the caller's array itself becomes the field, and
			// duplicates inside it remain.
			taskDependants = taskDependant;		
		}
	}
	
	public void addTaskDependant(TaskDependant taskDependant) {
		if(taskDependant == null)
			return;
		
		// Grows the array by one and keeps order. Unlike addTaskDependants, this does not filter
		// duplicates.
		if(taskDependants != null) {
			// new array
			TaskDependant[] arr = new TaskDependant[taskDependants.length + 1];
			
			// copy over
			for(int i = 0; i < taskDependants.length; i++) {
				arr[i] = taskDependants[i];
			}
			
			// add the new one last and set as array
			arr[taskDependants.length] = taskDependant;
			taskDependants = arr;
		} else {
			taskDependants = new TaskDependant[] {taskDependant};		
		}
	}

	
	/**
	 * Returns the TaskDependants for this Key
	 */
	public TaskDependant[] getTaskDependants() {
		return taskDependants;
	}

	
	public int getA() {
		return valueA;
	}

	public int getB() {
		return valueB;
	}

	public int getC() {
		return valueC;
	}

	public int getD() {
		return valueD;
	}

	/**
	 * Static compare of the values in the key for equality
	 * 
	 * A String is compared against the identifier, anything else is treated as a TaskKey.
	 * 
	 */
	public boolean equals(Object compare) {
		
		// A String matches when it equals the identifier, e.g. "3_10_20_0_5". Other keys match on
		// type and the four values only; priority is ignored.
		if(compare == this) {
			return true;
		} else if(compare instanceof String) {
			if(compare.equals(this.identifier)) {
				return true;
			}
		} else if(((TaskKey)compare).taskKeyType == this.taskKeyType 
				&& ((TaskKey)compare).valueA == this.valueA
			&& ((TaskKey)compare).valueB == this.valueB
			&& ((TaskKey)compare).valueC == this.valueC
			&& ((TaskKey)compare).valueD == this.valueD) {
			return true;
		}
		
		return false;
		

	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
