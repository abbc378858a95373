package net.unethicalite.api.items;

import net.unethicalite.client.Static;

/** Stand-in: the worn equipment query. */
public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Static.getClient().getEquipment().stream().anyMatch(Inventory.byId(ids));
	}
}
