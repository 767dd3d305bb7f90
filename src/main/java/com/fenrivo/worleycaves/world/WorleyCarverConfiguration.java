/*
 * Provides a fixed configuration for WorleyCarver, which takes its real settings from WorleyConfig
 * instead.
 */
package com.fenrivo.worleycaves.world;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.class_5843;
import net.minecraft.class_5862;
import net.minecraft.class_5871;
import net.minecraft.class_5872;
import net.minecraft.class_6121;
import net.minecraft.class_6885;

public class WorleyCarverConfiguration extends class_5871 {
	/**
	 * A unit codec encodes no data and decodes to a fresh default instance.
	 */
	public static final Codec<WorleyCarverConfiguration> CODEC = Codec.unit(WorleyCarverConfiguration::new);

	public WorleyCarverConfiguration() {
		super(
				1.0f,
				class_6121.method_35383(class_5843.method_33841(0)),
				class_5862.method_33908(0.0f),
				class_5843.method_33846(0),
				class_5872.field_29055,
				class_6885.method_40242(List.of())
		);
	}
}
