// Stand-in for Minecraft's BlockState, of a block without properties.
package net.minecraft;

public record class_2680(class_2248 block) {
	public class_3610 method_26227() {
		return this.block.fluidState;
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	/**
	 * True only for air here; Minecraft also counts cave air and void air.
	 */
	public boolean method_26215() {
		return this.block == class_2246.field_10124;
	}

	public boolean method_26164(class_6862<class_2248> tag) {
		return this.block.tags.contains(tag);
	}

	public class_2248 method_26204() {
		return this.block;
	}
}
