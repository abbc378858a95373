package rennora.tasks;

import static java.util.Objects.nonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@Getter
public class RennoraLayout
{
	// Encrypted string constants, decoded once at class load
	private static String[] strings;

	static
	{
		loadStrings();
	}

	private final WorldPoint origin;
	private final WorldPoint startPoint;

	private final boolean flipped;

	private final WorldPoint playerLocation;

	private final WorldPoint hookSpot;
	private final WorldPoint netSpot;
	private final WorldPoint harpoonSpot;
	private final WorldPoint bucketSpot;
	private final WorldPoint pumpSpot;
	private final WorldPoint ropeSpot;
	private final WorldPoint totemSpot;
	private final WorldPoint anchorSpot;
	private final WorldPoint waterSpot;

	public RennoraLayout(WorldPoint origin, WorldPoint playerLocation, boolean flipped)
	{
		this.origin = origin;
		this.startPoint = origin.dx(1).dy(1);
		this.playerLocation = playerLocation.getWorldLocation();
		this.flipped = flipped;

		// Offsets from the origin differ between the two layouts
		if ( flipped)
		{
			hookSpot    = origin.dx(-3).dy(-1);
			netSpot     = origin.dx(-3).dy(-2);
			harpoonSpot = origin.dx(-3).dy(-5);
			bucketSpot  = origin.dx(-3).dy(-6);
			pumpSpot    = origin.dx(-2).dy(-7);
			ropeSpot    = origin.dx( 0).dy(-3);
			totemSpot   = origin.dx( 8).dy(15);
			anchorSpot  = origin.dx( 3).dy(21);
			waterSpot   = ropeSpot.dx( 2);
		}
		else
		{
			hookSpot    = origin.dx( 3).dy( 1);
			netSpot     = origin.dx( 3).dy( 2);
			harpoonSpot = origin.dx( 3).dy( 5);
			bucketSpot  = origin.dx( 3).dy( 6);
			pumpSpot    = origin.dx( 2).dy( 7);
			ropeSpot    = origin.dx( 0).dy( 3);
			totemSpot   = origin.dx(-15).dy(-13);
			anchorSpot  = origin.dx(-23).dy(-19);
			waterSpot   = ropeSpot.dx(-2);
		}
	}

	private static void loadStrings()
	{
		strings = new String[10];
		strings[0] = xorDecrypt("", "");
		strings[1] = desDecrypt("", "");
		strings[2] = cipherDecrypt("", "");
		strings[3] = cipherDecrypt("", "");
		strings[4] = desDecrypt("", "");
		strings[5] = desDecrypt("", "");
		strings[6] = xorDecrypt("", "");
		strings[7] = cipherDecrypt("", "");
		strings[8] = desDecrypt("", "");
		strings[9] = xorDecrypt("", "");
	}

	private static String xorDecrypt(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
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

	public TileObject findNearestObject()
	{
		TileObject ropeObj = findRopeObject();
		TileObject totemObj = findTotemObject();

		if ( nonNull( ropeObj ) && nonNull( totemObj ) )
		{
			int distToRope = ropeObj.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());
			int distToTotem = totemObj.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());

			if (distToRope < distToTotem)
			{
				return ropeObj;
			}
			return totemObj;
		}
		else if ( nonNull( ropeObj ) )
		{
			return ropeObj;
		}
		else
		{
			return totemObj;
		}
	}

	public TileObject findRopeObject()
	{
		return TileObjects.getFirstAt(ropeSpot, x -> x.hasAction(strings[3], strings[4]));
	}

	public TileObject findTotemObject()
	{
		return TileObjects.getFirstAt(totemSpot, x -> x.hasAction(strings[1], strings[2]));
	}

	public TileObject findHookObject()
	{
		return TileObjects.getFirstAt(hookSpot, x -> x.hasAction(strings[9]));
	}

	public TileObject findHarpoonObject()
	{
		return TileObjects.getFirstAt(harpoonSpot, x -> x.hasAction(strings[7]));
	}

	public TileObject findBucketObject()
	{
		return TileObjects.getFirstAt(bucketSpot, x -> x.hasAction(strings[6]));
	}

	public TileObject findPumpObject()
	{
		return TileObjects.getFirstAt(pumpSpot, x -> x.hasAction(strings[5]));
	}

	public TileObject findNetObject()
	{
		return TileObjects.getFirstAt(netSpot, x -> x.hasAction(strings[8]));
	}

	public TileObject findAnchorObject()
	{
		return TileObjects.getFirstAt(anchorSpot, x -> x.hasAction(strings[0]));
	}
}
