package app.bridge;

import android.content.Context;

import app.action.WebActionType;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Shortcuts that hand single web actions to {@link WebActionDispatcher}.
 */
public class WebActions {

	/**
	 * Dispatches the game-loaded action.
	 */
	public static void markGameLoaded(Context context, @Nullable JSONObject data, WebActionDispatcher.Callback callback) {
		// Only the action type differs between these shortcuts; context, data and callback reach
		// the dispatcher unchanged.
		WebActionDispatcher.dispatch(
				context,
				data,
				callback,
				WebActionType.MARK_GAME_LOADED
		);
	}

	/**
	 * Dispatches the open-app-store action.
	 */
	public static void openAppStore(Context context, @Nullable JSONObject data, WebActionDispatcher.Callback callback) {
		// Same pass-through as markGameLoaded, with the open-app-store type.
		WebActionDispatcher.dispatch(
				context,
				data,
				callback,
				WebActionType.OPEN_APP_STORE
		);
	}

}
