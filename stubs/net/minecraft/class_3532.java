// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public class class_3532 {
	public static float method_37166(float start, float end, float delta) {
		float clamped = Math.max(0.0f, Math.min(1.0f, delta));
		return start + (clamped * (end - start));
	}
}
