// Stand-in for a Minecraft server: its plug-ins, their events and services, and a console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final File plugins;
    private final Map<String, JavaPlugin> enabled = new LinkedHashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Server(File plugins) {
        this.plugins = plugins;
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("plugins")).run(args, new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(String[] plugins, BufferedReader console) throws Exception {
        for (String plugin : plugins) {
            if (plugin.equals("Vault")) {
                enable(new Vault(), "Vault", "1.0");
            } else {
                URLClassLoader loader = new URLClassLoader(new URL[] {new File(plugin).toURI().toURL()}, getClass().getClassLoader());
                YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream()));
                enable((JavaPlugin) loader.loadClass(yml.getString("main")).getConstructor().newInstance(), yml.getString("name"), yml.getString("version"));
            }
        }
        for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
            String[] words = line.split(" ");
            try {
                if (words[0].equals("balance")) {
                    System.out.println(words[1] + " has " + getRegistration(Economy.class).getProvider().getBalance(words[1]) + "$");
                } else if (words[0].equals("kill")) {
                    Player killer = words[1].equals("-") ? null : new Player(words[1], null);
                    callEvent(new EntityDeathEvent(words[2].equals("player") ? new Player(words[3], killer)
                            : words[2].equals("monster") ? new Monster(killer) : new LivingEntity(killer)));
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        // Plugins are disabled in enable order here, whereas Bukkit's own shutdown disables them
        // in reverse load order.
        for (JavaPlugin plugin : new ArrayList<>(enabled.values())) {
            disablePlugin(plugin);
        }
    }

    private void enable(JavaPlugin plugin, String name, String version) {
        plugin.server = this;
        plugin.description = new PluginDescriptionFile(name, version);
        enabled.put(name, plugin);
        plugin.onEnable();
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        return enabled.get(name);
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin.getDescription().getName()) != null) {
            plugin.onDisable();
        }
    }

    /**
     * The plugin argument is ignored, so listeners keep receiving events after their plugin is
     * disabled, whereas Bukkit unregisters a plugin's listeners when disabling it.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * A handler's exception propagates out to the console loop, which prints it and skips the
     * remaining handlers, whereas Bukkit logs listener exceptions and goes on to the other
     * handlers.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public <T> void register(Class<T> service, T provider) {
        services.put(service, provider);
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
    }
}
