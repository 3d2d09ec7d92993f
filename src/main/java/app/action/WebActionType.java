package app.action;

/**
 * The web actions that {@link app.bridge.WebActions} hands to the dispatcher.
 */
public enum WebActionType {
	MARK_GAME_LOADED,
	OPEN_APP_STORE
}
