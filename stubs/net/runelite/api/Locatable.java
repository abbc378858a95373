package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** Stand-in: anything with a tile in the game world. */
public interface Locatable
{
	WorldPoint getWorldLocation();

	/** Tiles between the two, the larger of the x and y steps; far apart on another plane. */
	default int distanceTo(Locatable other)
	{
		WorldPoint a = getWorldLocation();
		WorldPoint b = other.getWorldLocation();
		if (a.getPlane() != b.getPlane())
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}
}
