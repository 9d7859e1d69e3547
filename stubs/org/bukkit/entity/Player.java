// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public record Player(String name) implements CommandSender {
    public String getName() { return name; }
    /**
     * Adding an item only prints it, unlike Bukkit, which stores it.
     */
    public PlayerInventory getInventory() { return item -> System.out.println(name + " gets " + item.material()); }
}
