package rennora.tasks;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
	name = "Cooking fish",
	priority = 5,
	blocking = true
)
public class CookFishTask extends RennoraTask
{
	// Encrypted string constants, decoded once at class load
	private static String[] strings;

	static
	{
		loadStrings();
	}

	@Inject
	protected CookFishTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(context, config, client, plugin);
	}

	private static void loadStrings()
	{
		strings = new String[4];
		strings[0] = desDecrypt("", "");
		strings[1] = desDecrypt("", "");
		strings[2] = cipherDecrypt("", "");
		strings[3] = cipherDecrypt("", "");
	}

	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean executeStep()
	{
		RennoraLayout layout = context.getLayout();

		TileObject anchorObj = layout.findAnchorObject();

		TileObject stormCloud = TileObjects.getNearest(SquireRennora.STORM_CLOUD);
		Player player = Players.getLocal();

		// Still busy unless a dialog is open
		if ((player.getAnimation() == 896
		|| player.isMoving())
		&& !Dialog.isOpen()) {
			return true;
		}

		if (nonNull(anchorObj) && stormCloud instanceof GameObject
				&& ((GameObject) stormCloud).getWorldArea().contains(player.getWorldLocation())) {
			System.out.println(strings[0]);
			if (nonNull(plugin.findObstacle(anchorObj))) {
				return plugin.approach(anchorObj);
			}
			else {
				anchorObj.interact(strings[1]);
				return false;
			}
		} else {
			if (isNull(anchorObj)) {
				System.out.println(strings[2]);
				return plugin.walkTo(layout.getAnchorSpot());
			} else {
				if (plugin.isBlocked(anchorObj)) {
					return plugin.approach(anchorObj);
				}
				anchorObj.interact(strings[3]);
				sleep(2);
				return true;
			}
		}
	}

	@Override
	public boolean hasSupplies()
	{
		return (config.cookFish() ||  config.solo())
			   && !context.isWaveIncoming()
			   && (countItems() != 0)
			   && plugin.getFishCount() >= config.numberOfFish();
	}

	private int countItems()
	{
		return Inventory.getCount(SquireRennora.RAW_FISH);
	}
}
