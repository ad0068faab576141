package net.fabricmc.api;

// Stand-in for Fabric Loader's server entrypoint type: the host calls it at start.
public interface ModInitializer {
	void onInitialize();
}
