package demo.state;

/**
 * Store an X and a Y value
 */
public class Point {
        public int x;
        public int y;
}
