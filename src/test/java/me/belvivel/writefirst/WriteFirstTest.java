/*
 * Plays one round of WriteFirst through the stub server: it feeds command and chat lines, runs 200
 * ticks so scheduled tasks fire, then checks the captured standard output.
 */
package me.belvivel.writefirst;

public class WriteFirstTest {
    public void testRound() throws Exception {
        var out = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(out, true));
        var server = org.bukkit.Bukkit.getServer();
        var plugin = new WriteFirst();
        server.enable(plugin);
        server.handle("console /startwritefirst");
        server.handle("bob 0");
        server.handle("ann /startwritefirst");
        for (int tick = 0; tick < 200; tick++) {
            server.tick();
        }
        String number = "" + plugin.random;
        server.handle("bob " + number);
        server.handle("ann " + number);
        String said = out.toString();
        // Expects bob, the first to send the number, to get a diamond with his line hidden, while
        // ann's later line still prints.
        assert said.contains("Only player can use this command!\n<bob> 0\n") && said.contains("GREEN" + number + "\n")
            && said.contains("bob gets DIAMOND") && !said.contains("<bob> " + number) && said.endsWith("<ann> " + number + "\n") : said;
    }
}
