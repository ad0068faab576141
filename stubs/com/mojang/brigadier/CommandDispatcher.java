package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Brigadier's dispatcher: knows the server's say and give, each printing what it does.
public class CommandDispatcher<S> {
	public int execute(String command, S source) throws CommandSyntaxException {
		String[] words = command.split(" ", 4);
		// Unlike Brigadier, only say and give parse here, and each returns 1.
		if (words[0].equals("say") && words.length > 1) {
			System.out.println("[Server] " + command.substring(4));
		} else if (words[0].equals("give") && words.length > 2) {
			System.out.println("Gave " + (words.length > 3 ? words[3] : "1") + " " + words[2] + " to " + words[1]);
		} else {
			throw new CommandSyntaxException("Unknown or incomplete command: " + command);
		}
		return 1;
	}
}
