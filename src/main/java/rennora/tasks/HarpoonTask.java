package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Harpooning pools", priority = 600, blocking = true)
public class HarpoonTask extends RennoraTask {
    private static String[] decodedStrings;
    private static int[] constants3;

    static {
        initIntConstants();
        initStringConstants();
        harpoonAnimationB = constants3[11];
        harpoonAnimationA = constants3[10];
    }

    private static void initIntConstants() {
        constants3 = new int[15];
        constants3[0] = (0xba ^ 0x9d) & ~(0x5f ^ 0x78);
        constants3[1] = 0x58 ^ 0x52;
        constants3[2] = 0x1d ^ 1 ^ (0xc8 ^ 0xc0);
        constants3[3] = " ".length();
        constants3[4] = -(3 ^ 0x22) & (~0x1c00 & 0x7ffd);
        constants3[5] = -(~0xc64 & 0x1c65) & (~0x403 & 0x77df);
        constants3[6] = ~0x5414 & 0x7d5f;
        constants3[7] = ~0x1435 & 0x3d7f;
        constants3[8] = 93 + 38 - -21 + 21 ^ 134 + 152 - 203 + 85;
        constants3[9] = "  ".length();
        constants3[10] = -(~0x2306 & 0x3fa7) & (~0x4009 & 0x5fe9);
        constants3[11] = ~0x6428 & 0x6efb;
        constants3[12] = 0xa8 ^ 0xac;
        constants3[13] = -(~0x1b46 & 0x5b4f) & (~0x1624 & 0x77ef);
        constants3[14] = 0xb8 ^ 0xb0;
    }

    private static void initStringConstants() {
        decodedStrings = new String[constants3[9]];
        decodedStrings[constants3[0]] = decryptDes("", "");
        decodedStrings[constants3[3]] = decodeXor("", "");
    }

    public static final int harpoonAnimationA;
    public static final int harpoonAnimationB;
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    HarpoonTask.constants3[14]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(HarpoonTask.constants3[9], secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))
            ), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();

            return null;
        }
    }
    private static boolean notEqual(int left, int right) {
        return (left!=right);
    }

    private static boolean isNotNull(Object value) {
        return (value!=null);
    }

    private static boolean isZero(int value) {
        return (value==0);
    }

    private int runEnergyThreshold;
    private static boolean greaterThan(int left, int right) {
        return (left>right);
    }

    private boolean awaitingReset;

    @Override
    public boolean hasSupplies() {
        // In solo mode the task only runs while neither of the two items is carried
        return (!context.isHandlingFires() && context.isEngaged() && PlayerState.hasHarpoon()) && (!this.config.solo() || (!Inventory.contains(constants3[4]) && !Inventory.contains(constants3[5])));
    }

    private static boolean isNonZero(int value) {
        return (value!=0);
    }
    private static boolean lessThan(int left, int right) {
        return (left<right);
    }

    private final Random random = new Random();
    private int idleTicks;
    private static boolean equal(int left, int right) {
        return (left==right);
    }

    private static boolean isNull(Object value) {
        return (value==null);
    }

    @Override
    public boolean executeStep() {
        NPC stormPool = NPCs.getNearest(context.getLayout().getTotemSpot(), constants3[6]);
        NPC healthyStormPool = NPCs.getNearest(context.getLayout().getTotemSpot(), constants3[7]);
        Player player = Players.getLocal();
        if (isNull(player)) {
            return constants3[0] != 0;
        }
        if (isZero(Movement.isRunEnabled() ? 1:0) && ((!isZero(player.isMoving() ? 1:0) || (isNonZero(player.isAnimating() ? 1:0))) && greaterThan(Movement.getRunEnergy(),
                this.runEnergyThreshold))) {
            Movement.toggleRun();
            this.runEnergyThreshold = this.random.nextInt(constants3[1]) + constants3[2];
        }
        if (isNull(stormPool) && isNull(healthyStormPool)) {
            RennoraLayout layout = this.context.getLayout();
            if (greaterThan(player.distanceTo(layout.getTotemSpot()), constants3[8])) {
                return this.plugin.walkTo(layout.getTotemSpot());
            }
        }
        if (isNonZero(this.config.solo() ? 1:0)) {
            NPC markerNpc = NPCs.getNearest(npc -> (equal(npc.getId(), constants3[13])
                    && isNonZero(npc.hasAction(decodedStrings[constants3[3]]) ? 1:0)));
            int fishCount = this.plugin.getFishCount();
            if (isNull(markerNpc)) {
                int stage = this.context.getStage();
                if (equal(stage, constants3[3]) && lessThan(fishCount, this.config.numberOfFish())) {
                    this.context.setEngaged(constants3[0] != 0);
                    this.context.resetState();
                    this.awaitingReset = (constants3[0] != 0);
                    return (constants3[0] != 0);
                }
                if (equal(stage, constants3[9]) && lessThan(fishCount, this.config.numberOfFish())) {
                    this.context.setEngaged(constants3[0] != 0);
                    this.context.resetState();
                    this.awaitingReset = (constants3[0] != 0);
                    return (constants3[0] != 0);
                }
            }
        }
        if (isNotNull(stormPool) && isNonZero(stormPool.equals(player.getInteracting()) ? 1:0)) {
            int animation = player.getAnimation();
            if (isNonZero(player.isAnimating() ? 1 : 0) && (notEqual(animation, constants3[10]) && notEqual(animation, constants3[11]))) {
                this.awaitingReset = constants3[3] != 0;
            }
            return constants3[0] != 0;
        }
        NPC targetPool = (isNotNull(stormPool) ? stormPool : healthyStormPool);
        if (isNotNull(targetPool) && greaterThan(player.distanceTo(targetPool), constants3[12])) {
            if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
                return this.plugin.walkTo((isNotNull(stormPool) ? stormPool : healthyStormPool).getWorldLocation());
            }
            return constants3[3] != 0;
        }
        if (isNull(stormPool)) {
            if (isNonZero(this.awaitingReset ? 1:0)) {
                this.context.setEngaged(constants3[0] != 0);
                this.context.resetState();
                this.awaitingReset = (constants3[0] != 0);
            }
            return constants3[0] != 0;
        }
        return this.context.interact(stormPool, decodedStrings[constants3[0]]);
    }

    @Inject
    protected HarpoonTask(TaskContext context,
                          SquireRennoraConfig config
            , Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
        this.awaitingReset = (constants3[0] != 0);
        this.runEnergyThreshold = this.random.nextInt(constants3[1]) + constants3[2];
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder stringBuilder = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = HarpoonTask.constants3[0];

        char[] chars = encoded.toCharArray();

        int length = chars.length;

        int index = HarpoonTask.constants3[0];

        while (lessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(stringBuilder);
    }
}
