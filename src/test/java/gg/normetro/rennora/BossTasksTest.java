package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class BossTasksTest extends PluginTest
{
	private static final String POOL = "npc 10571 Spirit_pool 2985 2990 0 Harpoon";

	@Test
	void putsOutTheFireAtTheTotemOnlyPastTheFirstPhaseThenHarpoonsAgain() throws Exception
	{
		start(ship(POOL, "npc 8643 Fire 2985 2987 0 Douse", "widget 437 35 Energy: 50%"));
		NPC pool = host.getClient().getNpcs().get(0);
		assertTrue(tick().isEmpty());

		host.getClient().getNpcs().remove(pool);
		tick();
		host.getClient().getNpcs().add(pool);
		assertEquals(List.of("interact Fire #8643 at 2985,2987,0"), tick());
		assertEquals("Handling fires", task());

		host.getClient().getNpcs().removeIf(npc -> npc.getId() == 8643);
		assertEquals(List.of("walk to 2985,2990,0"), tick());
	}

	@Test
	void harpoonsThePoolOnceItComesUp() throws Exception
	{
		start(ship());
		assertTrue(tick().isEmpty());

		NPC pool = npc(10571, "Spirit pool", 2985, 2990, "Harpoon");
		assertEquals(List.of("walk to 2985,2990,0"), tick());
		assertEquals("Harpooning pools", task());

		host.getClient().setLocalPlayer(new Player("Player", new WorldPoint(2986, 2991, 0)));
		assertEquals(List.of("interact Spirit pool #10571 at 2985,2990,0"), tick());

		host.getClient().getLocalPlayer().setInteracting(pool);
		assertTrue(tick().isEmpty());

		// the pool is gone while the player stands by the totem
		host.getClient().getNpcs().remove(pool);
		assertTrue(tick().isEmpty());
	}

	@Test
	void soloWithoutFishForTheStageTheRoundStateIsResetAndHarpooningStops() throws Exception
	{
		start(SHIP, "config squirerennora solo true", "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope",
			"config squirerennora numberOfBuckets 0", "player 3001 3001 0 anim=0", POOL);
		assertTrue(tick().isEmpty());
		assertFalse(context().isEngaged());
		assertTrue(tick().isEmpty());
	}

	@Test
	void repairingFindsNoMastByItsHiddenActionAndTheTickGoesOn() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope", "object 0 Damaged_mast 3001 3002 0 Repair");
		message("A colossal wave closes in...");
		assertEquals(List.of("walk to 3003,3006,0"), tick());
		assertEquals("Gathering buckets", task());
	}

	@Test
	void tetheredTheTasksPauseUntilTheWavePasses() throws Exception
	{
		start(SHIP, "equip 311 Harpoon", "item 2347 Hammer", "item 954 Rope", "object 0 Totem_pole 2985 2987 0 Tether Untether");
		message("A colossal wave closes in...");
		assertEquals(List.of("walk to 3003,3006,0"), tick());
		message("You tether yourself to the mast.");
		assertTrue(tick().isEmpty());
		message("As the wave washes over you, you untether yourself.");
		assertEquals(List.of("walk to 3003,3006,0"), tick());
	}
}
