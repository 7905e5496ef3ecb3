package com.weltatro.framework;

/**
 * A two-component float vector, used for texture coordinates.
 */
public class Vector2
{
	public float x, y;

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public static Vector2 Zero()
	{
		return new Vector2(0, 0);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
