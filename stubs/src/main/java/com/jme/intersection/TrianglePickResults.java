// Plain stand-in for the engine class com.jme.intersection.TrianglePickResults, written from this project's calls; it renders nothing.
package com.jme.intersection;

public abstract class TrianglePickResults extends PickResults {
}
