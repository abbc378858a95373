/*
 * Draws a RuneLite info panel in the bottom-left corner showing the run time, the current task,
 * points and scrolls with their hourly rates, and an inventory count, unless the plugin disables
 * painting. Each label and format string is read by index from a static string table that is
 * filled when the class loads. That table is built from an int table, so the int table must be
 * filled first. Hourly rates divide a count by the time elapsed since the plugin's start instant.
 */
package gg.normetro.rennora.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import rennora.tasks.TaskContext;

public class RennoraInfoBox extends OverlayPanel {

    /**
     * The task manager is taken from the plugin once, here, so the panel keeps showing whichever
     * manager the plugin held at construction.
     */
    @Inject
    public RennoraInfoBox(SquireRennora plugin, TaskContext stats) {
        this.plugin = plugin;
        this.stats = stats;
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private final TaskManager taskManager;

    private final TaskContext stats;

    private final SquireRennora plugin;

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null makes the overlay draw nothing for this frame.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent.setBorder(
                new Rectangle(BORDER_OFFSET, BORDER_OFFSET, BORDER_OFFSET, BORDER_OFFSET));
        panelComponent.getChildren().add(
                TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(strings[_PAINT_TITLE]).build()
        );

        // The width is 193 + 20 = 213 pixels.
        panelComponent.setPreferredSize(
                new Dimension(_PAINT_LINE_LENGTH + _PAINT_LINE_LENGTH_ADDITIVE, _PAINT_HEIGHT));

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[_RUNTIME])
                .right(stats.getTimer().toElapsedString()).build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[_TASK])
                .right(taskManager.getCurrentTask()).build());

        // The points format receives the raw count and the double from hourlyRate, in that order.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[_POINTS])
                .right(String.format(
                        strings[_POINTS_FORMAT],
                        stats.getPoints(),
                        this.hourlyRate(stats.getPoints())
                )).build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[_SCROLLS])
                .right(String.format(
                        strings[_SCROLLS_FORMAT],
                        stats.getScrolls(),
                        this.hourlyRate(stats.getScrolls())
                )).build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[_INVENTS])
                .right(String.valueOf(stats.getInvents())).build());

        return super.render(graphics);
    }

    /**
     * @param current count gathered since the plugin started.
     * @return Hourly rate, or 0 when no time has passed.
     */
    public double hourlyRate(int current) {
        Instant now = Instant.now();
        // Elapsed time is measured from the plugin's start instant, not from this overlay's
        // creation.
        Duration timeSinceStart = Duration.between(plugin.getStarted(), now);

        // Guards against dividing by a zero duration at the very first instant.
        if (timeSinceStart.isZero()) {
            return 0;
        }

        // Scales the count to one hour in milliseconds. For example, 30 points after 15 minutes
        // gives 30 * 3,600,000 / 900,000 = 120.0 per hour.
        return (double) current * Duration.ofHours(1).toMillis() / timeSinceStart.toMillis();
    }


    // Constants
    private static final int BORDER_OFFSET = 10;
    private static final int _PAINT_TITLE = 0;
    private static final int _RUNTIME = 1;
    private static final int _TASK = 2;
    private static final int _POINTS = 3;
    private static final int _POINTS_FORMAT = 4;
    private static final int _SCROLLS = 5;
    private static final int _SCROLLS_FORMAT = 6;
    private static final int _INVENTS = 7;
    private static final int _PAINT_HEIGHT = 0;
    private static final int _PAINT_LINE_LENGTH = 193;
    private static final int _PAINT_LINE_LENGTH_ADDITIVE = 20;
    private static String[] strings;
    private static int[] ints;
    private static void initStrings(){
        // The table holds ints[11] = 8 entries. The slot indices ints[1] and ints[4] through
        // ints[10] are 0 to 7, which match the constants _PAINT_TITLE through _INVENTS used by
        // render.
        strings = new String[ints[11]];
        strings[ints[1]] = xorDecode("", "");
        strings[ints[4]] = xorDecode("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[6]] = xorDecode("", "");
        strings[ints[7]] = xorDecode("", "");
        strings[ints[8]] = decryptDes("", "");
        strings[ints[9]] = decryptCipher("", "");
        strings[ints[10]] = xorDecode("", "");
    }
    /**
     * The values at ints[0], ints[2] and ints[3] repeat BORDER_OFFSET and the two width constants.
     */
    private static void initInts(){
        ints = new int[12];
        ints[0] = 10;
        ints[1] = 0;
        ints[2] = 193;
        ints[3] = 20;
        ints[4] = 1;
        ints[5] = 2;
        ints[6] = 3;
        ints[7] = 4;
        ints[8] = 5;
        ints[9] = 6;
        ints[10] = 7;
        ints[11] = 8;
        }
    static {
        initInts();
        initStrings();
    }
    private static String decryptCipher(String encoded, String secretKey) {
        try {
            // The hash of the UTF-8 key bytes becomes the key material.
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // ints[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[5], sk);
            // Base64-decodes the input, decrypts it and reads the result as UTF-8. Any exception
            // prints its stack trace and yields null for that table slot.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String string, String keyString) {
        // The input is Base64-decoded into a UTF-8 string before XOR.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] key = keyString.toCharArray();
        // The index starts at ints[1] = 0, so the character at position i is XORed with key
        // character i modulo the key length, cycling through the key.
        int index = ints[1];
        for(char c: string.toCharArray()) {
            plaintext.append((char)(c ^ key[index % key.length]));
            index++;
        }
        return String.valueOf(plaintext);
    }
    private static String decryptDes(String encoded, String secretKey) {
        try {
            // The digest is cut to ints[11] = 8 bytes, the key length DES takes.
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[5], sk);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
