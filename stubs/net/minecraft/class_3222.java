// Stand-in for the game's server-side player (not served by any registry here): state the host sets, messages it reports.
package net.minecraft;

import java.util.UUID;

import standin.Host;

public class class_3222 extends class_1297 {
    public final class_3244 field_13987 = new class_3244(this);
    public float yaw;
    public boolean spectator;
    public boolean onGround = true;
    public boolean climbing;
    public boolean riding;
    public boolean inWater;
    public class_1799 mainHand = class_1799.EMPTY;
    public class_1799 offHand = class_1799.EMPTY;
    /** The stack being drawn or charged; null when no item is in use. */
    public class_1799 activeStack;

    public class_3222(UUID uuid) {
        super(uuid);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Host.report((overlay ? "action bar: " : "chat: ") + message);
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_6115() {
        return activeStack != null;
    }

    public class_1799 method_6030() {
        return activeStack == null ? class_1799.EMPTY : activeStack;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_6101() {
        return climbing;
    }

    public boolean method_5765() {
        return riding;
    }

    public boolean method_5799() {
        return inWater;
    }
}
