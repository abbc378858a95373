/*
 * Handles tethering and acts only while a wave is incoming and the context is not yet tethered. It
 * takes the nearest object from the layout and approaches it if the plugin finds an obstacle in
 * the way. Otherwise it interacts with the object using the single stored action string and
 * returns true; every other path returns false.
 */
package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;

@TaskDesc(name = "Tethering to mast", priority = 2147483646, blocking = true)
public class TetherMastTask extends Task {
    private final TaskContext context;
    private final SquireRennoraConfig config;
    private final SquireRennora rennora;
    private static String[] strings;
    private static int[] ints;

    static {
        // inits() runs first because decrypts() sizes its array from ints[1].
        inits();
        decrypts();
    }

    private static void inits() {
        ints = new int[2];
        ints[0] = 0;
        ints[1] = 1;
    }


    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    @Override
    public boolean run() {

        // With no wave incoming, tethering is not needed; if the context is already tethered, it
        // is already done.
        if (isZero(context.isWaveIncoming() ? 1 : 0))
            return isNonZero(ints[0]);

        if (isNonZero(context.isTethered() ? 1 : 0))
            return isNonZero(ints[0]);

        TileObject anchor = context.getLayout().findNearestObject();
        if (isNull(anchor)) return isNonZero(ints[0]);

        else if (isNotNull(rennora.findObstacle(anchor)))
            return rennora.approach(anchor);
        anchor.interact(strings[ints[0]]);
        return isNonZero(ints[1]);
    }


    private static void decrypts() {
        strings = new String[ints[1]];
        strings[ints[0]] = decodeXor("", "");
    }

    private static boolean isLess(int x, int y) {
        return (x < y);
    }


    // Base64-decodes the value and XORs it with the repeating key
    private static String decodeXor(String value, String key) {
        String out = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder secretOutput = new StringBuilder();
        char[] secretKey = key.toCharArray();
        // i indexes the key and wraps by modulo, while index walks the decoded text; both advance
        // together on each character.
        int i = ints[0];
        char[] chars = out.toCharArray();
        int index = ints[0];
        while (isLess(index, chars.length)) {
            secretOutput.append((char) (chars[index] ^ secretKey[i % secretKey.length]));
            i++;
            index++;
        }
        return String.valueOf(secretOutput);
    }

    /**
     * The injected context and plugin are kept in fields for run().
     */
    @Inject
    public TetherMastTask(TaskContext context, SquireRennoraConfig config, SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.rennora = rennora;
    }
}
