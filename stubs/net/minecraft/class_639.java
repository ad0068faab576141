package net.minecraft;

// Stand-in for the game's server address: host and port, 25565 when none is given.
public record class_639(String host, int port) {
	public static class_639 method_2950(String text) {
		int colon = text.lastIndexOf(':');
		if (colon < 0) return new class_639(text, 25565);
		// A bad port throws here; the game gives an invalid address.
		return new class_639(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
