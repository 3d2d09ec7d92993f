/*
 * Content received by a TextView is inserted into its editable text. onReceiveContent returns
 * input-method content untouched. For all other content, it turns each clip item into text through
 * Api16Impl. The first non-null text replaces the current selection, and each later one goes in
 * after a newline at the selection end. Returning null tells the caller the whole payload was
 * consumed.
 */
package app.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * A helper class for receiving content in {@link TextView}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class TextViewContentReceiver implements OnReceiveContentListener {
    public static final String TAG = "ReceiveContent";

    @Override
    @Nullable
    public ContentInfoCompat onReceiveContent(@NonNull final View view, @NonNull ContentInfoCompat payload) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onReceive: " + payload);
        }
        if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            // Content from the input method is handed back unprocessed.
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView textView = (TextView) view;
        // The view must hold Editable text; a TextView holding any other text type makes this cast
        // throw ClassCastException.
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        // Stays false until an item yields non-null text, so items that yield null are skipped and
        // the first real text still replaces the selection.
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text = getItemText(context, clip.getItemAt(i), flags);
            if (text != null) {
                if (didFirst) {
                    // The selection end moves past text inserted at it. For items A and B, the
                    // result is therefore A, a newline, then B, with the cursor after B.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                } else {
                    didFirst = true;
                    replaceSelection(editable, text);
                }
            }
        }
        return null;
    }

    public static CharSequence getItemText(@NonNull Context context, @NonNull ClipData.Item item,
                                           int flags) {
        return Api16Impl.coerceToText(context, item, flags);
    }

    /**
     * The two selection ends are ordered and clamped at 0, so a missing selection (-1) becomes
     * position 0. The cursor moves to the larger end before the range is replaced, which leaves it
     * after the new text. For example, selection 5 to 2 replaces the range 2 to 5.
     */
    public static void replaceSelection(@NonNull Editable editable, @NonNull CharSequence replacement) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        int min = Math.max(0, Math.min(selStart, selEnd));
        int max = Math.max(0, Math.max(selStart, selEnd));
        Selection.setSelection(editable, max);
        editable.replace(min, max, replacement);
    }

    public static final class DefaultImpl {
        public static CharSequence coerceToText(@NonNull Context context, @NonNull ClipData.Item item,
                                                int flags) {
            CharSequence text = item.coerceToText(context);
            return ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 && text instanceof Spanned)
                    ? text.toString() : text;
        }
    }

    @RequiresApi(16)
    public static final class Api16Impl {
        public static CharSequence coerceToText(@NonNull Context context, @NonNull ClipData.Item item,
                                                int flags) {
            // With the plain-text flag set, a Spanned result is flattened by toString; without it,
            // coerceToStyledText keeps the item's styling.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                CharSequence text = item.coerceToText(context);
                return text instanceof Spanned ? text.toString() : text;
            }
            return item.coerceToStyledText(context);
        }
    }
}
