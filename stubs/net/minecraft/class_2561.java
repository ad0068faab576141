package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

// Stand-in for the game's chat text: a string with its style, then the texts appended to it.
public class class_2561 {
	public final String text;
	public Style style = new Style(false, null, null);
	public final List<class_2561> siblings = new ArrayList<>();

	private class_2561(String text) {
		this.text = text;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text);
	}

	public class_2561 method_27694(UnaryOperator<Style> styler) {
		style = styler.apply(style);
		return this;
	}

	public class_2561 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public String getString() {
		StringBuilder all = new StringBuilder(text);
		for (class_2561 sibling : siblings) all.append(sibling.getString());
		return all.toString();
	}

	public record Style(boolean underlined, class_124 color, class_2558 click) {
		public Style method_30938(boolean underline) {
			return new Style(underline, color, click);
		}

		public Style method_10977(class_124 color) {
			return new Style(underlined, color, click);
		}

		public Style method_10958(class_2558 click) {
			return new Style(underlined, color, click);
		}
	}
}
