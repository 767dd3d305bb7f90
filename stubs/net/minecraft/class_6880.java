// Stand-in for Minecraft's RegistryEntry, printed as its id.
package net.minecraft;

import java.util.Optional;

/**
 * Its key is always present, unlike Minecraft's direct entries.
 */
public record class_6880<T>(class_5321<T> key) {
	public Optional<class_5321<T>> method_40230() {
		return Optional.of(this.key);
	}

	@Override
	public String toString() {
		return this.key.method_29177().toString();
	}
}
