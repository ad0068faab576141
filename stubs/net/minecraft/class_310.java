package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.Handler;
import net.minecraft.server.MinecraftServer;

// Stand-in for the game's client: its screen, its world, and the host's ticks and join.
public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public Object field_1755 = "title menu";
	public Object field_1687;
	public class_3222 player;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	// Host: one tick, then its END_CLIENT_TICK listeners
	public void tick() {
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(this);
	}

	// Host: the client's player joins the server (its world stands in for the world), then the connection events
	public void join(MinecraftServer server, String name) {
		Handler handler = server.join(name);
		for (ClientPlayConnectionEvents.Init listener : ClientPlayConnectionEvents.INIT.listeners) listener.onPlayInit(handler, this);
		player = handler.field_14140;
		field_1687 = server;
		field_1755 = null;
		for (ClientPlayConnectionEvents.Join listener : ClientPlayConnectionEvents.JOIN.listeners) listener.onPlayReady(handler, handler, this);
	}
}
