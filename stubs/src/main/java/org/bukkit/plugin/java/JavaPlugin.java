// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    public Server server;
    public PluginDescriptionFile description;
    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    private File configFile() {
        return new File(server.plugins, description.getName() + "/config.yml");
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, no defaults are attached from a config.yml bundled in the plugin jar.
            config = configFile().exists() ? YamlConfiguration.loadConfiguration(configFile()) : new YamlConfiguration();
        }
        return config;
    }

    public void saveConfig() {
        configFile().getParentFile().mkdirs();
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            System.out.println(e);
        }
    }
}
