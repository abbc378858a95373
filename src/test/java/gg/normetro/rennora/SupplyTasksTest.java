package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SupplyTasksTest extends PluginTest
{
	private static final String LADDER = "object 41305 Rope_ladder 3135 2840 0 Climb";

	@Test
	void climbsOntoTheBoatFromTheDockUnlessMoving() throws Exception
	{
		start(new String[]{"player 3136 2840 0", LADDER});
		assertEquals(List.of("interact Rope ladder #41305 at 3135,2840,0"), tick());
		assertEquals("Boarding ship", task());

		host.getClient().getLocalPlayer().setMoving(true);
		assertTrue(tick().isEmpty());
	}

	@Test
	void outsideTheInstanceTheRoundIsClearedAndTheHiddenItemIsNeverCarried() throws Exception
	{
		start(ship("npc 10571 Spirit_pool 2985 2990 0 Harpoon"));
		tick();
		assertTrue(context().isEngaged());

		host.getClient().setInInstancedRegion(false);
		assertTrue(tick().isEmpty());
		assertFalse(context().isEngaged());
		assertNull(context().getLayout());
	}

	@Test
	void inAnInstanceWithoutTheShipATickActsOnNothing() throws Exception
	{
		start(new String[]{"instance", "player 3001 3001 0", "item 1925 Bucket"});
		assertTrue(tick().isEmpty());
		assertNull(context().getLayout());
	}

	@Test
	void gathersMissingBucketsAtTheBucketSpot() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope", "item 25564 Raw_harpoonfish");
		assertEquals(List.of("walk to 3003,3006,0"), tick());
		assertEquals("Gathering buckets", task());
	}

	@Test
	void tooManyBucketsHitTheHiddenItemName() throws Exception
	{
		start(ship("item 1925 Bucket"));
		assertThrows(NullPointerException.class, this::tick);
	}

	@Test
	void walksToTheHammerCrateAndLetsTheTickGoOn() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 954 Rope", "config squirerennora numberOfBuckets 0",
			"item 25564 Raw_harpoonfish", "npc 10569 Fishing_spot 2980 2984 0 Harpoon", "npc 10565 Fishing_spot 2975 2980 0 Harpoon");
		assertEquals(List.of("walk to 3003,3001,0", "interact Fishing spot #10569 at 2980,2984,0"), tick());
	}

	@Test
	void walksToTheHarpoonCrate() throws Exception
	{
		start(SHIP, "config squirerennora numberOfBuckets 0", "item 2347 Hammer");
		assertEquals(List.of("walk to 3003,3005,0"), tick());
		assertEquals("Gathering harpoon", task());
	}

	@Test
	void withoutARopeWalksToTheSupplyCrate() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "config squirerennora numberOfBuckets 0", "item 25564 Raw_harpoonfish");
		assertEquals(List.of("walk to 3003,3005,0"), tick());
	}

	@Test
	void dropsASecondRope() throws Exception
	{
		start(ship("item 954 Rope"));
		assertEquals(List.of("interact Rope #954"), tick());
		assertEquals("Rid extras", task());
	}

	@Test
	void fillingEmptyBucketsHitsTheHiddenWellNameOnlyWhenIdleWithoutFish() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope", "config squirerennora numberOfBuckets 0");
		assertThrows(NullPointerException.class, this::tick);

		host.getClient().getLocalPlayer().setAnimation(0);
		assertTrue(tick().isEmpty());
	}
}
