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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Handling fires", priority = 20, blocking = true)
public class HandleFiresTask extends RennoraTask {
    @Inject
    protected HandleFiresTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(taskContext, config, client, plugin);
    }

    private static int[] constants;
    private static String[] strings;

    /**
     * initConstants must run first; decryptDes and the strings array size both read constants.
     */
    static
    {
        initConstants();
        initStrings();
    }

    private static boolean isNotZero(int value)
    {
        return value != 0;
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    @Override
    public boolean hasSupplies()
    {
        // Requires a stage above 1 and energy above 35 (0x25 ^ 6 = 0x23), with fire handling
        // switched on.
        return isGreater(context.getStage(), constants[0]) && isGreater(plugin.getEnergy(), constants[1]) && isNotZero(context.isHandlingFires() ? 1 : 0);
    }

    private static void initStrings()
    {
        strings = new String[constants[5]];
        strings[constants[2]] = decryptDes("8fSgVyCZ8gel2aP1yckbR+J/vqRimvGv8eMWNv96n7dWNE8+w9Ro3Q==", "YsJHr");
        strings[constants[0]] = decryptDes("ekHDvv11tUs=", "EXTHt");
    }

    private static boolean isNull(Object a)
    {
        return a == null;
    }

    private static boolean isGreater(int a, int b)
    {
        return a > b;
    }

    private static void initConstants()
    {
        constants = new int[7];
        constants[0] = " ".length();
        constants[1] = 0x98 ^ 0xbd ^ (0x8d ^ 0x8b);
        constants[2] = (0x69 ^ 0x25) & ~(0x2e ^ 0x62);
        constants[3] = "   ".length();
        constants[4] = -(~0x40 & 0x1e71) & (~4 & 0x3ff7);
        constants[5] = "  ".length();
        constants[6] = 0x55 ^ 0xb ^ (9 ^ 0x5f);
    }

    // Decodes an encrypted string constant (DES, key derived from the MD5 of the given password).
    private static String decryptDes(String encrypted, String password)
    {
        try
        {
            // The MD5 digest is cut to 8 bytes (constants[6] = 8), the DES key length;
            // constants[5] = 2 is Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                            constants[6]), "DES");
            Cipher cipher =
                    Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Failure leaves a null entry in strings.
            exception.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean executeStep()
    {
        // Only NPCs with id constants[4] that offer the action in strings[1] count as fires.
        final NPC fire = NPCs.getNearest(this.context.getLayout().getTotemSpot(), npc ->
                isEqual(npc.getId(), constants[4]) && isNotZero(npc.hasAction(strings[constants[0]]) ? 1 : 0));

        if (isNull(fire))
        {
            // constants[2] is 0, so no fire means false.
            return constants[2] != 0;
        }

        // A fire more than 3 tiles from the totem turns fire handling off and ends with false.
        if (isGreater(fire.distanceTo(this.context.getLayout().getTotemSpot()), constants[3]))
        {
            this.context.setHandlingFires(constants[2] != 0);
            return constants[2] != 0;
        }

        // A blocked fire is interacted with directly; otherwise it is approached first, and both
        // report true.
        if (isNotZero(this.plugin.isBlocked(fire) ? 1 : 0))
        {
            System.out.println(strings[constants[2]]);
            this.plugin.interact(fire);

            return constants[0] != 0;
        }

        this.plugin.approach(fire);
        return constants[0] != 0;
    }
}
