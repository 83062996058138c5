// Stand-in for the Bukkit API: chat colours, read as Minecraft's § codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four of Bukkit's colours.
     */
    GREEN('a'), AQUA('b'), LIGHT_PURPLE('d'), GRAY('7');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
