package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

/** Stand-in's own helper for the queries: the nearest match to a tile. */
final class Entities
{
	private Entities()
	{
	}

	static <T extends Locatable> T nearest(List<T> all, WorldPoint to, Predicate<? super T> filter)
	{
		return all.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(to))).orElse(null);
	}

	static boolean hasId(int[] ids, int id)
	{
		return Arrays.stream(ids).anyMatch(wanted -> wanted == id);
	}
}
