package net.runelite.client.ui.overlay.components;

import lombok.Builder;

/** Stand-in: a label on the left, a value on the right. */
@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	/** The right-hand value; the label is the plug-in's own text and is not printed. */
	@Override
	public String getValue()
	{
		return right;
	}
}
