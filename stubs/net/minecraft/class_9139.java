package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

// Stand-in for the game's packet codec: writes a value to a buffer and reads it back.
public record class_9139<B, V>(BiConsumer<B, V> encoder, Function<B, V> decoder) {
	public static <B, C, T> class_9139<B, T> method_56434(class_9139<B, C> codec, Function<T, C> getter, Function<C, T> constructor) {
		return new class_9139<>((buf, value) -> codec.encoder.accept(buf, getter.apply(value)),
				buf -> constructor.apply(codec.decoder.apply(buf)));
	}
}
