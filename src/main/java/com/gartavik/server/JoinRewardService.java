/*
 * Runs the reward commands from config/gartavik/commands.txt the first time a player reports a
 * given modpack, and sends a clickable download reminder when the report is empty. Grants are
 * remembered as lines in awarded.txt, and outcomes are appended to rewards.log; all paths are
 * relative to the working directory. ensureInitialized creates any missing files, and I/O errors
 * are swallowed throughout.
 */
package com.gartavik.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class JoinRewardService {
	private JoinRewardService() {}

	private static final Path CONFIG_DIR = Path.of("config", "gartavik");
	private static final Path COMMANDS_FILE = CONFIG_DIR.resolve("commands.txt");
	private static final Path LOG_FILE = CONFIG_DIR.resolve("rewards.log");
	private static final Path AWARDED_FILE = CONFIG_DIR.resolve("awarded.txt");
	private static final Path MODPACK_URL_FILE = CONFIG_DIR.resolve("modpack_url.txt");

	/**
	 * Only creates what is missing and never overwrites, so edited files survive restarts; the
	 * sample commands greet the player and give one diamond.
	 */
	public static void ensureInitialized() {
		try {
			if (!Files.exists(CONFIG_DIR)) {
				Files.createDirectories(CONFIG_DIR);
			}
			if (!Files.exists(COMMANDS_FILE)) {
				List<String> sample = List.of(
						"# One command per line. Use {player} and {modpack} placeholders.",
						"# Example commands:",
						"say Welcome {player} using modpack {modpack}!",
						"give {player} minecraft:diamond 1"
				);
				Files.writeString(COMMANDS_FILE, String.join(System.lineSeparator(), sample), StandardCharsets.UTF_8);
			}
			if (!Files.exists(LOG_FILE)) {
				Files.createFile(LOG_FILE);
			}
			if (!Files.exists(AWARDED_FILE)) {
				Files.createFile(AWARDED_FILE);
			}
			if (!Files.exists(MODPACK_URL_FILE)) {
				Files.writeString(MODPACK_URL_FILE, "https://example.com/your-modpack", StandardCharsets.UTF_8);
			}
		} catch (IOException ignored) {
		}
	}

	public static void onClientReportedModpack(class_3222 player, String modpack) {
		if (player == null) return;
		MinecraftServer server = player.method_5682();
		if (server == null) return;

		// A null modpack is treated as empty, so it also gets the reminder.
		String modpackTrimmed = modpack == null ? "" : modpack.trim();

		// If the client did not report a modpack, send the reminder message with URL from config.
		if (modpackTrimmed.isEmpty()) {
			String url = readModpackUrl();
			sendModpackReminder(player, url);
			logLine("REMINDER: player=" + safeName(player) + ", url=" + url);
			return;
		}

		// The key is the player's UUID, a pipe and the trimmed modpack, such as <uuid>|MyPack, so
		// reporting a different modpack string earns the rewards again.
		String key = player.method_5667() + "|" + modpackTrimmed;
		// If awarded.txt cannot be read, the check falls through and the rewards are granted.
		try {
			if (alreadyAwarded(key)) {
				logLine("JOIN existing: player=" + safeName(player) + ", modpack=" + modpackTrimmed + ", reward=skipped");
				return;
			}
		} catch (IOException ignored) {
		}

		List<String> commands = readCommands();
		List<String> executed = new ArrayList<>();
		for (String raw : commands) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			// Every occurrence of both placeholders is replaced as plain text, so 'give {player}
			// minecraft:diamond 1' becomes 'give <name> minecraft:diamond 1'.
			String cmd = line
					.replace("{player}", safeName(player))
					.replace("{modpack}", modpackTrimmed);
			// Stays -1 when the command fails to parse, and that value is what gets logged for it.
			int result = -1;
			try {
				// Execute with the server's command source
				result = server.method_3734().method_9235().execute(cmd, server.method_3739());
			} catch (CommandSyntaxException e) {
				logLine("  ! command failed: '" + cmd + "' -> " + e.getMessage());
			}
			executed.add(cmd + " => result=" + result);
		}

		try {
			// Written even when commands failed, so a failed reward is not retried on the next
			// join.
			appendAwarded(key);
		} catch (IOException ignored) {
		}

		logLine("JOIN new: player=" + safeName(player) + ", modpack=" + modpackTrimmed + ", executed=" + executed.size());
		for (String e : executed) {
			logLine("  - " + e);
		}
	}

	/**
	 * Package-private hook for ClientModPresenceTracker; unlike the empty-report path, it writes
	 * nothing to the log.
	 */
	static void remindModpack(class_3222 player) {
		sendModpackReminder(player, readModpackUrl());
	}

	private static void sendModpackReminder(class_3222 player, String url) {
		try {
			class_2561 urlText = class_2561.method_43470(url)
				.method_27694(style -> style
					.method_30938(true)
					.method_10977(class_124.field_1078)
					.method_10958(new class_2558(class_2558.class_2559.field_11749, url))
				);
			class_2561 msg = class_2561.method_43470("This server uses a modpack. Please download it: ")
				.method_10852(urlText);
			player.method_43496(msg);
		} catch (Exception ignored) {
		}
	}

	/**
	 * An empty file yields an empty URL, while a missing or unreadable one yields the same
	 * placeholder that ensureInitialized writes.
	 */
	private static String readModpackUrl() {
		try {
			if (!Files.exists(MODPACK_URL_FILE)) return "https://example.com/your-modpack";
			return Files.readString(MODPACK_URL_FILE, StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return "https://example.com/your-modpack";
		}
	}

	/**
	 * Falls back to method_5845 if method_5477 or getString throws.
	 */
	private static String safeName(class_3222 player) {
		try {
			return player.method_5477().getString();
		} catch (Exception e) {
			return player.method_5845();
		}
	}

	private static List<String> readCommands() {
		try {
			if (Files.exists(COMMANDS_FILE)) {
				return Files.readAllLines(COMMANDS_FILE, StandardCharsets.UTF_8);
			}
		} catch (IOException ignored) {
		}
		return List.of();
	}

	/**
	 * APPEND without CREATE makes the write fail when rewards.log is missing, so nothing is logged
	 * until ensureInitialized has created it.
	 */
	private static void logLine(String line) {
		try {
			String ts = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
			Files.writeString(
					LOG_FILE,
					"[" + ts + "] " + line + System.lineSeparator(),
					StandardCharsets.UTF_8,
					StandardOpenOption.APPEND
			);
		} catch (IOException ignored) {
		}
	}

	private static boolean alreadyAwarded(String compositeKey) throws IOException {
		if (!Files.exists(AWARDED_FILE)) return false;
		// Rereads the whole file on each call and matches whole lines exactly, so any difference
		// in case or spacing counts as a new key.
		return Files.readAllLines(AWARDED_FILE, StandardCharsets.UTF_8).contains(compositeKey);
	}

	private static void appendAwarded(String compositeKey) throws IOException {
		Files.writeString(
				AWARDED_FILE,
				compositeKey + System.lineSeparator(),
				StandardCharsets.UTF_8,
				StandardOpenOption.APPEND
		);
	}
}
