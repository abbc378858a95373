package net.runelite.api.widgets;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in: a piece of the game's display, holding its text. */
@Getter
@AllArgsConstructor
public class Widget
{
	private final String text;
}
