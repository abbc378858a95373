package rennora.tasks;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

/** What the local player carries and does, read from the game. */
public final class PlayerState
{
	static final int HAMMER = 2347;
	static final int HARPOON = 311;
	private static final int DRAGON_HARPOON = 21028;
	private static final int ROPE = 954;

	private PlayerState()
	{
	}

	/** Buckets carried, empty or full. */
	public static int getBucketCount()
	{
		return Inventory.getCount(item -> item.getName().startsWith("Bucket"));
	}

	public static boolean isBusy()
	{
		Player player = Players.getLocal();
		return player != null && player.isAnimating();
	}

	/** In the minigame's instance. */
	public static boolean isActive()
	{
		return Static.getClient().isInInstancedRegion();
	}

	public static boolean hasHammer()
	{
		return Inventory.contains(HAMMER);
	}

	public static boolean hasHarpoon()
	{
		return Inventory.contains(HARPOON, DRAGON_HARPOON) || Equipment.contains(HARPOON, DRAGON_HARPOON);
	}

	public static boolean hasRope()
	{
		return Inventory.contains(ROPE);
	}
}
