/*
 * Pastes clip data into a TextView's editable text. Requests whose payload source is 2 are handed
 * back unchanged. Otherwise each clip item is coerced to text, plain when flag bit 1 is set and
 * styled when it is not. The first item with text replaces the current selection, and each later
 * one is inserted after a newline at the selection end. Null is returned once every item has been
 * processed.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver {
    /**
     * Both casts below require view to be a TextView holding Editable text; any other view or text
     * type throws ClassCastException.
     */
    public static ReceiveContentResult onReceive(View view, ReceiveContentResult request) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + request);
        }
        ReceiveContentPayload payload = request.payload;
        // Source 2 is not inserted at all; the caller gets back the same request object it passed
        // in.
        if (payload.getSource() == 2) {
            return request;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView textView = (TextView) view;
        Editable content = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean lastBlock = false;
        for (int index = 0; index < clip.getItemCount(); index++) {
            ClipData.Item item = clip.getItemAt(index);
            CharSequence textContent;
            // Flag bit 1 asks for plain text without styling spans.
            if ((flags & 1) != 0) {
                textContent = item.coerceToText(context);
                if (textContent instanceof Spanned) {
                    textContent = textContent.toString();
                }
            } else {
                textContent = item.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and leave lastBlock unchanged, so the next
            // item with text still replaces the selection instead of being appended.
            if (textContent != null) {
                // The first item replaces the selection; later items are appended on new lines.
                if (lastBlock) {
                    content.insert(Selection.getSelectionEnd(content), "\n");
                    content.insert(Selection.getSelectionEnd(content), textContent);
                } else {
                    final int selectionStart = Selection.getSelectionStart(content);
                    final int selectionEnd = Selection.getSelectionEnd(content);
                    // The selection may run backwards or be -1 when absent, so both ends are
                    // ordered and clamped. For start 7 and end 3 this replaces the range 3 to 7,
                    // and a -1 end becomes 0.
                    final int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    final int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // The later appends read the selection end again after this replace, so they
                    // insert at whatever end the selection has once the first item's text is in
                    // place.
                    Selection.setSelection(content, max2);
                    content.replace(max, max2, textContent);
                    lastBlock = true;
                }
            }
        }
        return null;
    }
}
