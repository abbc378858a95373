package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Stand-in: a box of lines, drawn in order. */
@Getter
@Setter
public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border;
	private Dimension preferredSize;
}
