package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

// Stand-in for the game's packet buffer: bytes written, then read back in the same order.
public class class_9129 {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private DataInputStream read;

	public void writeString(String value) {
		try {
			// Java's modified UTF-8 with a two-byte length, not the game's VarInt-prefixed UTF-8.
			new DataOutputStream(written).writeUTF(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readString() {
		try {
			if (read == null) read = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
			return read.readUTF();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
