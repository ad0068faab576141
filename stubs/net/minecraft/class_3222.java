package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

// Stand-in for the game's server player: name, offline-mode UUID, server, and the chat sent to it.
public class class_3222 {
	private final String name;
	private final MinecraftServer server;
	public final List<class_2561> chat = new ArrayList<>();

	public class_3222(String name, MinecraftServer server) {
		this.name = name;
		this.server = server;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public UUID method_5667() {
		// Always the offline-mode UUID of the name, where the game uses the login profile's UUID.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String method_5845() {
		return method_5667().toString();
	}

	public MinecraftServer method_5682() {
		return server;
	}

	public void method_43496(class_2561 message) {
		chat.add(message);
		System.out.println("[chat to " + name + "] " + message.getString());
	}
}
