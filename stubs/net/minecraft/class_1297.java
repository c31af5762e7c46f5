// Stand-in for the game's entity (not served by any registry here).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public double x;
    public double y;
    public double z;
    private final UUID uuid;

    public class_1297(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
