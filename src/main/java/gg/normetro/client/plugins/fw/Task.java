package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

/** One step of a bot, run once a game tick by the {@link TaskManager}; true when it acted. */
public abstract class Task
{
	private int sleepTicks;
	private BooleanSupplier sleepCondition;

	public abstract boolean run();

	/** Lets the given number of ticks pass before any task runs again. */
	protected void sleep(int ticks)
	{
		sleepWhile(ticks, () -> true);
	}

	/** As {@link #sleep(int)}, but wakes as soon as the condition turns false. */
	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		sleepTicks = ticks;
		sleepCondition = condition;
	}

	/** Counts one tick off the sleep; false once the task is awake. */
	boolean isSleeping()
	{
		if (sleepTicks > 0 && sleepCondition.getAsBoolean())
		{
			sleepTicks--;
			return true;
		}
		sleepTicks = 0;
		return false;
	}
}
