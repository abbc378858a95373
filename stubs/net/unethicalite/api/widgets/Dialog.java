package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

/** Stand-in: whether a dialog is open. */
public class Dialog
{
	public static boolean isOpen()
	{
		return Static.getClient().isDialogOpen();
	}
}
