package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class SquireRennoraTest extends PluginTest
{
	@Test
	void startsWithTheStatsBoxAndTheHighestBlockingTaskEndsTheTick() throws Exception
	{
		// three buckets of four: gathering (priority 100, blocking) goes before fishing (7)
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope", "item 1925 Bucket", "item 1925 Bucket",
			"item 1925 Bucket", "item 25564 Raw_harpoonfish", "npc 10569 Fishing_spot 2980 2984 0 Harpoon",
			"npc 10565 Fishing_spot 2975 2980 0 Harpoon");
		assertInstanceOf(RennoraInfoBox.class, host.getOverlayManager().getOverlays().get(0));

		assertEquals(List.of("walk to 3003,3006,0"), tick());
		assertEquals("Gathering buckets", task());

		plugin.shutDown();
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
	}

	@Test
	void statsBoxShowsRuntimeAndTaskThenStopsAtItsHiddenFormat() throws Exception
	{
		start(ship(), "npc 10569 Fishing_spot 2980 2984 0 Harpoon", "npc 10565 Fishing_spot 2975 2980 0 Harpoon");
		tick();
		message("Round over! You earned 120 points. You found 2 scrolls.");

		List<String> lines = host.render();
		assertTrue(lines.get(0).contains("NullPointerException"), lines.get(0));
		assertTrue(lines.get(2).matches("\\d+:\\d\\d:\\d\\d"), lines.get(2));
		assertEquals("Fishing", lines.get(3));
		assertEquals(120, context().getPoints());
		assertEquals(2, context().getScrolls());

		host.getConfigManager().setConfiguration("squirerennora", "showPaint", "false");
		assertTrue(host.render().isEmpty());
	}

	@Test
	void countsAnInventHandedInWhenTheCookedFishAreGone() throws Exception
	{
		start(ship("item 25565 Harpoonfish"));
		tick();
		host.getClient().getInventory().removeIf(item -> item.getId() == 25565);
		tick();
		assertEquals(1, context().getInvents());
	}

	@Test
	void aFireOnTheWayIsPutOutBeforeTheWayIsTaken() throws Exception
	{
		// the spots are too far from the anchor: fishing heads for the totem at 2985,2987
		start(ship("npc 10569 Fishing_spot 2950 2950 0 Harpoon", "npc 10565 Fishing_spot 2950 2951 0 Harpoon"));
		assertEquals(List.of("walk to 2985,2987,0"), tick());

		npc(8643, "Fire", 2993, 2994, "Douse");
		assertEquals(List.of("interact Fire #8643 at 2993,2994,0"), tick());
		assertTrue(plugin.isBlocked(new WorldPoint(2985, 2987, 0)));

		// a fire beside the way does not block it
		assertFalse(plugin.isBlocked(new WorldPoint(3010, 3001, 0)));
	}

	@Test
	void theLayoutFollowsTheSideOfThePumpAndIsDroppedOutsideTheInstance() throws Exception
	{
		start(new String[]{"instance", "player 3001 3001 0", "object 0 Mast 3000 3003 0 Tether",
			"object 0 Water_pump 2998 2999 0 Use", "item 1925 Bucket"});
		assertEquals(List.of("walk to 2997,3000,0"), tick());

		host.getClient().setInInstancedRegion(false);
		tick();
		assertNull(context().getLayout());
	}
}
