package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Fabric Loader: the run folder's config/, and the entrypoints that fabric.mod.json names.
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	// Host: creates the classes listed under entrypoints.<key> in the mod's fabric.mod.json
	public <T> List<T> entrypoints(String key, Class<T> type) throws Exception {
		List<T> created = new ArrayList<>();
		try (var in = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				// New objects on every call; Fabric Loader reuses one per entrypoint.
				created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			}
		}
		return created;
	}
}
