// Stand-in for the Bukkit API: where a player stands; the stand-in server has no world.
package org.bukkit;

/**
 * No world or coordinates, unlike Bukkit.
 */
public class Location {
}
