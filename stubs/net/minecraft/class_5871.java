// Stand-in for Minecraft's CarverConfig.
package net.minecraft;

public class class_5871 {
	/**
	 * Keeps none of its arguments, unlike Minecraft's CarverConfig.
	 */
	public class_5871(float probability, class_6121 y, class_5862 yScale, class_5843 lavaLevel, class_5872 debugConfig, class_6885<class_2248> replaceable) {
	}
}
