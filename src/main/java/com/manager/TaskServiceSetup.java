/*
 * Declares an empty setup interface that TaskManager implements alongside TaskService.
 */
package com.manager;

public interface TaskServiceSetup {

}
