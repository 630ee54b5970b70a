/*
 * Handles /caravan. With no arguments it sends three help lines. With exactly "spawn guard",
 * "spawn stationary" or "spawn mobile" it spawns at the sender's position, and only a Player can
 * do this because that position comes from the player. A stationary spawn is retried until a paste
 * finishes without IndexOutOfBoundsException. Any other input, or a spawn from the console,
 * returns false so Bukkit shows the command's usage.
 */
package com.obrotor.caravan.command;

import com.obrotor.caravan.entity.MobileCaravan;
import com.obrotor.caravan.entity.StationaryCaravan;
import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.util.NPCUtility;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor
{
    /**
     * Handles commands for Caravan.
     */
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args)
    {
        // Case-sensitive match against the name registered in onEnable.
        if (cmd.getName().equals("Caravan"))
        {
            // A bare "/caravan" shows help and counts as handled.
            if (args.length == 0)
            {
                // display help
                displayHelp(0, sender);
                return true;
            }

            // argument handler
            if (args[0].equalsIgnoreCase("spawn") && args.length == 2)
            {
                if (args[1].equalsIgnoreCase("guard"))
                {
                    if (sender instanceof Player)
                    {
                        Player p = (Player) sender;
                        // The guard is created in STATIONARY state and is not added to any
                        // caravan's guard list here.
                        NPCUtility.spawnGuard(p.getLocation(), GuardState.STATIONARY);
                        p.sendMessage("Guard spawned.");
                        return true;
                    }

                } else if (args[1].equalsIgnoreCase("stationary"))
                {
                    if (sender instanceof Player)
                    {
                        Player p = (Player) sender;
                        // Constructing the caravan registers it and schedules its despawn once,
                        // before the loop, so every retry reuses this one object.
                        StationaryCaravan sc = new StationaryCaravan();

                        boolean done = false;
                        // The loop has no attempt limit: it repeats until one spawn call returns
                        // normally, and each call draws a fresh random schematic.
                        while (!done)
                        {
                            try
                            {
                                // Pastes from the block under the player's feet.
                                sc.spawn(p.getLocation().add(0, -1, 0));
                                done = true;
                            } catch (IndexOutOfBoundsException e)
                            {
                                done = false;
                            }
                        }
                        p.sendMessage("Stationary spawned.");
                        return true;
                    }
                } else if (args[1].equalsIgnoreCase("mobile"))
                {
                    if (sender instanceof Player)
                    {
                        Player p = (Player) sender;
                        MobileCaravan mb = new MobileCaravan();
                        // MobileCaravan.spawn moves the Location it receives with add, so it gets
                        // the player's location object directly.
                        mb.spawn(p.getLocation());
                        p.sendMessage("Mobile spawned.");
                        return true;
                    }
                }

            }
        }

        // Unknown arguments and console spawns fall through, so the server sends the usage.
        return false;
    }

    /**
     * Displays the help message.
     * @param s Message receiver.
    */
    private void displayHelp(int page, CommandSender s) {
        s.sendMessage("/caravan spawn guard - spawns a caravan guard where you stand.");
        s.sendMessage("/caravan spawn stationary - spawns a stationary caravan with loot chests.");
        s.sendMessage("/caravan spawn mobile - spawns a mobile caravan: a cow and two guards.");
    }
}
