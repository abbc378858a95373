package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 7, blocking = true)
public class FishingTask2 extends RennoraTask {
    @Inject
    protected FishingTask2(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(taskContext, config, client, plugin);
    }

    private static String[] strings;
    private static int[] constants;

    public boolean walkToTotem(RennoraLayout layout)
    {
        if (isNotZero(this.plugin.isBlocked(layout.getTotemSpot()) ? 1 : 0))
        {
            return this.plugin.approach(layout.getTotemSpot());
        }

        this.plugin.walkTo(layout.getTotemSpot());
        // constants[0] is 1, so this returns true once a walk has been issued.
        return constants[0] != 0;
    }

    /**
     * The static block must run initConstants before initStrings, because the decrypt helpers and
     * the strings array size read constants; swapping the two calls would throw a
     * NullPointerException while the class loads.
     */
    static
    {
        initConstants();
        initStrings();
    }

    private static void initConstants()
    {
        constants = new int[10];
        constants[0] = " ".length();
        constants[1] = (0xa5 ^ 0x82) & ~(0xf ^ 0x28);
        constants[2] = "  ".length();
        constants[3] = ~0x5f91 & 0xffbf;
        constants[4] = 0xb6 ^ 0xb2;
        constants[5] = -(~0x2220 & 0x62b5) & (~0x202 & 0x6bdf);
        constants[6] = ~0x1208 & 0x3b4d;
        constants[7] = ~0x1283 & 0x3bcb;
        constants[8] = 0x4c ^ 0x58;
        constants[9] = 0x56 ^ 0x5e;
    }

    private static boolean isNotZero(int value)
    {
        return value != 0;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    // Decodes an encrypted string constant (Blowfish, key is the MD5 of the given password).
    private static String decryptBlowfish(String encrypted, String password)
    {
        try
        {
            SecretKeySpec keySpec =
                    new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher =
                    Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return null;
    }

    // Decodes an encrypted string constant (DES, key derived from the MD5 of the given password).
    private static String decryptDes(String encrypted, String password)
    {
        try
        {
            // The 16-byte MD5 digest is cut to its first 8 bytes (constants[9] = 0x56 ^ 0x5e = 8),
            // the key length DES takes.
            SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                            constants[9]), "DES");
            Cipher cipher =
                    Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // On any failure the stack trace is printed and null is returned, so the matching
            // strings entry stays null.
            exception.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean hasSupplies()
    {
        // Applies only while the context is not engaged and fewer fish are held than configured.
        return isZero(this.context.isEngaged() ? 1 : 0) && isLess(this.plugin.getFishCount(), this.config.numberOfFish());
    }

    @Override
    public boolean executeStep()
    {
        final Player player = Players.getLocal();

        if (isNull(player))
        {
            // constants[1] is 0, so this step reports false when there is no local player.
            return constants[1] != 0;
        }

        final int spawnedFish = this.plugin.getSpawnedFish();
        final RennoraLayout layout = this.context.getLayout();

        // Fewer than two spawned fish (constants[2] = 2) ends the step with false.
        if (isLess(spawnedFish, constants[2]))
        {
            return constants[1] != 0;
        }

        final TileObject pool = TileObjects.getNearest(constants[3]);

        // The cast only runs after the instanceof check passes, and a null pool fails instanceof.
        if (isNotZero(pool instanceof GameObject ? 1 : 0) && isNotZero(((GameObject)pool).getWorldArea().contains(player.getWorldLocation()) ? 1 : 0))
        {
            System.out.println(strings[constants[1]]);
        }

        NPC spot = null;

        // While at least 4 (constants[4]) fish short of the target, only spots with id
        // constants[5] are looked for first.
        if (isLess(this.plugin.getFishCount(), this.config.numberOfFish() - constants[4]))
        {
            spot = NPCs.getNearest(npc ->
                    isEqual(constants[5], npc.getId()) && isAtMost(npc.getWorldLocation().distanceTo(layout.getAnchorSpot()), constants[8]) && isNotZero(this.plugin.isValidTile(npc.getWorldLocation()) ? 1 : 0));
        }

        // Otherwise, or when none is found, any of the three ids within 20 tiles (constants[8]) of
        // the anchor on a valid tile is taken.
        if (isNull(spot))
        {
            spot = NPCs.getNearest(npc -> {
                final boolean active = Set.of(
                        constants[6],
                        constants[7],
                        constants[5]
                ).contains(npc.getId());

                if (isNotZero(active ? 1 : 0) && isAtMost(npc.getWorldLocation().distanceTo(layout.getAnchorSpot()), constants[8]) && isNotZero(this.plugin.isValidTile(npc.getWorldLocation()) ? 1 : 0))
                {
                    return constants[0] != 0;
                }

                return constants[1] != 0;
            });
        }

        if (isNull(spot))
        {
            return this.walkToTotem(layout);
        }

        // A blocked spot while standing on a valid tile waits this step out instead of
        // interacting.
        if (isNotZero(this.plugin.isBlocked(spot) ? 1 : 0) && isNotZero(this.plugin.isValidTile(player.getWorldLocation()) ? 1 : 0))
        {
            return constants[0] != 0;
        }

        // Keeps the current interaction unless switching onto a constants[5] spot, or a dialog is
        // open.
        if (isNotZero(player.getInteracting() instanceof NPC ? 1 : 0) && isNotZero(this.plugin.isValidTile(player.getWorldLocation()) ? 1 : 0) && (!isEqual(spot.getId(), constants[5]) || isEqual(player.getInteracting().getId(), constants[5])) && isZero(Dialog.isOpen() ? 1 : 0))
        {
            return constants[0] != 0;
        }

        spot.interact(strings[constants[0]]);
        return constants[0] != 0;
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    private static void initStrings()
    {
        strings = new String[constants[2]];
        strings[constants[1]] = decryptDes("Qow3wXpxNV6f5YiHZ7Q+AZtcSSMpZPHee/yxAg4AG4w=", "JRTtQ");
        strings[constants[0]] = decryptBlowfish("pJ8U7BQZiiM=", "qVkOz");
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNull(Object a)
    {
        return a == null;
    }

    private static boolean isAtMost(int a, int b)
    {
        return a <= b;
    }
}
