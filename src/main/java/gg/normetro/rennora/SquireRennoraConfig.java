package gg.normetro.rennora;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirerennora")
public interface SquireRennoraConfig extends Config
{
	@ConfigItem(keyName = "solo", name = "Solo", description = "Play the minigame alone")
	default boolean solo()
	{
		return false;
	}

	@ConfigItem(keyName = "cookFish", name = "Cook fish", description = "Cook the fish before depositing them")
	default boolean cookFish()
	{
		return true;
	}

	@ConfigItem(keyName = "numberOfFish", name = "Fish per trip", description = "Fish to carry before cooking")
	default int numberOfFish()
	{
		return 10;
	}

	@ConfigItem(keyName = "numberOfBuckets", name = "Buckets", description = "Buckets to carry")
	default int numberOfBuckets()
	{
		return 4;
	}

	@ConfigItem(keyName = "showPaint", name = "Show paint", description = "Show the stats box")
	default boolean showPaint()
	{
		return true;
	}
}
