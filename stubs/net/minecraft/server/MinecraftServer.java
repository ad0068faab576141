package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.Handler;
import net.minecraft.class_3222;

// Stand-in for the game's server, with its player manager, command manager and command source folded in.
public class MinecraftServer {
	private final Map<UUID, class_3222> players = new HashMap<>();
	private final CommandDispatcher<MinecraftServer> dispatcher = new CommandDispatcher<>();
	private int ticks;

	public int method_3780() {
		return ticks;
	}

	public MinecraftServer method_3760() {
		return this;
	}

	public class_3222 method_14602(UUID id) {
		return players.get(id);
	}

	public MinecraftServer method_3734() {
		return this;
	}

	public CommandDispatcher<MinecraftServer> method_9235() {
		return dispatcher;
	}

	public MinecraftServer method_3739() {
		return this;
	}

	// Host: one tick, then its END_SERVER_TICK listeners
	public void tick() {
		ticks++;
		for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners) listener.onEndTick(this);
	}

	// Host: a player joins and the JOIN listeners are told
	public Handler join(String name) {
		Handler handler = new Handler(new class_3222(name, this));
		// A second join by a name replaces the first without DISCONNECT; the game kicks the old
		// connection.
		players.put(handler.field_14140.method_5667(), handler.field_14140);
		for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners) listener.onPlayReady(handler, handler, this);
		return handler;
	}

	// Host: a player leaves and the DISCONNECT listeners are told
	public void leave(Handler handler) {
		players.remove(handler.field_14140.method_5667());
		for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners) listener.onPlayDisconnect(handler, this);
	}
}
