// Stand-in for Minecraft's AquiferSampler.
package net.minecraft;

public interface class_6350 {
}
