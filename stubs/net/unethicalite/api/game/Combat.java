package net.unethicalite.api.game;

import net.unethicalite.client.Static;

/** Stand-in: the special attack bar; toggling it is recorded. */
public class Combat
{
	public static int getSpecEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static void toggleSpec()
	{
		Static.getClient().record("toggle special attack");
	}
}
