// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
	ARROW_HIT, ANVIL_LAND, CAT_MEOW, EXPLODE, FIREWORK_LAUNCH
}
