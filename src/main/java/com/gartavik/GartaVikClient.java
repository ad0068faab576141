/*
 * Client-side setup that loads server and modpack defaults from config/gartavik/client.properties,
 * adds that server to the list held by class_641, reports the modpack on each join and connects
 * once automatically from the menu. loadClientConfig runs first because the list entry, the join
 * listener and the auto-connect all read the fields it sets. For the IP, a non-empty
 * auto_connect.txt wins over the serverIp property, which wins over the built-in default;
 * modpack.txt and modpackName follow the same order.
 */
package com.gartavik;

import com.gartavik.network.ModpackJoinC2SPayload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;

public class GartaVikClient implements ClientModInitializer {

    /**
     * Both override files are read from the process working directory, not the config directory,
     * and are re-read each time they are needed.
     */
    private static final String MODPACK_FILE = "modpack.txt"; // optional override
    private static final String AUTOCONNECT_FILE = "auto_connect.txt"; // optional override (IP)

    // Defaults (can be overridden by config/gartavik/client.properties)
    private static final String DEFAULT_SERVER_IP = "play.server.example";
    private static final String DEFAULT_SERVER_NAME = "Sample Server";
    private static final String DEFAULT_MODPACK_NAME = "Sample Server";

    private String serverName = DEFAULT_SERVER_NAME;
    private String modpackNameDefault = DEFAULT_MODPACK_NAME;
    private String defaultServerIp = DEFAULT_SERVER_IP;

    /**
     * Only ever set to true, so there is at most one auto-connect per client run, even after
     * returning to the menu.
     */
    private boolean attemptedAutoConnect = false;
    /**
     * Counts only the ticks that pass the menu checks and is never reset, so the 40 ticks need not
     * be consecutive.
     */
    private int ticks = 0;

    @Override
    public void onInitializeClient() {
        // Load client config/preset
        loadClientConfig();

        // Ensure the server is present in the multiplayer list (preset)
        String ip = readTextFileFromRunDir(AUTOCONNECT_FILE);
        if (ip.isEmpty()) ip = defaultServerIp;
        ensureServerInList(serverName, ip);

        // Log connection init
        ClientPlayConnectionEvents.INIT.register((handler, client) -> {
            System.out.println("[gartavik] Client connected, preparing to send modpack payload");
        });

        // Send a payload when connecting to the server
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Determine modpack string to send
            String modpack = readTextFileFromRunDir(MODPACK_FILE);
            // Read on every join, so editing modpack.txt takes effect on the next connection; the
            // payload is sent to whichever server is joined, with no check of its address.
            if (modpack.isEmpty()) modpack = modpackNameDefault;
            ClientPlayNetworking.send(new ModpackJoinC2SPayload(modpack));
        });

        // One-shot auto-connect after reaching a menu screen
        ClientTickEvents.END_CLIENT_TICK.register(this::attemptAutoConnect);
    }

    /**
     * When the file is missing, the current defaults are written out as a sample. A missing or
     * blank key keeps its default, so a line like serverIp= keeps the built-in IP, and an
     * IOException leaves the fields as they were at that point.
     */
    private void loadClientConfig() {
        try {
            Path cfgDir = FabricLoader.getInstance().getConfigDir().resolve("gartavik");
            Files.createDirectories(cfgDir);
            Path cfgFile = cfgDir.resolve("client.properties");
            Properties props = new Properties();
            if (Files.exists(cfgFile)) {
                try (InputStream in = Files.newInputStream(cfgFile)) {
                    props.load(in);
                }
            } else {
                // write sample defaults
                props.setProperty("serverName", serverName);
                props.setProperty("modpackName", modpackNameDefault);
                props.setProperty("serverIp", defaultServerIp);
                try (OutputStream out = Files.newOutputStream(cfgFile)) {
                    props.store(out, "GartaVik client config");
                }
            }
            String sName = props.getProperty("serverName");
            String mName = props.getProperty("modpackName");
            String sIp = props.getProperty("serverIp");
            if (sName != null && !sName.isBlank()) serverName = sName.trim();
            if (mName != null && !mName.isBlank()) modpackNameDefault = mName.trim();
            if (sIp != null && !sIp.isBlank()) defaultServerIp = sIp.trim();
        } catch (IOException ignored) {}
    }

    /**
     * Loads entries via method_2981 and compares each field_3761 with the IP ignoring case, so an
     * entry differing only in letter case counts as a match and no duplicate is added. On a match,
     * field_3752 is rewritten and method_2987 called only when the name differs. Any exception
     * skips the whole step.
     */
    private void ensureServerInList(String name, String ip) {
        try {
            class_310 client = class_310.method_1551();
            class_641 list = new class_641(client);
            list.method_2981();
            // If already present by IP, optionally update name and skip
            for (int i = 0; i < list.method_2984(); i++) {
                var info = list.method_2982(i);
                if (info != null && ip.equalsIgnoreCase(info.field_3761)) {
                    if (!name.equals(info.field_3752)) {
                        info.field_3752 = name;
                        list.method_2987();
                    }
                    return;
                }
            }
            // With no match, a new entry is built from the same arguments the auto-connect uses,
            // added with method_2988, then method_2987 is called.
            class_642 info = new class_642(name, ip, class_642.class_8678.field_45611);
            info.method_2995(class_642.class_643.field_3767);
            list.method_2988(info, false);
            list.method_2987();
        } catch (Exception ignored) {}
    }

    private void attemptAutoConnect(class_310 client) {
        if (attemptedAutoConnect) return;
        // Wait until a screen is set (i.e., client sitting at menu) and not already in a world
        if (client.field_1687 != null) return; // already in world
        if (client.field_1755 == null) return; // no screen yet

        ticks++;
        if (ticks < 40) return; // ~2 seconds worth of ticks

        // Set before the IP is read and the connect call made, so every later tick returns at the
        // first check whatever the outcome.
        attemptedAutoConnect = true;

        String ip = readTextFileFromRunDir(AUTOCONNECT_FILE);
        if (ip.isEmpty()) ip = defaultServerIp;
        class_639 address = class_639.method_2950(ip);
        class_642 info = new class_642(serverName, ip, class_642.class_8678.field_45611);
        info.method_2995(class_642.class_643.field_3767);
        // Open connecting screen directly
        class_412.method_36877(client.field_1755, client, address, info, false, null);
    }

    /**
     * Resolves fileName against the user.dir system property and returns its trimmed UTF-8 text,
     * or an empty string when the file is missing or unreadable. Callers take an empty result to
     * mean the configured default, and a whitespace-only file counts as empty.
     */
    private static String readTextFileFromRunDir(String fileName) {
        try {
            Path base = Path.of(System.getProperty("user.dir"));
            Path path = base.resolve(fileName);
            if (!Files.exists(path)) return "";
            return Files.readString(path, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
