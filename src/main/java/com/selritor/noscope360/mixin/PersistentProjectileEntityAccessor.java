package com.selritor.noscope360.mixin;

import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the persistent projectile's base damage field, which has no public getter.
 */
@Mixin(class_1665.class)
public interface PersistentProjectileEntityAccessor {
	/**
	 * The noscope360$ prefix keeps this added method from clashing with other mods' accessors.
	 */
	@Accessor("field_7571")
	double noscope360$getDamage();
}
