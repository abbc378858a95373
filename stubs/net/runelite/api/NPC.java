package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/** Stand-in: a non-player character of the host's world. */
public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}
}
