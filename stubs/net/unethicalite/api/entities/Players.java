package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

/** Stand-in: the players query. */
public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}
}
