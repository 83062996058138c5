// Stand-in for the Bukkit API: the item types that the plug-in's menus use.
package org.bukkit;

public enum Material {
    AIR, LIME_DYE, RED_DYE, CLOCK, NAME_TAG, WRITABLE_BOOK, PAPER, SUNFLOWER, BLACK_STAINED_GLASS_PANE, EMERALD, BARRIER
}
