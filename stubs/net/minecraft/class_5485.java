// Stand-in for Minecraft's GenerationSettings: only carvers, all of the stand-in's one step.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5485 {
	public final List<class_6880<class_2922<?>>> carvers = new ArrayList<>();

	/**
	 * Ignores the step; Minecraft lists only that step's carvers.
	 */
	public Iterable<class_6880<class_2922<?>>> method_30976(class_2893.class_2894 step) {
		return List.copyOf(this.carvers);
	}
}
