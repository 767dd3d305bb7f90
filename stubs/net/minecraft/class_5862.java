// Stand-in for Minecraft's ConstantFloatProvider.
package net.minecraft;

public record class_5862(float value) {
	public static class_5862 method_33908(float value) {
		return new class_5862(value);
	}
}
