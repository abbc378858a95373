package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

/** Stand-in: the client the static game queries read from; the host sets it. */
public class Static
{
	@Getter
	@Setter
	private static Client client;
}
