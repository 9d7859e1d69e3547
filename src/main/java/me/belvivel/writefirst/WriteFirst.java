/*
 * Runs a chat race on a Bukkit server: a player's command announces a round, and ten seconds later
 * a random number is broadcast and the round opens. The first chat message equal to that number
 * earns its sender one diamond and a winner broadcast, and closes the round. The two fields carry
 * the round from the delayed task to the chat listener.
 */
package me.belvivel.writefirst;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class WriteFirst extends JavaPlugin implements Listener {

    /**
     * Starts at 0, so before any round a chat of "0" matches but is turned away by roundOpen.
     */
    int random = 0;
    boolean roundOpen = false;

    public void onEnable() {

        getServer().getPluginManager().registerEvents(this, this);
    }

    public void onDisable() {

    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {

        // Compares the whole message with the number as text, e.g. random 4821 matches "4821" but
        // not " 4821".
        if (e.getMessage().equalsIgnoreCase(random + "")) {

            // Skips matches outside an open round, so repeating the number after a win earns
            // nothing.
            if (!roundOpen) {
                return;
            }

            e.getPlayer().getInventory().addItem(new ItemStack(Material.DIAMOND));

            Bukkit.broadcastMessage(ChatColor.RED + "------------------------------------------");
            Bukkit.broadcastMessage(ChatColor.YELLOW + "[WriteFirst] The Winner Is " + ChatColor.RED + e.getPlayer().getName() + ChatColor.YELLOW + " !");
            Bukkit.broadcastMessage(ChatColor.YELLOW + "[WriteFirst] Won " + ChatColor.BLUE  + " 1xDiamond" + ChatColor.YELLOW + " !");
            Bukkit.broadcastMessage(ChatColor.RED + "------------------------------------------");

            // Cancelling keeps the winning number out of chat.
            e.setCancelled(true);

            // Closing the round here makes the first matching message the only winner.
            roundOpen = false;  
        }       
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {

            sender.sendMessage(ChatColor.RED + "Only player can use this command!");

            return true;
        }

        // The label is the name or alias the sender typed.
        if (label.equalsIgnoreCase("startwritefirst")) {

            Bukkit.broadcastMessage(ChatColor.YELLOW + "[WriteFirst]: starting in " + ChatColor.RED + "10" + ChatColor.YELLOW + " seconds!");

            // 200 ticks = 10 seconds
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
            {
                @Override
                public void run()
                {

                    // The bound is exclusive, giving 0 to 999999998.
                    random = ThreadLocalRandom.current().nextInt(999999999);

                    Bukkit.broadcastMessage(ChatColor.RED + "------------------------------------------");
                    Bukkit.broadcastMessage(ChatColor.YELLOW + "[WriteFirst] Wanna get" + ChatColor.BLUE + " 1xDiamond" + ChatColor.YELLOW + " ?");
                    Bukkit.broadcastMessage(ChatColor.YELLOW + "[WriteFirst] Write me Fast!  " + ChatColor.GREEN + random);
                    Bukkit.broadcastMessage(ChatColor.RED + "------------------------------------------");

                    // Opened only after the number is shown, so nobody can win before seeing it.
                    roundOpen = true;
                }
            }, 200L);

            return true;
        }
        return false;
    }
}
