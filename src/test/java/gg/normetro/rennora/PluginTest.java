package gg.normetro.rennora;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginHost;
import rennora.tasks.TaskContext;

/** Starts the plug-in in the stand-in client, as the client does, on a world of the game's ids, names and actions. */
abstract class PluginTest
{
	/** On the ship: the layout's origin is 3000,3000; bucket spot 3003,3006, totem 2985,2987, anchor 2977,2981. */
	static final String[] SHIP = {"instance", "player 3001 3001 0", "object 0 Mast 3000 3003 0 Tether",
		"object 0 Water_pump 3002 3007 0 Use"};
	/** Carrying all the tools, the configured four buckets and one raw fish. */
	static final String[] KIT = {"equip 311 Harpoon Wield", "item 2347 Hammer", "item 954 Rope", "item 1925 Bucket",
		"item 1925 Bucket", "item 1925 Bucket", "item 1925 Bucket", "item 25564 Raw_harpoonfish Eat"};

	PluginHost host;
	SquireRennora plugin;

	void start(String[] base, String... more) throws Exception
	{
		host = new PluginHost();
		host.load(Stream.concat(Stream.of(base), Stream.of(more)).collect(Collectors.toList()));
		plugin = host.start(SquireRennora.class);
	}

	static String[] ship(String... more)
	{
		return Stream.of(SHIP, KIT, more).flatMap(Stream::of).toArray(String[]::new);
	}

	/** One game tick; the actions it recorded. */
	List<String> tick() throws Exception
	{
		List<String> actions = host.getClient().getActions();
		int seen = actions.size();
		host.post(new GameTick());
		return new ArrayList<>(actions.subList(seen, actions.size()));
	}

	void message(String text) throws Exception
	{
		host.post(new ChatMessage(text));
	}

	String task()
	{
		return plugin.getManager().getCurrentTask();
	}

	TaskContext context()
	{
		return host.getInjector().getInstance(TaskContext.class);
	}

	NPC npc(int id, String name, int x, int y, String... actions)
	{
		NPC npc = new NPC(id, name, new WorldPoint(x, y, 0), List.of(actions));
		host.getClient().getNpcs().add(npc);
		return npc;
	}
}
