/*
 * Keeps exactly one hammer on hand. hasSupplies is true while PlayerState.hasHammer() is false.
 * executeStep acts on a hammer when more than one is carried; otherwise it takes one from the
 * layout's hook object, or walks to the hook spot when that object is missing or blocked. Static
 * arrays hold the action strings and integer constants, and the static initializer fills them
 * once, constants first.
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
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering hammer", priority = 100, blocking = true)
public class GatherHammerTask extends RennoraTask {

    private static String[] strings;
    private static int[] intConstants;

    @Override
    public boolean hasSupplies() {
        // Turning the boolean into 1 or 0 and testing for zero negates hasHammer().
        return isZero(PlayerState.hasHammer() ? 1 : 0);
    }

    @Inject
    protected GatherHammerTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora) {
        super(taskContext, config, client, squireRennora);
    }

    @Override
    public boolean executeStep() {
        // more than one hammer carried
        if (greaterThan(Inventory.getCount(PlayerState.HAMMER), intConstants[0])) {
            Inventory.getFirst(PlayerState.HAMMER).interact(strings[0]);
            // Each interaction ends the step with true.
            return intConstants[0] != 0;
        } else {
            RennoraLayout layout = context.getLayout();
            TileObject hammerCrate = layout.findHookObject();
            // The crate is used only when it was found and the plugin does not report it blocked.
            if (isNotNull(hammerCrate) && isZero(plugin.isBlocked(hammerCrate) ? 1 : 0)) {
                hammerCrate.interact(strings[1]);
                return intConstants[0] != 0;
            } else {
                // Walking falls through to the final return, so this branch alone yields false,
                // because intConstants[1] is 0.
                plugin.walkTo(layout.getHookSpot());
            }
        }

        return intConstants[1] != 0;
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
        GatherHammerTask.initConstants();
        GatherHammerTask.initStrings();
    }

    private static void initConstants() {
        int[] nArray = new int[4];
        nArray[0] = 1;
        nArray[1] = 0;
        nArray[2] = -(~0x170 & 0x7775) & (~0x80 & 0x7FAF);
        // Slot 3 is 2, the size of strings; it also selects the cipher mode in aesDecrypt.
        nArray[3] = "  ".length();
        intConstants = nArray;
    }

    private static void initStrings() {
        // Two slots: slot 0 from xorDecode, slot 1 from aesDecrypt.
        String[] stringArray = new String[intConstants[3]];
        stringArray[intConstants[1]] = GatherHammerTask.xorDecode("", "");
        stringArray[intConstants[0]] = GatherHammerTask.aesDecrypt("", "");
        strings = stringArray;
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keys = key.toCharArray();
        int i = GatherHammerTask.intConstants[1];
        for (char c : data.toCharArray()) {
            // The key chars cycle through the modulo, starting at index intConstants[1], which is
            // 0.
            stringBuilder.append((char)(c ^ keys[i++ % keys.length]));
        }
        return String.valueOf(stringBuilder);
    }

    private static String aesDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher mode comes from intConstants[3]; any failure in this block prints a trace
            // and returns null.
            cipher.init(GatherHammerTask.intConstants[3], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
