package com.weltatro.framework;

/**
 * A three-component float vector. add and normalize change this vector in place; sub and cross
 * return new ones.
 */
public class Vector3
{
	public float x, y, z;

	public Vector3(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3()
	{
		this(0, 0, 0);
	}

	public static Vector3 Zero()
	{
		return new Vector3(0, 0, 0);
	}

	public static Vector3 Up()
	{
		return new Vector3(0, 1, 0);
	}

	public static Vector3 sub(Vector3 a, Vector3 b)
	{
		return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static Vector3 cross(Vector3 a, Vector3 b)
	{
		return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public void add(Vector3 v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}

	/**
	 * A zero vector stays zero.
	 */
	public void normalize()
	{
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length > 0) {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
