package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

/** Stand-in: an overlay made of one panel of lines; the host reads the panel's lines after each render. */
@Getter
@Setter
public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private OverlayPosition position;

	public Dimension render(Graphics2D graphics)
	{
		// Draws nothing and keeps the lines; RuneLite's panel renders then clears them.
		return panelComponent.getPreferredSize();
	}
}
