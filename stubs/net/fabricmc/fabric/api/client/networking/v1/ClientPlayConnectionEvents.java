package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.Handler;
import net.minecraft.class_310;

// Stand-in for Fabric API's client connection events: the stand-in client fires them as it joins a server.
public final class ClientPlayConnectionEvents {
	public static final Event<Init> INIT = new Event<>();
	public static final Event<Join> JOIN = new Event<>();

	public interface Init {
		void onPlayInit(Handler handler, class_310 client);
	}

	public interface Join {
		void onPlayReady(Handler handler, Handler sender, class_310 client);
	}
}
