package net.minecraft;

// Stand-in for the game's multiplayer list entry: its name and address.
public class class_642 {
	public String field_3752;
	public String field_3761;

	public class_642(String name, String address, class_8678 type) {
		field_3752 = name;
		field_3761 = address;
	}

	/**
	 * The policy is ignored here; the game stores it.
	 */
	public void method_2995(class_643 policy) {
	}

	public enum class_8678 {
		field_45611
	}

	public enum class_643 {
		field_3767
	}
}
