package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Using special attack", priority = 6)
public class SpecialAttackTask extends RennoraTask
{
    // Dragon harpoon
    private static final int HARPOON_ID = 21028;

    @Inject
    protected SpecialAttackTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(taskContext, config, client, plugin);
    }

    @Override
    public boolean executeStep()
    {
        if (!PlayerState.isBusy())
        {
            return false;
        }

        if (plugin.getEnergy() <= 90)
        {
            return false;
        }

        // Only spec once the energy bar is full
        if (Combat.getSpecEnergy() != 100)
        {
            return false;
        }
        Combat.toggleSpec();
        return true;
    }

    @Override
    public boolean hasSupplies()
    {
        return Equipment.contains(HARPOON_ID);
    }
}
