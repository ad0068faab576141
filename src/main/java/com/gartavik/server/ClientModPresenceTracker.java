/*
 * Sends timed modpack reminders to online players whose client has not sent the modpack payload.
 * Join resets a player's state and records the server tick, disconnect clears it, and every server
 * tick walks the recorded players, skipping those marked by markHasClientMod. The static
 * collections are shared by the network receiver and these listeners, and each call to register
 * adds another set of listeners.
 */
package com.gartavik.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public final class ClientModPresenceTracker {
	private ClientModPresenceTracker() {}

	// Grace period before first reminder (in ticks) — 10 seconds
	private static final int INITIAL_DELAY_TICKS = 20 * 10;
	// Subsequent reminder interval (in ticks) — 30 minutes
	private static final int REMINDER_INTERVAL_TICKS = 20 * 60 * 30;

	private static final Set<UUID> hasClientMod = new HashSet<>();
	private static final Map<UUID, Integer> joinTick = new HashMap<>();
	private static final Map<UUID, Integer> lastReminderTick = new HashMap<>();

	public static void register() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			UUID id = handler.field_14140.method_5667();
			// A rejoining player must report again to stop the reminders.
			hasClientMod.remove(id);
			joinTick.put(id, server.method_3780());
			lastReminderTick.remove(id);
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			UUID id = handler.field_14140.method_5667();
			hasClientMod.remove(id);
			joinTick.remove(id);
			lastReminderTick.remove(id);
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			int now = server.method_3780();
			// Players whose lookup returns null are skipped but stay in joinTick until they
			// disconnect.
			for (Map.Entry<UUID, Integer> e : joinTick.entrySet()) {
				UUID id = e.getKey();
				if (hasClientMod.contains(id)) continue;
				class_3222 player = server.method_3760().method_14602(id);
				if (player == null) continue;
				Integer firstJoin = e.getValue();
				Integer last = lastReminderTick.get(id);
				// Example: a join at tick 1000 gives a first reminder at tick 1200 after the
				// 200-tick delay, then one every 36000 ticks, at 37200 and so on.
				if (last == null) {
					if (now - firstJoin >= INITIAL_DELAY_TICKS) {
						JoinRewardService.remindModpack(player);
						lastReminderTick.put(id, now);
					}
				} else {
					if (now - last >= REMINDER_INTERVAL_TICKS) {
						JoinRewardService.remindModpack(player);
						lastReminderTick.put(id, now);
					}
				}
			}
		});
	}

	public static void markHasClientMod(class_3222 player) {
		if (player != null) hasClientMod.add(player.method_5667());
	}
}
