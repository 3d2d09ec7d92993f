/*
 * Checks that WebActions.openAppStore passes a null context through, handing its callback the
 * OPEN_APP_STORE type together with the very same JSONObject it was given.
 */
package fragments;

import static org.junit.Assert.assertEquals;

import app.action.WebActionType;
import app.bridge.WebActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class WebActionsTest {

    @Test
    public void openAppStoreHandsItsDataToTheCallbackAsAnOpenAppStoreAction() {
        JSONObject data = new JSONObject();
        List<Object> received = new ArrayList<>();

        WebActions.openAppStore(null, data, (context, type, d) -> {
            received.add(type);
            received.add(d);
        });

        assertEquals(Arrays.asList(WebActionType.OPEN_APP_STORE, data), received);
    }
}
