// Stand-in for Bukkit's Player, whose messages are printed.
package org.bukkit.entity;

public class Player extends LivingEntity {
    private final String name;

    public Player(String name, Player killer) {
        super(killer);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }
}
