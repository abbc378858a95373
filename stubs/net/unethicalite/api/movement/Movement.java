package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/** Stand-in: walking and running; what the plug-in asks for is recorded. */
public class Movement
{
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static void toggleRun()
	{
		Static.getClient().record("toggle run");
	}

	public static void walkTo(WorldPoint point)
	{
		Static.getClient().record("walk to " + point.getX() + "," + point.getY() + "," + point.getPlane());
	}
}
