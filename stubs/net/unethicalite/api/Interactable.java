package net.unethicalite.api;

import java.util.List;

import lombok.Getter;
import net.unethicalite.client.Static;

/** Stand-in: something the player can act on; an interaction is recorded by the client, not simulated. */
public abstract class Interactable
{
	@Getter
	private final int id;
	@Getter
	private final String name;
	private final List<String> actions;

	protected Interactable(int id, String name, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public boolean hasAction(String... wanted)
	{
		for (String action : wanted)
		{
			if (actions.contains(action))
			{
				return true;
			}
		}
		return false;
	}

	/** Recorded by target only: the action's text is the plug-in's own and is not printed. */
	public void interact(String action)
	{
		Static.getClient().record("interact " + this);
	}

	public void interact(int index)
	{
		interact(index < actions.size() ? actions.get(index) : null);
	}

	@Override
	public String toString()
	{
		return name + " #" + id;
	}
}
