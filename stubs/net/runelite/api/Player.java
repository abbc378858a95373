package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/** Stand-in: the local player. */
public class Player extends Actor
{
	public Player(String name, WorldPoint location)
	{
		super(-1, name, location, List.of());
	}
}
