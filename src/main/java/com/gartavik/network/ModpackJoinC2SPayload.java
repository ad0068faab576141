/*
 * Record carrying a single modpack string from client to server under the id
 * gartavik:modpack_join. CODEC encodes by reading modpack() and decodes by passing the read value
 * to the constructor. Both sides refer to ID, which method_56479 also returns.
 */
package com.gartavik.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ModpackJoinC2SPayload(String modpack) implements class_8710 {
	public static final class_2960 MODPACK_JOIN_PAYLOAD_ID = class_2960.method_60655("gartavik", "modpack_join");
	public static final class_8710.class_9154<ModpackJoinC2SPayload> ID = new class_8710.class_9154<>(MODPACK_JOIN_PAYLOAD_ID);
	public static final class_9139<class_9129, ModpackJoinC2SPayload> CODEC = class_9139.method_56434(
			class_9135.field_48554,
			ModpackJoinC2SPayload::modpack,
			ModpackJoinC2SPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
