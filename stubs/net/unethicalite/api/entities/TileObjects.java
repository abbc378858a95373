package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** Stand-in: the tile object queries, answered from the client's world. */
public class TileObjects
{
	public static TileObject getFirstAt(WorldPoint at, Predicate<TileObject> filter)
	{
		// A GameObject matches only at its south-west tile, while the game lists it on every tile
		// it covers.
		return Static.getClient().getTileObjects().stream()
			.filter(o -> o.getWorldLocation().equals(at) && filter.test(o))
			.findFirst().orElse(null);
	}

	public static TileObject getFirstAt(int x, int y, int plane, int... ids)
	{
		return getFirstAt(new WorldPoint(x, y, plane), o -> Entities.hasId(ids, o.getId()));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Entities.nearest(Static.getClient().getTileObjects(), Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Entities.hasId(ids, o.getId()));
	}
}
