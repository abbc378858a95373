package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import rennora.tasks.BoardShipTask;
import rennora.tasks.BoardingShipTask;
import rennora.tasks.CookFishTask;
import rennora.tasks.FillEmptyBucketsTask;
import rennora.tasks.FishingTask2;
import rennora.tasks.GatherBucketsTask;
import rennora.tasks.GatherHammerTask;
import rennora.tasks.GatherHarpoonTask;
import rennora.tasks.GatherRopeTask;
import rennora.tasks.HandleFiresTask;
import rennora.tasks.HarpoonTask;
import rennora.tasks.RepairMastTask;
import rennora.tasks.RidExtrasTask;
import rennora.tasks.SpecialAttackTask;
import rennora.tasks.TaskContext;
import rennora.tasks.TetherMastTask;

public class SquireRennora extends Plugin
{
	// FishingTask is left out: FishingTask2 does the same job more fully
	private static final List<Class<? extends Task>> TASKS = List.of(
		RepairMastTask.class, TetherMastTask.class, HarpoonTask.class,
		GatherBucketsTask.class, GatherHammerTask.class, GatherHarpoonTask.class, GatherRopeTask.class,
		RidExtrasTask.class, HandleFiresTask.class, BoardShipTask.class, BoardingShipTask.class,
		FillEmptyBucketsTask.class, FishingTask2.class, SpecialAttackTask.class, CookFishTask.class);

	public static final int RAW_FISH = 25564;
	public static final int COOKED_FISH = 25565;
	private static final Set<Integer> FISHING_SPOTS = Set.of(10565, 10568, 10569);
	public static final int FIRE = 8643;
	public static final int STORM_CLOUD = 41006;
	private static final int ENERGY_WIDGET_GROUP = 437;
	private static final int ENERGY_WIDGET_CHILD = 35;

	@Inject
	private Injector injector;

	@Inject
	private Client client;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private SquireRennoraConfig config;

	@Inject
	private TaskContext context;

	@Getter
	private TaskManager manager;

	/** Fish caught since the plug-in started, counted from the game's messages. */
	@Getter
	private int catchCount;

	private RennoraInfoBox infoBox;

	@Provides
	SquireRennoraConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireRennoraConfig.class);
	}

	@Override
	protected void startUp()
	{
		context.getTimer().restart();
		manager = new TaskManager();
		TASKS.forEach(type -> manager.add(injector.getInstance(type)));
		infoBox = injector.getInstance(RennoraInfoBox.class);
		overlayManager.add(infoBox);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		context.update();
		manager.tick();
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getMessage().startsWith("You catch"))
		{
			catchCount++;
		}
		context.onMessage(event.getMessage());
	}

	public Instant getStarted()
	{
		return context.getTimer().getStarted();
	}

	public boolean isPaintDisabled()
	{
		return !config.showPaint();
	}

	/** Raw and cooked fish carried. */
	public int getFishCount()
	{
		return Inventory.getCount(RAW_FISH, COOKED_FISH);
	}

	/** Fishing spots present. */
	public int getSpawnedFish()
	{
		return (int) client.getNpcs().stream().filter(npc -> FISHING_SPOTS.contains(npc.getId())).count();
	}

	/** The boss's energy in percent, as the game's display shows it; 0 while it shows none. */
	public int getEnergy()
	{
		Widget widget = client.getWidget(ENERGY_WIDGET_GROUP, ENERGY_WIDGET_CHILD);
		String digits = widget == null ? "" : widget.getText().replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	public int getBucketFill()
	{
		return Inventory.getCount(item -> item.getName().equals("Bucket of water"));
	}

	/** False under a storm cloud. */
	public boolean isValidTile(WorldPoint point)
	{
		return TileObjects.getNearest(o -> o.getId() == STORM_CLOUD && o instanceof GameObject
			&& ((GameObject) o).getWorldArea().contains(point)) == null;
	}

	/** The fire on a shortest way from the player to the target, or null when the way is clear. */
	public NPC findObstacle(Locatable target)
	{
		Locatable player = Players.getLocal();
		int distance = player.distanceTo(target);
		return NPCs.getNearest(npc -> npc.getId() == FIRE && npc != target
			&& player.distanceTo(npc) + npc.distanceTo(target) <= distance);
	}

	/** True when a fire blocks the way to the target. */
	public boolean isBlocked(Locatable target)
	{
		return findObstacle(target) != null;
	}

	/** Clears the way: acts on the fire in the way, else on the target itself (walks to a tile). */
	public boolean approach(Locatable target)
	{
		NPC fire = findObstacle(target);
		if (fire != null)
		{
			return interact(fire);
		}
		return target instanceof SceneEntity ? interact((SceneEntity) target) : walkTo(target.getWorldLocation());
	}

	/** Acts on the entity by its first action. */
	public boolean interact(SceneEntity entity)
	{
		entity.interact(0);
		return true;
	}

	public boolean walkTo(WorldPoint point)
	{
		Movement.walkTo(point);
		return true;
	}
}
