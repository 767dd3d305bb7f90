// Stand-in for Minecraft's CarverDebugConfig.
package net.minecraft;

public class class_5872 {
	public static final class_5872 field_29055 = new class_5872();
}
