// Stand-in for the game's arrow or bolt (not served by any registry here). No mixin runtime is served, so it
// answers PersistentProjectileEntityAccessor itself, as the mixin would make it at load time.
package net.minecraft;

import com.selritor.noscope360.mixin.PersistentProjectileEntityAccessor;

import java.util.UUID;

public class class_1665 extends class_1297 implements PersistentProjectileEntityAccessor {
    private double field_7571 = 2.0;
    private final class_1297 owner;

    public class_1665(class_1297 owner) {
        super(UUID.randomUUID());
        this.owner = owner;
    }

    public void method_7438(double damage) {
        field_7571 = damage;
    }

    public class_1297 method_24921() {
        return owner;
    }

    @Override
    public double noscope360$getDamage() {
        return field_7571;
    }

    @Override
    public String toString() {
        return "arrow damage " + field_7571;
    }
}
