package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

/** Runs the plug-in's tasks once a game tick, highest priority first. */
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();

	/** Name of the task that acted last. */
	@Getter
	private String currentTask;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	public void tick()
	{
		for (Task task : tasks)
		{
			if (task.isSleeping())
			{
				return;
			}
		}
		for (Task task : tasks)
		{
			if (task.run())
			{
				TaskDesc desc = describe(task);
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
