// Stand-in for Minecraft's ConfiguredCarver.
package net.minecraft;

/**
 * Holds neither carver nor config, unlike Minecraft's ConfiguredCarver.
 */
public class class_2922<C extends class_5871> {
}
