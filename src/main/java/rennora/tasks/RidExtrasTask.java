/*
 * Acts on two kinds of surplus inventory items. executeStep first checks whether more than one of
 * item constants[2] is held and, if so, interacts with one using strings[0] and returns true.
 * Otherwise, when PlayerState's bucket count exceeds the configured numberOfBuckets, it interacts
 * with item constants[3] using strings[1]; that path and the idle path both return false.
 * hasSupplies returns true exactly when either surplus condition holds, matching what executeStep
 * acts on. The static initializer fills constants before strings because the string array size and
 * cipher mode come from the int table.
 */
package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends RennoraTask {
	private static String[] strings;
	/**
	 * [0] is 1, [1] is 0 and [4] is 2; they double as indices, array size, cipher mode and boolean
	 * results.
	 */
	private static int[] constants;

	static {
		RidExtrasTask.initConstants();
		RidExtrasTask.initStrings();
	}

	// Index 2 and 3 hold item ids
	private static void initConstants() {
		(RidExtrasTask.constants = new int[5])[0] = " ".length();
		RidExtrasTask.constants[1] = "".length();
		RidExtrasTask.constants[2] = 954;
		RidExtrasTask.constants[3] = 3727;
		RidExtrasTask.constants[4] = "  ".length();
	}

	private static void initStrings() {
		RidExtrasTask.strings = new String[RidExtrasTask.constants[4]];
		RidExtrasTask.strings[RidExtrasTask.constants[1]] = decrypt("", "");
		RidExtrasTask.strings[RidExtrasTask.constants[0]] = xorDecode("", "");
	}

	private static boolean isAtMost(final int left, final int right) {
		return left <= right;
	}

	private static boolean isGreater(final int left, final int right) {
		return left > right;
	}

	private static boolean isLess(final int left, final int right) {
		return left < right;
	}

	@Inject
	protected RidExtrasTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora rennora) {
		super(context, config, client, rennora);
	}

	@Override
	public boolean executeStep() {
		// Strictly more than constants[0] = 1: holding 2 triggers the interaction, holding 1 does
		// not.
		if (isGreater(Inventory.getCount(RidExtrasTask.constants[2]), RidExtrasTask.constants[0])) {
			Inventory.getFirst(RidExtrasTask.constants[2]).interact(RidExtrasTask.strings[RidExtrasTask.constants[1]]);
			return RidExtrasTask.constants[0] != 0;
		}
		// Reached only when the first check fails; e.g. 5 buckets with numberOfBuckets 4 interacts
		// with the first item constants[3], while exactly 4 does nothing.
		if (isGreater(PlayerState.getBucketCount(), this.config.numberOfBuckets())) {
			Inventory.getFirst(RidExtrasTask.constants[3]).interact(RidExtrasTask.strings[RidExtrasTask.constants[0]]);
		}
		// False both after the bucket interaction and when nothing was done.
		return RidExtrasTask.constants[1] != 0;
	}

	@Override
	public boolean hasSupplies() {
		int result;
		// Both checks mirror executeStep's: e.g. one item constants[2] and a bucket count equal to
		// the config gives result 0, so false.
		if (isAtMost(Inventory.getCount(RidExtrasTask.constants[2]), RidExtrasTask.constants[0])
				&& !isGreater(PlayerState.getBucketCount(), this.config.numberOfBuckets())) {
			result = RidExtrasTask.constants[1];
		} else {
			result = RidExtrasTask.constants[0];
		}
		return (result & 1) != 0;
	}

	private static String decrypt(final String input, final String key) {
		try {
			// The whole digest of the key becomes the key spec; init mode constants[4] = 2 is
			// Cipher.DECRYPT_MODE, and any exception prints a stack trace and returns null.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(RidExtrasTask.constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String xorDecode(String input, final String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Same repeating-key walk as the key index starts at 0 alongside the input index; e.g. a
		// 2-char key XORs input chars 0, 2, 4 with key char 0.
		int keyIndex = RidExtrasTask.constants[1];
		final char[] chars = input.toCharArray();
		final int length = chars.length;
		int i = RidExtrasTask.constants[1];
		while (isLess(i, length)) {
			final char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}
}
