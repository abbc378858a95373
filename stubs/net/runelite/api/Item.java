package net.runelite.api;

import java.util.List;

import net.unethicalite.api.Interactable;

/** Stand-in: one inventory or equipment slot. */
public class Item extends Interactable
{
	public Item(int id, String name, List<String> actions)
	{
		super(id, name, actions);
	}
}
