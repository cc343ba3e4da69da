/*
 * Base for object pools that holds a target size and the class to instantiate.
 */
package com.dralafen;

public abstract class Cache {
	protected Class classType;
	protected int optimumSize;
	public Cache(int optimumSize, Class classType) {
		this.optimumSize = optimumSize;
		this.classType = classType;
	}
	public abstract void setToOptimumSize();
}
