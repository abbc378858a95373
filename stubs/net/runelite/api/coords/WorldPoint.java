package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Locatable;

/** Stand-in: a tile of the game world. */
@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}
}
