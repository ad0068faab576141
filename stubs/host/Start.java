package host;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.server.MinecraftServer;

// The stand-in host's start: server and client in one process, in the current folder (the run folder).
// Arguments: <seconds the server runs> <player with the client mod> [<players without it>...]
public final class Start {
	public static void main(String[] args) throws Exception {
		int seconds = Integer.parseInt(args[0]);
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		for (ModInitializer mod : FabricLoader.getInstance().entrypoints("main", ModInitializer.class)) mod.onInitialize();
		for (ClientModInitializer mod : FabricLoader.getInstance().entrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
		for (int tick = 0; tick < 1200 && !(client.field_1755 instanceof class_412); tick++) client.tick();
		if (!(client.field_1755 instanceof class_412)) throw new IllegalStateException("the client opened no connecting screen");
		client.join(server, args[1]);
		for (String name : Arrays.copyOfRange(args, 2, args.length)) server.join(name);
		// game time: 20 ticks a second, run without waiting
		for (int tick = 0; tick < seconds * 20; tick++) server.tick();
		System.out.println("Server stopped after " + seconds + " s (" + server.method_3780() + " ticks)");
	}
}
