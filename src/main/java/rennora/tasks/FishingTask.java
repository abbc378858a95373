package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 1000, blocking = true)
public class FishingTask extends Task
{
    private static final String SPOT_ACTION = decryptDes("", "anbdy");
    private static final String SPOT_NAME = decryptBlowfish("", "");
    private static final String SPOT_REQUIRED_ACTION = decryptDes("", "");

    private final Client client;
    private final SquireRennora plugin;
    private final TaskContext taskContext;
    private final SquireRennoraConfig config;

    @Inject
    protected FishingTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        this.taskContext = taskContext;
        this.config = config;
        this.client = client;
        this.plugin = plugin;
    }

    public boolean run()
    {
        if (!client.isInInstancedRegion())
        {
            return false;
        }

        if (!taskContext.isAtLocation())
        {
            return false;
        }

        if (Dialog.isOpen())
        {
            return false;
        }

        if (!Movement.shouldWalk())
        {
            return false;
        }

        NPC spot = NPCs.getNearest(s ->
        {
            if (s.getName().toLowerCase().contains(SPOT_NAME))
            {
                return s.hasAction(SPOT_REQUIRED_ACTION);
            }

            return false;
        });

        if (Players.getLocal() == null || spot == null)
        {
            return false;
        }

        spot.interact(SPOT_ACTION);
        return true;
    }

    // Decrypts Base64 DES data with a key derived from the digest of the given key
    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 Blowfish data with the digest of the given key
    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
