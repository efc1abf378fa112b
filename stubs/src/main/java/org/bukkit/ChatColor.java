// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Only GREEN, unlike Bukkit's full colour set.
 */
public enum ChatColor {
    GREEN;

    @Override
    public String toString() {
        return "\u00a7a";
    }
}
