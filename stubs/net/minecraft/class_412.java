package net.minecraft;

// Stand-in for the game's connecting screen: it says where it connects; the host then joins the server.
public class class_412 {
	public final class_639 address;

	private class_412(class_639 address) {
		this.address = address;
	}

	public static void method_36877(Object parent, class_310 client, class_639 address, class_642 entry, boolean quickPlay, Object cookies) {
		// This only sets the screen; nothing connects.
		client.field_1755 = new class_412(address);
		System.out.println("Connecting to " + address + " (" + entry.field_3752 + ")");
	}
}
