/*
 * Identifies a map or block by map x,y, sub-position xx,yy and a key type. update() builds a
 * cached string from all five fields and takes its hash, so keys with equal fields hash alike. A
 * key used in a hash map must not be updated afterwards, or lookups miss it.
 */
package demo.store;

/*
 * Key for maps and blocks. update() changes the key in place, so an instance can be reused.
 */
public class TerrainKey
{
	public int x;
	public int y;
	public int xx;
	public int yy;

	public int keyType;

	/**
	 * Set only by update() or the copy constructor, never recomputed on read.
	 */
	protected int hashcode;

	protected String string;

	public static final int KEY_MAP_AND_BLOCK = 12;
	public static final int KEY_FIXED_OBJECT = 13;

	/**
	 * Same value as KEY_MAP_AND_BLOCK, so keys of the two types compare equal.
	 */
	public static final int KEY_BLOCK = 12;

	public static final int KEY_MAP = 1;
	public static final int NULL_KEY = 0;

	public TerrainKey( int x, int y, int key ) {
		this( x, y, 0, 0, key );
	}

	public TerrainKey( int x, int y, int xx, int yy, int key ) {
		update( x, y, xx, yy, key );
	}

	/**
	 * Copies the cached string and hash rather than rebuilding them.
	 */
	public TerrainKey( TerrainKey xy) {
		this.x = xy.x;
		this.y = xy.y;
		this.xx = xy.xx;
		this.yy = xy.yy;
		this.keyType = xy.keyType;
		string = xy.toString();
		hashcode = xy.hashcode;
	}

	public void update( int x, int y, int key ) {
		update(x, y, 0, 0, key );
	}

	public void update( int x, int y, int xx, int yy, int keyType ) {
		this.x = x;
		this.y = y;
		this.xx = xx;
		this.yy = yy;
		this.keyType = keyType;

		// For example, map (3,-1) gives "3_-1_0_0_1".
		string = new String( x + "_" + y + "_" + xx + "_" + yy +"_" + keyType );
		hashcode = string.hashCode();
	}

	public int hashCode() {
		return hashcode;
	}

	public boolean equals( Object o ){
		if( o instanceof TerrainKey) {
			return equals( (TerrainKey)o );
		}
		return false;
	}

	public boolean equals( TerrainKey xy ) {
		if(
				xy.x ==x && xy.y == y && xy.xx ==xx && xy.yy == yy && ((xy.keyType==NULL_KEY && keyType==NULL_KEY) || xy.keyType == keyType )
		)
		{
			return true;
		}
		return false;
	}

	public String toString() {
		return string;
	}
}
