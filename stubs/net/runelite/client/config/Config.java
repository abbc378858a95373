package net.runelite.client.config;

/** Stand-in: a plug-in's settings interface, read through {@link ConfigManager#getConfig}. */
public interface Config
{
}
