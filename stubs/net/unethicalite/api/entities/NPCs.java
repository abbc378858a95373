package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** Stand-in: the NPC queries, answered from the client's world. */
public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static NPC getNearest(WorldPoint to, Predicate<NPC> filter)
	{
		return Entities.nearest(Static.getClient().getNpcs(), to, filter);
	}

	public static NPC getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, npc -> Entities.hasId(ids, npc.getId()));
	}
}
