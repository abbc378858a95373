package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;

/** Stand-in: a panel's title line. */
@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	/** A title is the plug-in's own text and is not printed. */
	@Override
	public String getValue()
	{
		return null;
	}
}
