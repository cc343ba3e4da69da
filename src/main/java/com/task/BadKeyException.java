package com.task;

/**
 * Task Key not good
 * 
 *
 */
public class BadKeyException extends Exception {
	/**
	 * Carries no message or cause; the type alone signals the problem.
	 */
	public BadKeyException() {
		
	}
}
