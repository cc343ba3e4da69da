package impl;

/** The types of threads for thread safe process. */
public class ThreadTypes {
	/**
	 * Thread type ids start at 1; neither type uses 0.
	 */
	public final static int FILE_SYSTEM = 1;
	public final static int MEMORY_SYSTEM = 2;
}
