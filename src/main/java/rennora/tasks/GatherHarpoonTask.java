/*
 * Keeps exactly one harpoon on hand. hasSupplies is true while PlayerState.hasHarpoon() is false.
 * executeStep acts on a harpoon when more than one is carried; otherwise it uses the layout's
 * harpoon object, or walks to the harpoon spot when that object is missing or blocked. Every
 * branch returns true. Static arrays hold the texts and integer constants, and the static
 * initializer fills them once, constants first.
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
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering harpoon", priority = 100, blocking = true)
public class GatherHarpoonTask extends RennoraTask {

    private static String[] strings;
    private static int[] intConstants;

    @Override
    public boolean hasSupplies() {
        // Turning the boolean into 1 or 0 and testing for zero negates hasHarpoon().
        return isZero(PlayerState.hasHarpoon() ? 1 : 0);
    }

    @Inject
    protected GatherHarpoonTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora) {
        super(taskContext, config, client, squireRennora);
    }

    @Override
    public boolean executeStep() {
        // more than one harpoon carried
        if (greaterThan(Inventory.getCount(item -> item.getName().toLowerCase().endsWith(strings[2])), intConstants[0])) {
            // The action targets the first item matching PlayerState.HARPOON, not the name test
            // used for counting.
            Inventory.getFirst(PlayerState.HARPOON).interact(strings[0]);
        } else {
            RennoraLayout layout = context.getLayout();
            TileObject harpoonCrate = layout.findHarpoonObject();
            // The crate is used only when it was found and the plugin does not report it blocked.
            if (isNotNull(harpoonCrate) && isZero(plugin.isBlocked(harpoonCrate) ? 1 : 0)) {
                // intConstants[0] is 1, so this uses strings[1].
                harpoonCrate.interact(strings[intConstants[0]]);
            } else {
                // A later step retries the crate once the player is at the harpoon spot.
                plugin.walkTo(layout.getHarpoonSpot());
            }
        }

        // intConstants[0] is 1, so the step always reports true.
        return intConstants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    static {
        GatherHarpoonTask.initConstants();
        // initStrings reads sizes and slots from intConstants, so initConstants must run first.
        GatherHarpoonTask.initStrings();
    }

    private static void initConstants() {
        int[] nArray = new int[6];
        nArray[0] = 1;
        nArray[1] = 0;
        nArray[2] = -(~0x14E & 0x59CF) & (~0x200 & 0x5BB7);
        nArray[3] = "  ".length();
        // Slot 4 is 3, the size of strings; slot 3 is 2 and serves as both an index and the cipher
        // mode.
        nArray[4] = "   ".length();
        nArray[5] = 0xD ^ 0x24 ^ (0x67 ^ 0x46);
        intConstants = nArray;
    }

    private static void initStrings() {
        // Three slots: slots 0 and 1 from desDecrypt, slot 2 from xorDecode.
        String[] stringArray = new String[intConstants[4]];
        stringArray[intConstants[1]] = GatherHarpoonTask.desDecrypt("", "");
        stringArray[intConstants[0]] = GatherHarpoonTask.desDecrypt("", "");
        stringArray[intConstants[3]] = GatherHarpoonTask.xorDecode("", "");
        strings = stringArray;
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keys = key.toCharArray();
        int i = GatherHarpoonTask.intConstants[1];
        for (char c : data.toCharArray()) {
            // Key chars repeat through the modulo, starting at intConstants[1], which is 0.
            stringBuilder.append((char)(c ^ keys[i++ % keys.length]));
        }
        return String.valueOf(stringBuilder);
    }

    private static String desDecrypt(String data, String key) {
        try {
            // The digest is cut or zero-padded to intConstants[5] bytes to form the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GatherHarpoonTask.intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GatherHarpoonTask.intConstants[3], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Failures print a trace and return null, which becomes that strings slot.
            exception.printStackTrace();
            return null;
        }
    }
}
