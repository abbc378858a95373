package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class FishingTask3 extends RennoraTask {
    private static int[] ints;

    static {
        bits();
    }

    private static void bits() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 10;
        ints[2] = 58;
        ints[3] = 1;
    }

    private static boolean blends(int blender, int sigils) {
        return (blender >= sigils);
    }

    @Override
    public abstract boolean executeStep();

    protected FishingTask3(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }


    private static boolean point(int gPoint, int tPoint) {
        return (gPoint < tPoint);
    }

    private static boolean dedication2(int human, int mouse) {
        return (human > mouse);
    }

    private static boolean co(int bites) {
        return bites == 0;
    }

    private static boolean changeGod(Object theGod) {
        return theGod == null;
    }

    private static boolean procedure(int dl) { return dl > 0; }

    private static boolean puzzle(int ff) { return (ff != 0); }

    @Override
    public boolean run() {
        RennoraLayout layout = context.getLayout();
        Player pp = Players.getLocal();

        if (changeGod(layout) || changeGod(pp))
            return ints[0] != 0;

        else if (co(hasSupplies() ? 1 : 0))
            return ints[0] != 0;

        int fBM = co(config.cookFish() ? 1 : 0) && !puzzle(config.solo() ? 1 : 0) || !co(rennora.getBucketFill()) ||
                point(rennora.getFishCount(), config.numberOfFish())
                        && (!procedure(rennora.getFishCount()) || blends(layout.getPlayerLocation().distanceTo(pp), ints[1]))
                        && (!puzzle(config.solo() ? 1 : 0) || !dedication2(rennora.getCatchCount(), ints[2])) ? ints[0]
                : ints[3];

        int dBM = co(config.cookFish() ? 1 : 0) &&
                co(config.solo() ? 1 : 0) &&
                (!point(rennora.getBucketFill(), config.numberOfFish())
                        || procedure(rennora.getBucketFill()) && !blends(layout.getPlayerLocation().distanceTo(pp), ints[1])
                        || puzzle(config.solo() ? 1 : 0) && dedication2(rennora.getCatchCount(), ints[2])) ? ints[3]
                : ints[0];
        if (puzzle(context.isTethered() ? 1 : 0))
            return ints[0] != 0;
        if (co(fBM) && co(dBM)) return ints[0] != 0;

        int vertical = pp.getWorldLocation().distanceTo(layout.getRopeSpot());
        if (blends(vertical, ints[1]))
            context.setRopeSpot(layout.getRopeSpot());

        else
            return executeStep();

        return ints[3] != 0;
    }
}
