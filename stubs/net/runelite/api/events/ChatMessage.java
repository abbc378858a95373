package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in: a message the game shows in its chat box. */
@Getter
@AllArgsConstructor
public class ChatMessage
{
	/**
	 * Holds only the text; RuneLite's event also carries type and sender.
	 */
	private final String message;
}
