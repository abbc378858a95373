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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling empty buckets", priority = 10, blocking = true)
public class FillEmptyBucketsTask extends RennoraTask
{
    private static final String WELL_ACTION = decryptCipher("", "");
    private static final String COUNTED_ITEM_NAME = decryptXor("", "");
    private static final String COUNTED_ITEM_ACTION = decryptDes("", "");
    private static final String WELL_NAME = decryptDes("", "");
    private static final String WELL_REQUIRED_ACTION = decryptXor("", "");
    private static final String PENDING_ITEM_NAME = decryptDes("", "");
    private static final String PENDING_ITEM_ACTION = decryptXor("", "");
    private static final String SUPPLY_ITEM_NAME = decryptXor("", "");
    private static final String SUPPLY_ITEM_ACTION = decryptCipher("", "");

    private int counter = 0;

    @Inject
    protected FillEmptyBucketsTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(taskContext, config, client, plugin);
    }

    @Override
    public boolean executeStep()
    {
        Player player = Players.getLocal();
        // While filling is in progress, keep waiting until nothing is left to fill
        if (counter > 0)
        {
            if (player != null && player.isMoving())
            {
                return true;
            }

            counter--;
            if (!Inventory.contains(item ->
            {
                if (item.getName().contains(PENDING_ITEM_NAME))
                {
                    return !item.hasAction(PENDING_ITEM_ACTION);
                }

                return false;
            }))
            {
                counter = 0;
                return false;
            }

            return true;
        }

        TileObject well = TileObjects.getNearest(o ->
        {
            if (o.getName().contains(WELL_NAME))
            {
                return o.hasAction(WELL_REQUIRED_ACTION)
                        && o.getWorldLocation().distanceTo(player.getWorldLocation()) < 12;
            }

            return false;
        });

        if (well == null)
        {
            return true;
        }

        if (plugin.isBlocked(well))
        {
            return plugin.approach(well);
        }

        well.interact(WELL_ACTION);
        counter = Inventory
                .getAll(item ->
                {
                    if (item.getName().contains(COUNTED_ITEM_NAME))
                    {
                        return !item.hasAction(COUNTED_ITEM_ACTION);
                    }

                    return false;
                })
                .size() * 2;

        return true;
    }

    @Override
    public boolean hasSupplies()
    {
        if (PlayerState.isActive() && !PlayerState.isBusy() && Inventory.contains(item ->
        {
            if (item.getName().contains(SUPPLY_ITEM_NAME))
            {
                return !item.hasAction(SUPPLY_ITEM_ACTION);
            }

            return false;
        }))
        {
            if (!Inventory.contains(SquireRennora.COOKED_FISH, SquireRennora.RAW_FISH))
            {
                return true;
            }
        }

        return false;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String decryptXor(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 data with a cipher keyed by the digest of the given key
    private static String decryptCipher(String data, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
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
}
