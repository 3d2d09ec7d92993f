package app.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import app.action.WebActionType;

import org.json.JSONObject;

/**
 * Hands one web action, with the context and data it came with, to the caller's callback.
 */
public final class WebActionDispatcher {

	/**
	 * Receives each dispatched action.
	 */
	public interface Callback {
		void onAction(Context context, WebActionType type, @Nullable JSONObject data);
	}

	private WebActionDispatcher() {
	}

	public static void dispatch(Context context, @Nullable JSONObject data, Callback callback, WebActionType type) {
		callback.onAction(context, type, data);
	}
}
