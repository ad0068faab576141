package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's multiplayer list, kept as "name<TAB>address" lines in servers.txt in the run folder.
public class class_641 {
	public static final Path FILE = Path.of("servers.txt");
	private final List<class_642> entries = new ArrayList<>();

	public class_641(class_310 client) {
	}

	public void method_2981() {
		entries.clear();
		try {
			if (!Files.exists(FILE)) return;
			for (String line : Files.readAllLines(FILE)) {
				String[] fields = line.split("\t", 2);
				entries.add(new class_642(fields[0], fields[1], class_642.class_8678.field_45611));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int method_2984() {
		return entries.size();
	}

	public class_642 method_2982(int index) {
		return entries.get(index);
	}

	/**
	 * Ignores hidden; the game keeps a hidden entry in a separate list, outside the size and
	 * index.
	 */
	public void method_2988(class_642 entry, boolean hidden) {
		entries.add(entry);
	}

	public void method_2987() {
		List<String> lines = new ArrayList<>();
		for (class_642 entry : entries) lines.add(entry.field_3752 + "\t" + entry.field_3761);
		try {
			Files.write(FILE, lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
