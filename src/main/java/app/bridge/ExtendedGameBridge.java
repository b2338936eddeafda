/*
 * Adds nothing to GameBridgeApi; GameBridge implements the game's calls through this interface.
 */
package app.bridge;

public interface ExtendedGameBridge extends GameBridgeApi {
}
