package rennora.tasks;

import java.time.Duration;
import java.time.Instant;

import lombok.Getter;

/** Time since the plug-in started, for the stats box. */
public class ElapsedTimer
{
	@Getter
	private Instant started = Instant.now();

	public void restart()
	{
		started = Instant.now();
	}

	/** h:mm:ss */
	public String toElapsedString()
	{
		long seconds = Duration.between(started, Instant.now()).getSeconds();
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
