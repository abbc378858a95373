/*
 * Handles mast repair. hasSupplies() enables the task for a nearby damaged mast while untethered,
 * or whenever a wave is incoming. executeStep() finds the nearest object within 15 tiles that
 * offers the stored action, approaches it when the plugin reports it blocked, and otherwise
 * interacts with it. A static initializer fills the int table first and then the string table that
 * executeStep() reads.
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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Repairing mast", priority = 2147483647, blocking = true)
public class RepairMastTask extends RennoraTask {

    private static String[] strings;
    private static int[] ints;

   static {
      inits();
      // This must run after inits(), because decrypts() sizes and indexes its array from ints.
      decrypts();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static void inits() {
      ints = new int[5];
      ints[0] = 5;
      ints[1] = 1;
      ints[2] = 0;
      ints[3] = 15;
      ints[4] = 2;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public boolean hasSupplies() {
        TileObject object = context.getTargetObject();
        // Returns true if a wave is incoming, or if the context is untethered, the target object
        // exists, the mast is damaged and the object is at most 5 tiles away. The null check comes
        // before distanceTo, so a missing target never reaches that call.
        return (isZero(context.isTethered() ? 1 : 0) && isNotNull(object) &&
                isNonZero(context.isMastDamaged() ? 1 : 0) &&
                !isGreater(object.distanceTo(Players.getLocal()), ints[0]))
                || isNonZero(context.isWaveIncoming() ? 1 : 0);
    }

    private static void decrypts() {
        // The array holds two entries: index 0 is the interaction action and index 1 is the action
        // used to match the mast.
        strings = new String[ints[4]];
        strings[ints[2]] = decrypt("", "");
        strings[ints[1]] = decryptXor("", "");
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    // Base64-decodes the value and XORs it with the repeating key
    private static String decryptXor(final String ciphr, final String key) {
        String xorResult = new String(Base64.getDecoder().decode(ciphr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keysArr = key.toCharArray();
        int keysArrOffset = ints[2];
        for (char ch : xorResult.toCharArray()) {
            // The key index wraps by modulo, so a key shorter than the text repeats from its
            // start.
            builder.append((char) (ch ^ keysArr[keysArrOffset % keysArr.length]));
            ++keysArrOffset;
        }
        return String.valueOf(builder);
    }


    // Decrypts a Base64 value with a key derived from the digest of the given key
    private static String decrypt(String value, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ints[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and the method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }


    @Inject
    protected RepairMastTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }


    @Override
    public boolean executeStep() {
        Player player = Players.getLocal();
        // The comparison is strictly less than, so an object exactly 15 tiles away does not match.
        TileObject mast = TileObjects.getNearest(match -> isNonZero(match.hasAction(strings[ints[1]]) ? 1 : 0) &&
                isLess(match.distanceTo(player), ints[3]));
        // Having no candidate means no action this tick, reported as false.
        if (isNull(mast)) return ints[2] != 0;

        // When the path is blocked, the method returns the approach result instead of interacting.
        if (isNonZero(plugin.isBlocked(mast) ? 1 : 0))
            return plugin.approach(mast);
        mast.interact(strings[ints[2]]);
        // True reports that an interaction was issued.
        return ints[1] != 0;
    }
}
