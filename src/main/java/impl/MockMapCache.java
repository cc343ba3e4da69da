/*
 * Map cache whose addMap method takes no arguments and changes nothing.
 */
package impl;

public class MockMapCache {
	public void addMap() {

	}
}
