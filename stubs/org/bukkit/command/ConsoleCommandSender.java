// Stand-in for the server console: messages go to standard output.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
