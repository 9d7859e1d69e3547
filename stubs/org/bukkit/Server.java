// Bukkit stand-in: a server fed lines "name text", its own plug-in manager and scheduler.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long ticks;
    private JavaPlugin plugin;
    private Listener listener;

    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    /**
     * Keeps only the latest listener and ignores the plugin, while Bukkit keeps every registered
     * listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }

    /**
     * Returns no task id, unlike Bukkit, which returns one.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(ticks + Math.max(delay, 1), tick -> new ArrayList<>()).add(task);
    }

    public synchronized void tick() {
        tasks.getOrDefault(++ticks, List.of()).forEach(Runnable::run);
        tasks.remove(ticks);
    }

    public void enable(JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.onEnable();
    }

    public synchronized void handle(String line) throws ReflectiveOperationException {
        String name = line.split(" ")[0], text = line.substring(name.length()).strip();
        if (text.startsWith("/")) {
            String[] words = text.substring(1).split(" ");
            plugin.onCommand(name.equals("console") ? new CommandSender() {} : new Player(name), new Command(),
                words[0], Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        var event = new PlayerChatEvent(new Player(name), text);
        for (var method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                // Invokes every @EventHandler method whatever its parameter type, while Bukkit
                // matches the event type.
                method.invoke(listener, event);
            }
        }
        if (!event.isCancelled()) {
            System.out.println("<" + name + "> " + text);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.getServer();
        server.enable((JavaPlugin) Class.forName(args[0]).getDeclaredConstructor().newInstance());
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.handle(in.nextLine());
        }
        System.exit(0);
    }
}
