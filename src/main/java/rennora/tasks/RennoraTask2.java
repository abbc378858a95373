package rennora.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

public abstract class RennoraTask2 extends Task {
	protected final TaskContext context;
	protected final SquireRennoraConfig config;
	protected final Client client;
	protected final SquireRennora plugin;
	private static int[] constants;

	static {
		initConstants();
	}

	public boolean run() {
		// Tasks only run outside of the instanced minigame area
		if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
			return constants[0] != 0;
		} else {
			this.context.updateState();
			this.context.updateCache();
			return this.handleBoarding();
		}
	}

	protected RennoraTask2(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
		this.context = context;
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	public abstract boolean handleBoarding();

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static void initConstants() {
		RennoraTask2.constants = new int[1];
		RennoraTask2.constants[0] = (0xfe ^ 0xc6) & ~(0x26 ^ 0x1e);
	}
}
