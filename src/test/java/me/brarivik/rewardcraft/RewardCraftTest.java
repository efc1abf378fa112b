/*
 * Drives the stub Server end to end: each test gets a fresh temporary plugins folder, loads the
 * compiled plugin from target/classes, feeds console commands from one string and checks the
 * captured standard output and the RewardCraft/config.yml left behind.
 */
package me.brarivik.rewardcraft;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardCraftTest {
    @TempDir
    File plugins;

    File config() {
        return new File(plugins, "RewardCraft/config.yml");
    }

    /**
     * Restores the real System.out in finally so a throwing run leaves later output uncaptured;
     * the end of the console string ends the command loop and disables every plugin.
     */
    String run(String console, String... enable) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            new Server(plugins).run(enable, new BufferedReader(new StringReader(console)));
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void paysAndWritesDefaults() throws Exception {
        // The expected 30.0 is 20 for killing player Alex plus 10 for one monster; the animal kill
        // and the killerless kill add nothing.
        String printed = run("kill Steve player Alex\nkill Steve monster\nkill Steve animal\nkill - monster\nbalance Steve\nbalance Alex",
                "Vault", "target/classes");
        assertTrue(printed.contains("Steve has 30.0$\nAlex has 0.0$"), printed);
        assertFalse(printed.contains("You were given"), printed);
        assertEquals("config:\n  moneyonplayerkill: '20'\n  moneyonmobkill: '10'\n  outputinfomessage: 'false'\n",
                Files.readString(config().toPath()));
    }

    @Test
    void keepsAndUsesExistingConfig() throws Exception {
        config().getParentFile().mkdirs();
        String settings = "config:\n  moneyonplayerkill: '5'\n  moneyonmobkill: '12.5'\n  outputinfomessage: 'true'\n";
        Files.writeString(config().toPath(), settings);
        String printed = run("kill Steve player Alex\nkill Steve monster", "Vault", "target/classes");
        assertTrue(printed.contains("Steve: \u00a7aYou were given 10$ and now have 15.0$"), printed);
        assertEquals(settings, Files.readString(config().toPath()));
    }

    @Test
    void disablesItselfOnceWithoutVault() throws Exception {
        String printed = run("", "target/classes");
        assertTrue(printed.contains("Disabled due to no Vault dependency found!"), printed);
        // split drops trailing empty strings, so this counts matches only while some text follows
        // the last one.
        assertEquals(1, printed.split("disabled!").length - 1, printed);
        assertFalse(config().exists());
    }
}
