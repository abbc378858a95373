package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.widgets.Widget;

/**
 * Stand-in for the game client, a host program that is not rebuilt here. Its world is plain data that the
 * host loads; what the plug-in does to it (interact, walk, toggle run or the special attack) is recorded
 * in {@link #getActions()}, not simulated.
 */
@Getter
@Setter
public class Client
{
	private boolean inInstancedRegion;
	private Player localPlayer;
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private int specEnergy;
	private int runEnergy;
	private boolean runEnabled;
	private boolean dialogOpen;
	private final Map<Integer, Widget> widgets = new HashMap<>();
	private final List<String> actions = new ArrayList<>();

	public Widget getWidget(int groupId, int childId)
	{
		return widgets.get(groupId << 16 | childId);
	}

	public void record(String action)
	{
		actions.add(action);
	}
}
