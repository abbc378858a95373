package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/** Stand-in: an object standing on a tile of the host's world. */
public class TileObject extends SceneEntity
{
	public TileObject(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}
}
