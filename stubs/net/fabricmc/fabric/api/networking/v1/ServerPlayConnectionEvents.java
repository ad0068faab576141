package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's server connection events: the stand-in server fires them as players join and leave.
public final class ServerPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>();
	public static final Event<Disconnect> DISCONNECT = new Event<>();

	public interface Join {
		void onPlayReady(Handler handler, Handler sender, MinecraftServer server);
	}

	public interface Disconnect {
		void onPlayDisconnect(Handler handler, MinecraftServer server);
	}

	// A player's connection, which also sends its packets
	public static final class Handler {
		public final class_3222 field_14140;

		public Handler(class_3222 player) {
			field_14140 = player;
		}
	}
}
