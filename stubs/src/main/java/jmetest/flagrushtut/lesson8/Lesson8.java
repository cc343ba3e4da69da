// Plain stand-in for the engine test class jmetest.flagrushtut.lesson8.Lesson8, written from this project's calls; it renders nothing.
package jmetest.flagrushtut.lesson8;

/** Only a class-loader anchor. */
public class Lesson8 {
}
