package net.runelite.client.ui.overlay;

/** Stand-in: where an overlay sits on the game's screen. */
public enum OverlayPosition
{
	BOTTOM_LEFT
}
