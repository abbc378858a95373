/*
 * Decides whether to interact with one scene object found at a fixed tile. handleBoarding returns
 * false when there is no local player, when the client is in an instanced region, or when no
 * object with the expected id sits at that tile. Otherwise it interacts only when the player's x
 * is greater than the object's and the player is standing still, picking one of two action strings
 * by the solo config option. The static initializer fills the int table before the string table,
 * because the string setup reads its array size and key parameters from the ints.
 */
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
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardShipTask extends RennoraTask2 {
	/**
	 * Two action strings: index 0 is used in solo mode and index 1 otherwise, both filled once by
	 * initStrings.
	 */
	private static String[] strings;
	/**
	 * Every index, array size and boolean result in the class is read from here: [0] is 0, [3] is
	 * 1, [5] is 2 and [6] is 8.
	 */
	private static int[] constants;

	static {
		// Must stay before initStrings, which sizes its array with constants[5] and whose decoders
		// read constants[5] and constants[6]; swapping the calls would index a still-null array.
		BoardShipTask.initConstants();
		BoardShipTask.initStrings();
	}

	/**
	 * Callers pass booleans as 1 or 0, so this is just a truth test.
	 */
	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	// Index 1, 2 and 4 hold the x, y and object id of the boarding object
	private static void initConstants() {
		(constants = new int[7])[0] = "".length();
		constants[1] = 3135;
		constants[2] = 2840;
		constants[3] = " ".length();
		constants[4] = 41305;
		constants[5] = "  ".length();
		constants[6] = 8;
	}

	@Override
	public boolean handleBoarding() {
		Player local = Players.getLocal();
		if (isNull(local)) {
			// False here, since constants[0] is 0, means no interaction happened.
			return BoardShipTask.constants[0] != 0;
		}
		if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
			return BoardShipTask.constants[0] != 0;
		}
		// Searches plane constants[0] = 0 at (constants[1], constants[2]) and accepts only an
		// object whose id is constants[4].
		TileObject object = TileObjects.getFirstAt(BoardShipTask.constants[1], BoardShipTask.constants[2], BoardShipTask.constants[0], new int[] { BoardShipTask.constants[4] });
		if (isNull(object)) {
			return BoardShipTask.constants[0] != 0;
		}
		// Needs a strictly greater x, e.g. 3136 against 3135 passes but 3135 does not, and no
		// movement, so no new click is sent while the player walks.
		if (isGreater(local.getWorldLocation().getX(), object.getWorldLocation().getX()) && !isNonZero(local.isMoving() ? 1 : 0)) {
			if (isNonZero(this.config.solo() ? 1 : 0)) {
				// Both branches return true (constants[3] is 1); only the action string differs.
				object.interact(BoardShipTask.strings[BoardShipTask.constants[0]]);
				return BoardShipTask.constants[3] != 0;
			}
			object.interact(BoardShipTask.strings[BoardShipTask.constants[3]]);
			return BoardShipTask.constants[3] != 0;
		}
		return BoardShipTask.constants[0] != 0;
	}

	private static boolean isGreater(final int left, final int right) {
		return left > right;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static String decryptDes(final String input, final String key) {
		try {
			// The DES key is the first constants[6] = 8 bytes of the key's digest; init mode
			// constants[5] = 2 is Cipher.DECRYPT_MODE. Any exception prints a stack trace and
			// yields null as the stored string.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BoardShipTask.constants[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BoardShipTask.constants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		BoardShipTask.strings = new String[BoardShipTask.constants[5]];
		BoardShipTask.strings[BoardShipTask.constants[0]] = decryptDes("", "");
		BoardShipTask.strings[BoardShipTask.constants[3]] = decrypt("", "");
	}

	private static String decrypt(final String input, final String key) {
		try {
			// Same steps as decryptDes, but the full digest becomes the key instead of its first 8
			// bytes.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(BoardShipTask.constants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	protected BoardShipTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora rennora) {
		super(context, config, client, rennora);
	}
}
