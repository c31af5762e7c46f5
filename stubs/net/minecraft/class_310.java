// Stand-in for the game's client (not served by any registry here): queued tasks and the open screen.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import standin.Host;

public class class_310 {
    private static class_310 instance;
    /** The screen open now; null in game. */
    public class_437 field_1755;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_63588(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        Host.report(screen == null ? "screen closed" : "screen: " + screen);
    }

    /** The client's next turn: runs the tasks queued until now. */
    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }
}
