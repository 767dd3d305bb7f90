// Stand-in for Minecraft's ConstantHeightProvider.
package net.minecraft;

public record class_6121(class_5843 value) {
	public static class_6121 method_35383(class_5843 value) {
		return new class_6121(value);
	}
}
