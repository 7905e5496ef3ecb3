/*
 * Base for vertex types that flatten their attributes into float arrays.
 */
package com.weltatro.framework;

public abstract class Vertex
{
	public abstract int getElementsCount();
	public abstract void copyElements(float[] array, int start);
}
