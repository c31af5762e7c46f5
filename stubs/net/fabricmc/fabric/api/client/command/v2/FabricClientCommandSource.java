// Stand-in for Fabric API's client command source (not served by any registry here).
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
