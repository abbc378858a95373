package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.unethicalite.client.Static;

/**
 * Stand-in for the client's side of a plug-in, and the example: it loads a world from a text file, starts
 * the plug-in as the client does (its own Guice injector, then startUp), posts game messages and ticks to
 * its {@code @Subscribe} methods, and renders its overlays. The world's format is in the README.
 */
public class PluginHost
{
	@Getter
	private final Client client = new Client();
	@Getter
	private final ConfigManager configManager = new ConfigManager();
	@Getter
	private final OverlayManager overlayManager = new OverlayManager();
	private final Map<Integer, List<String>> messages = new HashMap<>();
	private int ticks;
	private Plugin plugin;
	@Getter
	private Injector injector;

	public PluginHost()
	{
		Static.setClient(client);
	}

	public static void main(String[] args) throws Exception
	{
		PluginHost host = new PluginHost();
		host.load(Files.readAllLines(Path.of(args[0])));
		SquireRennora plugin = host.start(SquireRennora.class);
		for (int tick = 1; tick <= host.ticks; tick++)
		{
			int seen = host.client.getActions().size();
			try
			{
				for (String message : host.messages.getOrDefault(tick, List.of()))
				{
					host.post(new ChatMessage(message));
				}
				host.post(new GameTick());
			}
			catch (Exception e)
			{
				System.out.println("tick " + tick + " threw " + e);
			}
			System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask());
			host.client.getActions().subList(seen, host.client.getActions().size()).forEach(a -> System.out.println("  " + a));
		}
		host.render().forEach(line -> System.out.println("overlay: " + line));
	}

	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		T instance = type.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(instance);
			binder.install(instance);
		});
		injector.injectMembers(instance);
		plugin = instance;
		plugin.startUp();
		return instance;
	}

	/** Calls the plug-in's {@code @Subscribe} methods that take the event, as the client's event bus does. */
	public void post(Object event) throws Exception
	{
		for (Method method : plugin.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == event.getClass())
			{
				try
				{
					method.invoke(plugin, event);
				}
				catch (InvocationTargetException e)
				{
					// The client's event bus logs a subscriber's exception and goes on. Here the
					// cause is rethrown, which skips later subscribers, the tick's remaining
					// messages and its GameTick.
					throw (Exception) e.getCause();
				}
			}
		}
	}

	/** Renders each overlay and gives its lines' values; a render that throws gives the exception as a line. */
	public List<String> render()
	{
		List<String> lines = new ArrayList<>();
		for (OverlayPanel overlay : overlayManager.getOverlays())
		{
			try
			{
				// The client renders with a real Graphics2D, but here the graphics is null. An
				// overlay that draws on it directly throws, and that shows as a line.
				overlay.render(null);
			}
			catch (RuntimeException e)
			{
				lines.add("render threw " + e);
			}
			overlay.getPanelComponent().getChildren().stream().map(LayoutableRenderableEntity::getValue).forEach(lines::add);
			// The client's OverlayPanel clears its panel after each render, but this stub's does
			// not. The host clears it here so that lines do not pile up across renders.
			overlay.getPanelComponent().getChildren().clear();
		}
		return lines;
	}

	/** Loads the world's lines into the client, as the README describes them. */
	public void load(List<String> lines)
	{
		Map<Player, Integer> targets = new HashMap<>();
		for (String line : lines)
		{
			List<String> w = Arrays.stream(line.trim().split("\\s+")).map(s -> s.replace('_', ' ')).collect(Collectors.toList());
			switch (w.get(0))
			{
				case "instance":
					client.setInInstancedRegion(true);
					break;
				case "player":
					Player player = new Player("Player", point(w, 1));
					player.setMoving(w.contains("moving"));
					w.stream().filter(s -> s.startsWith("anim=")).forEach(s -> player.setAnimation(Integer.parseInt(s.substring(5))));
					w.stream().filter(s -> s.startsWith("target=")).forEach(s -> targets.put(player, Integer.parseInt(s.substring(7))));
					client.setLocalPlayer(player);
					break;
				case "npc":
					client.getNpcs().add(new NPC(num(w, 1), w.get(2), point(w, 3), w.subList(6, w.size())));
					break;
				case "object":
					client.getTileObjects().add(new TileObject(num(w, 1), w.get(2), point(w, 3), w.subList(6, w.size())));
					break;
				case "area":
					client.getTileObjects().add(new GameObject(num(w, 1), w.get(2), point(w, 3), num(w, 6), num(w, 7), w.subList(8, w.size())));
					break;
				case "item":
					client.getInventory().add(new Item(num(w, 1), w.get(2), w.subList(3, w.size())));
					break;
				case "equip":
					client.getEquipment().add(new Item(num(w, 1), w.get(2), w.subList(3, w.size())));
					break;
				case "spec":
					client.setSpecEnergy(num(w, 1));
					break;
				case "run":
					client.setRunEnergy(num(w, 1));
					client.setRunEnabled(w.contains("on"));
					break;
				case "dialog":
					client.setDialogOpen(true);
					break;
				case "widget":
					client.getWidgets().put(num(w, 1) << 16 | num(w, 2), new Widget(String.join(" ", w.subList(3, w.size()))));
					break;
				case "config":
					configManager.setConfiguration(w.get(1), w.get(2), w.get(3));
					break;
				case "message":
					messages.computeIfAbsent(num(w, 1), t -> new ArrayList<>()).add(String.join(" ", w.subList(2, w.size())));
					break;
				case "ticks":
					ticks = num(w, 1);
					break;
				default:
					// blank lines and comments
			}
		}
		targets.forEach((player, id) -> player.setInteracting(client.getNpcs().stream().filter(n -> n.getId() == id).findFirst().orElse(null)));
	}

	private static int num(List<String> words, int index)
	{
		return Integer.parseInt(words.get(index));
	}

	private static WorldPoint point(List<String> words, int index)
	{
		return new WorldPoint(num(words, index), num(words, index + 1), num(words, index + 2));
	}
}
