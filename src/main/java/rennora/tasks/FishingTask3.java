/*
 * Decides whether a fishing subclass should act. run() returns false when the layout or player is
 * missing, supplies are lacking or the context is tethered. Otherwise it folds config flags and
 * plugin counters into two 0/1 flags. When either flag is set, it stores the layout's rope spot in
 * the shared context if the player is 10 or more tiles from it, and otherwise hands control to the
 * subclass's executeStep().
 */
package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class FishingTask3 extends RennoraTask {
    /**
     * Index 0 and index 3 are read as false and true through != 0. Index 1 is the tile-distance
     * threshold of 10, and index 2 is the catch-count ceiling of 58.
     */
    private static int[] ints;

    static {
        initConstants();
    }

    private static void initConstants() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 10;
        ints[2] = 58;
        ints[3] = 1;
    }

    private static boolean isAtLeast(int left, int right) {
        return (left >= right);
    }

    @Override
    public abstract boolean executeStep();

    protected FishingTask3(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
    }


    private static boolean isLess(int left, int right) {
        return (left < right);
    }

    private static boolean isGreater(int left, int right) {
        return (left > right);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isPositive(int value) { return value > 0; }

    private static boolean isNonZero(int value) { return (value != 0); }

    @Override
    public boolean run() {
        RennoraLayout layout = context.getLayout();
        Player player = Players.getLocal();

        // Missing state or missing supplies end the check early with false.
        if (isNull(layout) || isNull(player))
            return ints[0] != 0;

        else if (isZero(hasSupplies() ? 1 : 0))
            return ints[0] != 0;

        // fishDone is 0 when cooking and solo are both off, when the bucket is non-empty, or when
        // fewer fish than configured are held while either none are held or the player is 10 or
        // more tiles from the layout location. Example: with 20 wanted, 0 held, cooking on, solo
        // off and an empty bucket, the result is 0; holding 20 makes it 1.
        int fishDone = isZero(config.cookFish() ? 1 : 0) && !isNonZero(config.solo() ? 1 : 0) || !isZero(plugin.getBucketFill()) ||
                isLess(plugin.getFishCount(), config.numberOfFish())
                        && (!isPositive(plugin.getFishCount()) || isAtLeast(layout.getPlayerLocation().distanceTo(player), ints[1]))
                        && (!isNonZero(config.solo() ? 1 : 0) || !isGreater(plugin.getCatchCount(), ints[2])) ? ints[0]
                : ints[3];

        // bucketsDone is 1 only when cooking and solo are off and the bucket has reached the
        // target or is partly filled within 10 tiles.
        int bucketsDone = isZero(config.cookFish() ? 1 : 0) &&
                isZero(config.solo() ? 1 : 0) &&
                (!isLess(plugin.getBucketFill(), config.numberOfFish())
                        || isPositive(plugin.getBucketFill()) && !isAtLeast(layout.getPlayerLocation().distanceTo(player), ints[1])
                        || isNonZero(config.solo() ? 1 : 0) && isGreater(plugin.getCatchCount(), ints[2])) ? ints[3]
                : ints[0];
        if (isNonZero(context.isTethered() ? 1 : 0))
            return ints[0] != 0;
        // With neither flag set there is nothing for this task to do, so it yields.
        if (isZero(fishDone) && isZero(bucketsDone)) return ints[0] != 0;

        int distanceToRope = player.getWorldLocation().distanceTo(layout.getRopeSpot());
        // At 10 or more tiles the method only records the rope spot and returns true, without
        // running executeStep().
        if (isAtLeast(distanceToRope, ints[1]))
            context.setRopeSpot(layout.getRopeSpot());

        else
            return executeStep();

        return ints[3] != 0;
    }
}
