package net.runelite.api;

import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/** Stand-in: a tile object that covers an area, its tile being the south-west corner. */
public class GameObject extends TileObject
{
	@Getter
	private final WorldArea worldArea;

	public GameObject(int id, String name, WorldPoint location, int width, int height, List<String> actions)
	{
		super(id, name, location, actions);
		this.worldArea = new WorldArea(location.getX(), location.getY(), width, height, location.getPlane());
	}
}
