package net.unethicalite.api;

import java.util.List;

import lombok.Getter;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

/** Stand-in: an object, NPC or player standing on a tile. */
public abstract class SceneEntity extends Interactable implements Locatable
{
	@Getter
	private final WorldPoint worldLocation;

	protected SceneEntity(int id, String name, WorldPoint worldLocation, List<String> actions)
	{
		super(id, name, actions);
		this.worldLocation = worldLocation;
	}

	@Override
	public String toString()
	{
		return super.toString() + " at " + worldLocation.getX() + "," + worldLocation.getY() + "," + worldLocation.getPlane();
	}
}
