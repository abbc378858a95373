package rennora.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.rennora.SquireRennora;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/** The state the tasks and the stats box share, read from the game once a tick and from its messages. */
@Singleton
public class TaskContext
{
	private static final int STORM_POOL = 10571;
	private static final int FIRE_RANGE = 3;
	private static final int FISHING_RANGE = 20;
	private static final Pattern POINTS = Pattern.compile("You earned (\\d+) points");
	private static final Pattern SCROLLS = Pattern.compile("You found (\\d+) scrolls?");

	private final Client client;

	@Getter
	private final ElapsedTimer timer = new ElapsedTimer();

	@Getter
	private int points;

	@Getter
	private int scrolls;

	/** Inventories of cooked fish handed in. */
	@Getter
	private int invents;

	/** The ship's layout; null until the player is in the minigame's instance. */
	@Getter
	private RennoraLayout layout;

	/** Set when the boss's pool comes up, and by the tasks. */
	@Getter
	@Setter
	private boolean engaged;

	@Getter
	private boolean waveIncoming;

	@Getter
	private boolean tethered;

	@Getter
	@Setter
	private boolean handlingFires;

	/** How often the boss's pool has come up this round. */
	@Getter
	private int stage;

	@Setter
	private WorldPoint ropeSpot;

	private boolean poolUp;
	private int cookedFish;

	@Inject
	TaskContext(Client client)
	{
		this.client = client;
	}

	/** The layout's nearest object; null while no layout is known. */
	public TileObject getTargetObject()
	{
		return layout == null ? null : layout.findNearestObject();
	}

	/** Brings the state up to date from the game; called once a tick. */
	public void update()
	{
		if (!client.isInInstancedRegion())
		{
			return;
		}
		if (layout == null)
		{
			layout = findLayout();
		}
		if (layout == null)
		{
			return;
		}
		boolean pool = NPCs.getNearest(layout.getTotemSpot(), STORM_POOL) != null;
		if (pool && !poolUp)
		{
			engaged = true;
			stage++;
		}
		poolUp = pool;
		NPC fire = NPCs.getNearest(layout.getTotemSpot(), SquireRennora.FIRE);
		handlingFires = fire != null && fire.distanceTo(layout.getTotemSpot()) <= FIRE_RANGE;
		int cooked = Inventory.getCount(SquireRennora.COOKED_FISH);
		if (cooked == 0 && cookedFish > 0)
		{
			invents++;
		}
		cookedFish = cooked;
	}

	/** The mast stands at the layout's rope spot; the ship is flipped when its pump lies west of the mast. */
	private static RennoraLayout findLayout()
	{
		TileObject mast = TileObjects.getNearest(o -> o.getName().equals("Mast"));
		TileObject pump = TileObjects.getNearest(o -> o.getName().equals("Water pump"));
		if (mast == null || pump == null)
		{
			return null;
		}
		boolean flipped = pump.getWorldLocation().getX() < mast.getWorldLocation().getX();
		return new RennoraLayout(mast.getWorldLocation().dy(flipped ? 3 : -3), Players.getLocal().getWorldLocation(), flipped);
	}

	public void onMessage(String message)
	{
		if (message.contains("colossal wave closes in"))
		{
			waveIncoming = true;
		}
		if (message.startsWith("You tether yourself"))
		{
			tethered = true;
		}
		if (message.contains("wave washes over"))
		{
			waveIncoming = false;
			tethered = false;
		}
		points += count(POINTS, message);
		scrolls += count(SCROLLS, message);
	}

	private static int count(Pattern pattern, String message)
	{
		Matcher matcher = pattern.matcher(message);
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
	}

	public boolean isMastDamaged()
	{
		return TileObjects.getNearest(o -> o.getName().startsWith("Damaged")) != null;
	}

	public boolean isAtLocation()
	{
		return layout != null && Players.getLocal().distanceTo(layout.getAnchorSpot()) <= FISHING_RANGE;
	}

	public boolean interact(NPC npc, String action)
	{
		npc.interact(action);
		return true;
	}

	public void resetState()
	{
		engaged = false;
		waveIncoming = false;
		tethered = false;
		handlingFires = false;
	}

	/** Clears the round's state; called outside the minigame's instance. */
	public void updateState()
	{
		resetState();
		stage = 0;
		poolUp = false;
	}

	public void updateCache()
	{
		layout = null;
	}
}
