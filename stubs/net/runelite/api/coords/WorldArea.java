package net.runelite.api.coords;

import lombok.Value;

/** Stand-in: a rectangle of tiles, (x, y) its south-west corner. */
@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	public boolean contains(WorldPoint point)
	{
		return distanceTo2D(point) == 0 && point.getPlane() == plane;
	}

	/** Tiles from the area's edge to the point, ignoring the plane; 0 inside. */
	public int distanceTo2D(WorldPoint point)
	{
		int dx = Math.max(0, Math.max(x - point.getX(), point.getX() - (x + width - 1)));
		int dy = Math.max(0, Math.max(y - point.getY(), point.getY() - (y + height - 1)));
		return Math.max(dx, dy);
	}
}
