package net.runelite.client.ui.overlay.components;

/** Stand-in: a line of a panel; the host prints its value. */
public interface LayoutableRenderableEntity
{
	String getValue();
}
