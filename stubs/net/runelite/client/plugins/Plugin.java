package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** Stand-in: what the client loads; installed as a Guice module into its own injector, then started. */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
