// Stand-in for Minecraft's Identifier.
package net.minecraft;

public record class_2960(String namespace, String path) {
	/**
	 * No character check here; Minecraft throws on an invalid namespace or path.
	 */
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	public static class_2960 method_12829(String text) {
		int colon = text.indexOf(':');
		return text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new class_2960(colon < 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1)) : null;
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
