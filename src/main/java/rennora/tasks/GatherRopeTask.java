/*
 * Sends the player to a harpoon spot from the context's layout and interacts with the harpoon
 * object there once it exists and the plugin does not report it blocked. executeStep returns true
 * after an interaction and false after a walk request. hasSupplies returns true while PlayerState
 * reports no rope and false once rope is held. The static initializer fills the two-entry int
 * table before the one-entry string table that is sized and indexed from it.
 */
package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.TileObject;

@TaskDesc(name = "Gathering rope", priority = 100, blocking = true)
public class GatherRopeTask extends RennoraTask {
	private static String[] strings;
	/**
	 * [0] is 1 and [1] is 0; they serve both as indices and, masked with 1, as boolean results.
	 */
	private static int[] constants;

	static {
		GatherRopeTask.initConstants();
		GatherRopeTask.initStrings();
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String xorDecode(String input, final String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Key position and input position both start at constants[1] = 0 and advance together, so
		// input char i is XORed with key char i mod key length; e.g. with a 3-char key, input char
		// 4 uses key char 1.
		int keyIndex = GatherRopeTask.constants[1];
		final char[] chars = input.toCharArray();
		final int length = chars.length;
		int i = GatherRopeTask.constants[1];
		while (isLess(i, length)) {
			final char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

	@Override
	public boolean executeStep() {
		RennoraLayout layout = context.getLayout();
		TileObject object = layout.findHarpoonObject();
		// A found object the plugin reports as blocked falls through to walking, same as a missing
		// one.
		if (isNotNull(object) && isZero(plugin.isBlocked(object) ? 1 : 0)) {
			object.interact(GatherRopeTask.strings[GatherRopeTask.constants[1]]);
			return GatherRopeTask.constants[0] != 0;
		}
		plugin.walkTo(layout.getHarpoonSpot());
		// Returns false (constants[1] is 0) after only requesting the walk.
		return GatherRopeTask.constants[1] != 0;
	}

	private static void initStrings() {
		// One slot, constants[0] = 1, holding the single interaction action.
		GatherRopeTask.strings = new String[GatherRopeTask.constants[0]];
		GatherRopeTask.strings[GatherRopeTask.constants[1]] = xorDecode("", "");
	}

	@Inject
	protected GatherRopeTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora rennora) {
		super(context, config, client, rennora);
	}

	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	private static boolean isLess(final int left, final int right) {
		return left < right;
	}

	@Override
	public boolean hasSupplies() {
		if (isZero(PlayerState.hasRope() ? 1 : 0)) {
			// No rope held gives 1 & 1, so true.
			return (GatherRopeTask.constants[0] & 1) != 0;
		}
		return (GatherRopeTask.constants[1] & 1) != 0;
	}

	private static void initConstants() {
		(GatherRopeTask.constants = new int[2])[0] = " ".length();
		GatherRopeTask.constants[1] = "".length();
	}
}
