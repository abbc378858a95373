package rennora.tasks;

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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask extends RennoraTask2 {
	private int boardingState = constants[0];
	private static int[] constants;
	private static String[] strings;

	@Inject
	protected BoardingShipTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
		super(context, config, client, plugin);
	}

	@Override
	public boolean handleBoarding() {
		Player local = Players.getLocal();
		if (isNull(local)) {
			return constants[0] != 0;
		}
		if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
			return constants[0] != 0;
		}

		if (isZero(Inventory.contains(strings[constants[0]]) ? 1 : 0)) {
			this.boardingState = constants[0];
			return constants[0] != 0;
		}

		TileObject rope = TileObjects.getNearest(tileObject -> {
			int n;
			if (isNonZero(tileObject.getName().contains(strings[constants[7]]) ? 1 : 0)) {
				if (isNonZero(tileObject.hasAction(strings[constants[8]]) ? 1 : 0)) {
					n = constants[1];
					return (n & 1) != 0;
				}
			}
			n = constants[0];
			return (n & 1) != 0;
		});

		if (isNull(rope)) {
			return constants[0] != 0;
		}

		TileObject mast = TileObjects.getFirstAt(constants[2], constants[3], constants[0],
				new int[]{constants[4]});
		if (isNull(mast)) {
			return constants[0] != 0;
		}
		if (isLessOrEqual(local.getWorldLocation().getX(), mast.getWorldLocation().getX()) &&
				!isNonZero(local.isMoving() ? 1 : 0)) {
			rope.interact(strings[constants[1]]);
			sleepWhile(constants[5], () -> {
				int n;
				if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(Inventory.contains(item -> {
					int n2;
					if (isNonZero(item.getName().contains(strings[constants[6]]) ? 1 : 0)) {
						if (isZero(item.hasAction(strings[constants[5]]) ? 1 : 0)) {
							n2 = constants[1];
							return (n2 & 1) != 0;
						}
					}
					n2 = constants[0];
					return (n2 & 1) != 0;
				}) ? 1 : 0)) {
					n = constants[0];
				} else {
					n = constants[1];
				}
				return (n & 1) != 0;
			});
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isNull(final Object obj) {
		return obj == null;
	}

	// Decodes a Base64 string and XORs it with the characters of the key
	private static String decryptXor(String encoded, String keyText) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = keyText.toCharArray();
		int n = constants[0];
		final char[] encodedChars = encoded.toCharArray();
		final int length = encodedChars.length;
		int i = constants[0];
		while (isLess(i, length)) {
			final char c = encodedChars[i];
			sb.append((char) (c ^ keyChars[n % keyChars.length]));
			"".length();
			++n;
			++i;
			"".length();
			if ("   ".length() >= (0x3b ^ 0x3f)) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static void initConstants() {
		BoardingShipTask.constants = new int[11];
		constants[0] = (0x76 ^ 0x40) & ~(0 ^ 0x36);
		constants[1] = " ".length();
		constants[2] = -(~0x2478 & 0x7679) & (~0 & 0x5e3f);
		constants[3] = -(~0x4300 & 0x73a8) & (~0x4440 & 0x7fff);
		constants[4] = ~0x58a4 & 0xf9fd;
		constants[5] = "   ".length();
		constants[6] = "  ".length();
		constants[7] = 0x5e ^ 0x3d ^ (0xc8 ^ 0xaf);
		constants[8] = 0x26 ^ 0x23;
		constants[9] = 0xa9 ^ 0xa5 ^ (0x8a ^ 0x80);
		constants[10] = 149 + 124 - 178 + 70 ^ 121 + 38 - 9 + 23;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	// Decrypts a Base64 string with a key derived from the digest of the key text
	private static String decryptHashedKey(final String encoded, final String keyText) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[6], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String encoded, final String keyText) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[6], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static {
		initConstants();
		initStrings();
	}

	// Fills the table of decoded strings
	private static void initStrings() {
		strings = new String[constants[9]];
		strings[constants[0]] = decryptXor("", "");
		strings[constants[1]] = decryptXor("", "");
		strings[constants[6]] = decryptHashedKey("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[7]] = decryptXor("", "");
		strings[constants[8]] = decryptHashedKey("", "");
	}

	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}
}
