package net.runelite.api;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/** Stand-in: a player or NPC; its state is plain data of the host's world. */
@Getter
@Setter
public abstract class Actor extends SceneEntity
{
	private boolean moving;
	private int animation = -1;
	private Actor interacting;

	protected Actor(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public WorldArea getWorldArea()
	{
		WorldPoint at = getWorldLocation();
		return new WorldArea(at.getX(), at.getY(), 1, 1, at.getPlane());
	}
}
