package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	private static final List<String> RAN = new ArrayList<>();

	@TaskDesc(name = "low", priority = 1)
	static class Low extends Task
	{
		@Override
		public boolean run()
		{
			RAN.add("low");
			return true;
		}
	}

	@TaskDesc(name = "high", priority = 9)
	static class High extends Task
	{
		boolean acts;

		@Override
		public boolean run()
		{
			RAN.add("high");
			return acts;
		}
	}

	@TaskDesc(name = "blocker", priority = 5, blocking = true)
	static class Blocker extends Task
	{
		boolean acts = true;
		int sleepFor;
		boolean awake;

		@Override
		public boolean run()
		{
			RAN.add("blocker");
			if (sleepFor > 0)
			{
				sleepWhile(sleepFor, () -> !awake);
				sleepFor = 0;
			}
			return acts;
		}
	}

	private final TaskManager manager = new TaskManager();
	private final High high = new High();
	private final Blocker blocker = new Blocker();

	TaskManagerTest()
	{
		RAN.clear();
		manager.add(new Low());
		manager.add(high);
		manager.add(blocker);
	}

	@Test
	void runsByPriorityAndABlockingTaskThatActsEndsTheTick()
	{
		manager.tick();
		assertEquals(List.of("high", "blocker"), RAN);
		assertEquals("blocker", manager.getCurrentTask());

		RAN.clear();
		blocker.acts = false;
		high.acts = true;
		manager.tick();
		assertEquals(List.of("high", "blocker", "low"), RAN);
		assertEquals("low", manager.getCurrentTask());
	}

	@Test
	void aSleepCountsTicksAndEndsEarlyWhenItsConditionTurnsFalse()
	{
		blocker.sleepFor = 2;
		manager.tick();
		manager.tick();
		manager.tick();
		assertEquals(List.of("high", "blocker"), RAN);

		manager.tick();
		assertEquals(List.of("high", "blocker", "high", "blocker"), RAN);

		blocker.sleepFor = 5;
		manager.tick();
		manager.tick();
		assertEquals(6, RAN.size());
		blocker.awake = true;
		manager.tick();
		assertEquals(8, RAN.size());
	}
}
