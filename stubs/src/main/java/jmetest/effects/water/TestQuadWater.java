// Plain stand-in for the engine test class jmetest.effects.water.TestQuadWater, written from this project's calls; it renders nothing.
package jmetest.effects.water;

/** Only a class-loader anchor. */
public class TestQuadWater {
}
