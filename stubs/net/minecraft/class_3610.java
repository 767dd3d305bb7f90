// Stand-in for Minecraft's FluidState.
package net.minecraft;

public record class_3610(boolean empty) {
	public boolean method_15769() {
		return this.empty;
	}
}
