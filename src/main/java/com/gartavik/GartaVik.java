/*
 * Server-side entry point that registers the codec for the client-to-server modpack payload and a
 * global receiver for it, then creates the config files and registers the presence tracker's join,
 * disconnect and tick listeners. Each received payload goes to JoinRewardService, which runs
 * reward commands or sends a reminder, and then the sender is marked in ClientModPresenceTracker
 * so its timed reminders stop.
 */
package com.gartavik;

import com.gartavik.network.ModpackJoinC2SPayload;
import com.gartavik.server.ClientModPresenceTracker;
import com.gartavik.server.JoinRewardService;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class GartaVik implements ModInitializer {
    public static final String MOD_ID = "gartavik";
    @Override
    public void onInitialize() {
        // Register C2S payload types
        PayloadTypeRegistry.playC2S().register(ModpackJoinC2SPayload.ID, ModpackJoinC2SPayload.CODEC);
        System.out.println("[" + MOD_ID + "] Registered C2S payload type " + ModpackJoinC2SPayload.ID);

        // Receive player's reported modpack
        ServerPlayNetworking.registerGlobalReceiver(ModpackJoinC2SPayload.ID, (payload, context) -> {
            System.out.println("[" + MOD_ID + "] Received payload from " + context.player().method_5477().getString() + ": " + payload.modpack());
            // Runs before the mark below, so a player who sent an empty string gets the reminder
            // from this call and is still marked, which means no timed reminders follow.
            JoinRewardService.onClientReportedModpack(context.player(), payload.modpack());
            // Mark that this player has the client mod installed
            ClientModPresenceTracker.markHasClientMod(context.player());
        });

        // Create config files and register the presence tracker
        JoinRewardService.ensureInitialized();
        ClientModPresenceTracker.register();
    }
}
