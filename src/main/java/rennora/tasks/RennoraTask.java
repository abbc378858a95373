package rennora.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;

public abstract class RennoraTask extends Task {
   private static boolean isNonZero(int value) {
      return (value!=0);
   }

    protected final SquireRennora plugin;
   private static int[] constants;
   private static boolean isZero(int value) {
      return (value==0);
   }
   protected final Client client;
    protected final SquireRennoraConfig config;

    public abstract boolean hasSupplies();
    public abstract boolean executeStep();

   static {
      initConstants();
   }

   protected final TaskContext context;

   protected RennoraTask(
           TaskContext context, SquireRennoraConfig config,
           Client client, SquireRennora plugin
   ) {
      this.context = context;
      this.config = config;
      this.client = client;
      this.plugin = plugin;
   }

   private static boolean isNull(Object value) {
      return (value==null);
   }

    public boolean run() {
      if (isZero(this.client.isInInstancedRegion() ? 1:0)) {
         return constants[0] != 0;
      }
      if (isZero(hasSupplies() ? 1:0)) {
         return constants[0] != 0;
      }
      if (isNull(this.context.getLayout())) {
         return constants[0] != 0;
      }

      if (isZero(this.config.solo() ? 1:0) && isNotNull(NPCs.getNearest(
              this.context.getLayout().getTotemSpot(),
              constants[2]
      ))) {
         this.context.setEngaged(constants[1] != 0);
      }

      if (isNonZero(this.context.isTethered() ? 1:0)) {
         return constants[0] != 0;
      }

      return executeStep();
   }

   private static void initConstants() {
      constants = new int[3];
      constants[0] = (91 + 56 - 38 + 77 ^ 10 + 72 - -14 + 79) & (0x18 ^ 0x61 ^ (0xae ^ 0xc2) ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = -(~0x206a & 0x247f) & (~0x50a0 & 0x7dff);
   }private static boolean isNotNull(Object value) {
      return (value!=null);
   }

}
