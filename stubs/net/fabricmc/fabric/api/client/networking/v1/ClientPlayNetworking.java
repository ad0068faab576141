package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

// Stand-in for Fabric API's client networking: a payload goes through its registered codec to the server's receiver.
public final class ClientPlayNetworking {
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void send(class_8710 payload) {
		class_3222 player = class_310.method_1551().player;
		if (player == null) throw new IllegalStateException("Cannot send a payload while not connected to a server");
		class_8710.class_9154<?> id = payload.method_56479();
		class_9139 codec = PayloadTypeRegistry.playC2S().codecs.get(id);
		class_9129 buf = new class_9129();
		codec.encoder().accept(buf, payload);
		ServerPlayNetworking.PlayPayloadHandler receiver = ServerPlayNetworking.receivers.get(id);
		// Unlike Fabric API, which sends over the connection, this stub hands the payload straight
		// to the server receiver.
		receiver.receive((class_8710) codec.decoder().apply(buf), () -> player);
	}
}
