// Stand-in for Minecraft's RegistryKeys.
package net.minecraft;

public class class_7924 {
	private static final class_2960 ROOT = class_2960.method_12829("root");
	public static final class_5321<class_2378<class_2922<?>>> field_41238 = new class_5321<>(ROOT, class_2960.method_12829("worldgen/configured_carver"));
	public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>(ROOT, class_2960.method_12829("block"));
}
