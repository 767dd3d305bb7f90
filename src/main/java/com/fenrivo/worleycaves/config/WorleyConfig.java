/*
 * Holds the cave settings as public static fields and sets them from a properties file by
 * reflection, falling back to the values the fields start with. Every public field is a setting,
 * converted by its type: int, double or else String.
 */
package com.fenrivo.worleycaves.config;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class WorleyConfig {
	public static int maxCaveHeight = 128;
	public static int minCaveHeight = -59;
	public static int lavaDepth = -48;
	public static int easeInDepth = 15;
	public static double noiseCutoffValue = -0.15d;
	public static double surfaceCutoffValue = -0.081d;
	public static double warpAmplifier = 8.0d;
	public static double verticalCompressionMultiplier = 1.5d;
	public static double horizonalCompressionMultiplier = 0.9d;
	public static String lavaBlock = "minecraft:lava";

	private static final Properties DEFAULTS = new Properties();

	// Sets every field from the file, or to its first value where the file or key is missing.
	public static void load(Path file) {
		try {
			// The defaults are copied from the fields only on the first load, before any file has
			// changed them. Later loads reuse them, so a key dropped from the file goes back to
			// the starting value, not the last loaded one. DEFAULTS is private, so getFields skips
			// it.
			if (DEFAULTS.isEmpty()) {
				for (Field field : WorleyConfig.class.getFields()) {
					DEFAULTS.setProperty(field.getName(), String.valueOf(field.get(null)));
				}
			}
			Properties properties = new Properties(DEFAULTS);
			if (Files.exists(file)) {
				try (Reader reader = Files.newBufferedReader(file)) {
					properties.load(reader);
				}
			}
			for (Field field : WorleyConfig.class.getFields()) {
				// Never null, since every public field name is a key in DEFAULTS; trim drops
				// trailing spaces, so "maxCaveHeight=20 " still gives 20.
				String value = properties.getProperty(field.getName()).trim();
				// A value that is not a number for an int or double field throws
				// NumberFormatException, which the catch below does not cover.
				field.set(null, field.getType() == int.class ? (Object) Integer.valueOf(value) : field.getType() == double.class ? (Object) Double.valueOf(value) : value);
			}
		} catch (IOException | IllegalAccessException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}
}
