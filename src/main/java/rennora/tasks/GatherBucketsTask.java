/*
 * Keeps the carried bucket count at the configured number. hasSupplies reports true whenever
 * PlayerState.getBucketCount() differs from config.numberOfBuckets(). Each executeStep then does
 * one of two things: it acts on one surplus inventory bucket, or, when short, it interacts with
 * the layout's bucket object or walks to the layout's bucket spot. Layout lookups come from the
 * shared TaskContext, and blocking checks and walking go through the plugin. Action strings and
 * small integers live in static arrays that the static initializer fills once, constants first.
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

@TaskDesc(name = "Gathering buckets", priority = 100, blocking = true)
public class GatherBucketsTask extends RennoraTask {

    /**
     * Texts used by executeStep, indexed 0 to 2 and filled by initStrings.
     */
    private static String[] strings;
    /**
     * Small integers used as array indices, lengths and return values; slot 0 holds 1, so
     * comparing it with zero yields true.
     */
    private static int[] intConstants;

    @Override
    public boolean hasSupplies() {
        // True on both surplus and shortage, e.g. 3 carried or 0 carried with 2 configured; false
        // only on an exact match.
        return notEquals(PlayerState.getBucketCount(), config.numberOfBuckets());
    }

    @Inject
    protected GatherBucketsTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora) {
        super(taskContext, config, client, squireRennora);
    }

    @Override
    public boolean executeStep() {
        // more buckets carried than configured
        if (greaterThan(PlayerState.getBucketCount(), config.numberOfBuckets())) {
            // Acts on only the first inventory item whose name contains strings[2], so a surplus
            // of 2 takes two steps.
            Inventory.getFirst(x -> x.getName().contains(strings[2])).interact(strings[0]);
        } else {
            RennoraLayout layout = context.getLayout();
            TileObject bucketPile = layout.findBucketObject();
            // The pile is used only when it was found and the plugin does not report it blocked;
            // the boolean becomes 1 or 0 so that isZero passes only for an unblocked pile.
            if (isNotNull(bucketPile) && isZero(plugin.isBlocked(bucketPile) ? 1 : 0)) {
                bucketPile.interact(strings[1]);
            } else {
                // With the pile missing or blocked, the player moves to the layout's bucket spot
                // and a later step tries again.
                plugin.walkTo(layout.getBucketSpot());
            }
        }

        // intConstants[0] is 1, so every branch ends with true.
        return intConstants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean notEquals(int n, int n2) {
        return n != n2;
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    static {
        // initStrings sizes its array and picks its slots from intConstants, so the constants must
        // be set first.
        GatherBucketsTask.initConstants();
        GatherBucketsTask.initStrings();
    }

    private static void initConstants() {
        // Slots 2 and 3 hold 2 and 3 through string lengths; slot 4 sets the DES key length in
        // desDecrypt.
        int[] nArray = new int[5];
        nArray[0] = 1;
        nArray[1] = 0;
        nArray[2] = "  ".length();
        nArray[3] = "   ".length();
        nArray[4] = 0x82 ^ 0x8A;
        intConstants = nArray;
    }

    private static void initStrings() {
        // Three slots: slot 0 from desDecrypt, slot 1 from xorDecode, slot 2 from aesDecrypt.
        String[] stringArray = new String[intConstants[3]];
        stringArray[intConstants[1]] = GatherBucketsTask.desDecrypt("", "");
        stringArray[intConstants[0]] = GatherBucketsTask.xorDecode("", "");
        stringArray[intConstants[2]] = GatherBucketsTask.aesDecrypt("", "");
        strings = stringArray;
    }

    private static String aesDecrypt(String data, String key) {
        try {
            // The secret key is the digest of the UTF-8 key text; the Base64 input is decrypted
            // and read back as UTF-8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(GatherBucketsTask.intConstants[2], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any failure, prints a stack trace and returns null, which then fills that strings
            // slot.
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keys = key.toCharArray();
        int i = GatherBucketsTask.intConstants[1];
        for (char c : data.toCharArray()) {
            // Each decoded char is XORed with the key char at the same position modulo the key
            // length, so a 3-char key repeats every three chars; the counter starts at
            // intConstants[1], which is 0.
            stringBuilder.append((char)(c ^ keys[i++ % keys.length]));
        }
        return String.valueOf(stringBuilder);
    }

    private static String desDecrypt(String data, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants[4] bytes before it is
            // used as the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GatherBucketsTask.intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GatherBucketsTask.intConstants[2], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
