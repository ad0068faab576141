package com.gartavik;

import static org.junit.jupiter.api.Assertions.*;

import com.gartavik.network.ModpackJoinC2SPayload;
import com.gartavik.server.JoinRewardService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_412;
import net.minecraft.server.MinecraftServer;

// Runs the mod on the stand-in host, in surefire's working folder under target/
class GartaVikTest {
	/**
	 * Shared by all tests; a second join under the same name replaces the earlier player in its
	 * map, keyed by the name-derived UUID.
	 */
	static final MinecraftServer server = new MinecraftServer();
	static final class_310 client = class_310.method_1551();
	static final String DIR = "config/gartavik/";

	@BeforeAll
	static void startServer() throws Exception {
		for (String file : List.of("servers.txt", "modpack.txt", "auto_connect.txt")) Files.deleteIfExists(Path.of(file));
		if (Files.exists(Path.of("config"))) {
			try (Stream<Path> files = Files.walk(Path.of("config"))) {
				// Reverse order deletes a folder's contents before the folder, so each folder is
				// empty when its turn comes.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		for (ModInitializer mod : FabricLoader.getInstance().entrypoints("main", ModInitializer.class)) mod.onInitialize();
	}

	static void startClient() throws Exception {
		// Each call runs the client entrypoints again, adding their listeners again; clearing
		// first keeps one copy, so one tick or join fires the mod once.
		ClientPlayConnectionEvents.INIT.listeners.clear();
		ClientPlayConnectionEvents.JOIN.listeners.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		client.field_1755 = "title menu";
		client.field_1687 = null;
		for (ClientModInitializer mod : FabricLoader.getInstance().entrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
	}

	static class_3222 report(String name, String modpack) {
		client.player = server.join(name).field_14140;
		ClientPlayNetworking.send(new ModpackJoinC2SPayload(modpack));
		return client.player;
	}

	static String read(String file) throws Exception {
		return Files.readString(Path.of(file));
	}

	static void write(String file, String text) throws Exception {
		Files.writeString(Path.of(file), text);
	}

	static void assertLogged(String... lines) throws Exception {
		String log = read(DIR + "rewards.log");
		for (String line : lines) assertTrue(log.contains(line), line);
	}

	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	@Test
	void serverStartRegistersPayloadAndWritesMissingDefaults() throws Exception {
		assertNotNull(PayloadTypeRegistry.playC2S().codecs.get(ModpackJoinC2SPayload.ID));
		assertNotNull(ServerPlayNetworking.receivers.get(ModpackJoinC2SPayload.ID));
		assertTrue(read(DIR + "commands.txt").contains("\nsay Welcome {player}"));
		assertEquals("", read(DIR + "awarded.txt"));
		write(DIR + "commands.txt", "say kept");
		Files.delete(Path.of(DIR + "modpack_url.txt"));
		JoinRewardService.ensureInitialized();
		assertEquals("say kept", read(DIR + "commands.txt"));
		assertEquals("https://example.com/your-modpack", read(DIR + "modpack_url.txt"));
	}

	@Test
	void reportedModpackRunsCommandsOncePerModpack() throws Exception {
		write(DIR + "commands.txt", "# comment\n\nsay hi {player} {modpack}\nnosuch {player}\ngive {player} minecraft:diamond");
		class_3222 ann = report("Ann", "PackA");
		report("Ann", "PackA");
		report("Ann", "PackB");
		assertLogged("JOIN new: player=Ann, modpack=PackA, executed=3", "  - say hi Ann PackA => result=1",
				"! command failed: 'nosuch Ann'", "  - nosuch Ann => result=-1", "  - give Ann minecraft:diamond => result=1",
				"JOIN existing: player=Ann, modpack=PackA, reward=skipped", "JOIN new: player=Ann, modpack=PackB, executed=3");
		// Splitting gives two parts only when the line occurs once, so PackA's reward ran a single
		// time.
		assertEquals(2, read(DIR + "rewards.log").split("JOIN new: player=Ann, modpack=PackA").length);
		assertTrue(read(DIR + "awarded.txt").contains(ann.method_5845() + "|PackA"));
	}

	@Test
	void blankModpackGetsTheReminderOnly() throws Exception {
		write(DIR + "modpack_url.txt", "https://packs.test/x");
		// A modpack of only a space counts as blank: a reminder, and no JOIN line.
		class_3222 bea = report("Bea", " ");
		class_2561 url = bea.chat.get(0).siblings.get(0);
		assertEquals("This server uses a modpack. Please download it: https://packs.test/x", bea.chat.get(0).getString());
		assertEquals(new class_2561.Style(true, class_124.field_1078, new class_2558(class_2558.class_2559.field_11749, "https://packs.test/x")), url.style);
		assertLogged("REMINDER: player=Bea, url=https://packs.test/x");
		assertFalse(read(DIR + "rewards.log").contains("player=Bea, modpack"));
	}

	@Test
	void playersWithoutTheClientModAreReminded() {
		class_3222 cal = server.join("Cal").field_14140;
		class_3222 dan = report("Dan", "PackA");
		// Cal, who never reports, gets a reminder on tick 200 after joining and the next 36000
		// ticks later (30 minutes at 20 ticks a second); Dan never does.
		tick(199);
		assertEquals(0, cal.chat.size());
		tick(1);
		assertEquals(1, cal.chat.size());
		tick(35999);
		assertEquals(1, cal.chat.size());
		tick(1);
		assertEquals(2, cal.chat.size());
		assertEquals(0, dan.chat.size());
		// A new join restarts the count at 200 ticks.
		class_3222 again = server.join("Cal").field_14140;
		tick(199);
		assertEquals(0, again.chat.size());
		tick(1);
		assertEquals(1, again.chat.size());
	}

	@Test
	void clientConfigIsWrittenThenRead() throws Exception {
		Files.deleteIfExists(Path.of(DIR + "client.properties"));
		Files.deleteIfExists(Path.of("auto_connect.txt"));
		startClient();
		String props = read(DIR + "client.properties");
		assertTrue(props.contains("serverName=Sample Server") && props.contains("serverIp=play.server.example"));
		// An empty serverName falls back to the default name; serverIp is listed as given.
		write(DIR + "client.properties", "serverName=\nserverIp=mc.test\n");
		startClient();
		assertTrue(read("servers.txt").contains("Sample Server\tmc.test"));
	}

	@Test
	void serverIsListedOnceAndRenamed() throws Exception {
		Files.deleteIfExists(Path.of("servers.txt"));
		write(DIR + "client.properties", "serverIp=mc.test\n");
		write("auto_connect.txt", "localhost");
		startClient();
		// A second start must not add a second entry.
		startClient();
		assertEquals(List.of("Sample Server\tlocalhost"), Files.readAllLines(Path.of("servers.txt")));
		// Renaming updates the one entry rather than adding another.
		write(DIR + "client.properties", "serverName=Renamed\n");
		startClient();
		assertEquals(List.of("Renamed\tlocalhost"), Files.readAllLines(Path.of("servers.txt")));
	}

	@Test
	void autoConnectsOnceFortyTicksAfterTheMenu() throws Exception {
		write("auto_connect.txt", "localhost");
		startClient();
		client.field_1755 = null;
		for (int i = 0; i < 50; i++) client.tick();
		client.field_1755 = "title menu";
		client.field_1687 = server;
		for (int i = 0; i < 50; i++) client.tick();
		client.field_1687 = null;
		// After the menu shows with no world loaded, 39 ticks leave it and the 40th opens the
		// connecting screen, with the default port 25565 added.
		for (int i = 0; i < 39; i++) client.tick();
		assertEquals("title menu", client.field_1755);
		client.tick();
		assertEquals("localhost:25565", ((class_412) client.field_1755).address.toString());
		client.field_1755 = "title menu";
		for (int i = 0; i < 100; i++) client.tick();
		assertEquals("title menu", client.field_1755);
	}

	@Test
	void joiningReportsTheModpackThroughTheCodec() throws Exception {
		write(DIR + "client.properties", "modpackName=Mods\n");
		startClient();
		client.join(server, "Eve");
		// A run-folder modpack.txt overrides modpackName; deleted afterwards so it doesn't reach
		// other tests.
		write("modpack.txt", "Override");
		client.join(server, "Eve");
		Files.delete(Path.of("modpack.txt"));
		assertLogged("JOIN new: player=Eve, modpack=Mods", "JOIN new: player=Eve, modpack=Override");
	}
}
