package net.runelite.api.events;

/** Stand-in: posted by the client once a game tick. */
public class GameTick
{
}
