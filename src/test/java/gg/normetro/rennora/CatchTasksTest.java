package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CatchTasksTest extends PluginTest
{
	private static final String SPOT = "npc 10565 Fishing_spot 2980 2984 0 Harpoon";
	private static final String BEST_SPOT = "npc 10569 Fishing_spot 2975 2980 0 Harpoon";

	@Test
	void fishesTheBestSpotWhileFarFromAFullLoad() throws Exception
	{
		start(ship(SPOT, BEST_SPOT));
		assertEquals(List.of("interact Fishing spot #10569 at 2975,2980,0"), tick());
		assertEquals("Fishing", task());

		// the storm cloud over the best spot leaves the other one
		host.load(List.of("area 41006 Storm_cloud 2974 2979 0 3 3"));
		assertEquals(List.of("interact Fishing spot #10565 at 2980,2984,0"), tick());
	}

	@Test
	void keepsFishingTheSpotItIsAtAndStopsOnceEngaged() throws Exception
	{
		start(ship(SPOT, BEST_SPOT, "player 2976 2981 0 target=10569"));
		assertTrue(tick().isEmpty());
		assertEquals("Fishing", task());

		context().setEngaged(true);
		npc(8643, "Fire", 2985, 2988, "Douse");
		assertTrue(tick().isEmpty());
	}

	@Test
	void takesAFullLoadOfRawFishToTheAnchorToCookUnlessAWaveComes() throws Exception
	{
		start(ship("item 25564 Raw_harpoonfish", "config squirerennora numberOfFish 2"));
		assertEquals(List.of("walk to 2977,2981,0"), tick());
		assertEquals("Cooking fish", task());

		// standing in a storm cloud with no anchor found
		host.load(List.of("area 41006 Storm_cloud 3000 3000 0 3 3"));
		assertEquals(List.of("walk to 2977,2981,0"), tick());

		message("A colossal wave closes in...");
		assertTrue(tick().isEmpty());
	}

	@Test
	void usesTheSpecialAttackWhileBusyWithAFullBarEarlyInTheFight() throws Exception
	{
		start(SHIP, "equip 21028 Dragon_harpoon", "item 2347 Hammer", "item 954 Rope", "config squirerennora numberOfBuckets 0",
			"player 3001 3001 0 anim=0", "widget 437 35 Energy: 100%", "spec 100");
		assertEquals(List.of("toggle special attack"), tick());
		assertEquals("Using special attack", task());

		host.getClient().setSpecEnergy(50);
		assertTrue(tick().isEmpty());
	}
}
