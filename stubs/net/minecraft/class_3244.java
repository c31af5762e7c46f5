// Stand-in for the game's player connection (not served by any registry here): packets sent to the client are reported.
package net.minecraft;

import standin.Host;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(Object packet) {
        Host.report(packet.toString());
    }

    public class_3222 method_32311() {
        return player;
    }
}
