// Stand-in for Minecraft's RegistryEntryList.
package net.minecraft;

import java.util.List;

public record class_6885<T>(List<class_6880<T>> entries) {
	public static <T> class_6885<T> method_40242(List<class_6880<T>> entries) {
		return new class_6885<>(entries);
	}
}
