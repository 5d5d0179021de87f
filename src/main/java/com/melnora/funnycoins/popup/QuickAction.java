/*
 * Popup window whose only content is a white LinearLayout. Each added ActionItem becomes a
 * TextView row in that layout, with its icon drawn to the left of its title. The listener is
 * looked up when a row is clicked, not when the row is built, so it can be set before or after
 * items are added.
 */
package com.melnora.funnycoins.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup under an anchor view that lists action items; a click on one reports its position and
 * action id, then closes the popup.
 */
public class QuickAction extends PopupWindow {

    /**
     * Holds the rows; its child count at add time gives each new row its position.
     */
    private final LinearLayout track;
    /**
     * Optional; it is read at click time, so setting or replacing it after items were added still
     * takes effect.
     */
    private OnActionItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        super(context);
        track = new LinearLayout(context);
        track.setOrientation(orientation);
        track.setBackgroundColor(Color.WHITE);
        setContentView(track);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable, so while it is open the popup receives key events such as back.
        setFocusable(true);
    }

    public void addActionItem(final ActionItem item) {
        // The position is fixed when the item is added: the first item gets 0, the second gets 1,
        // and so on, matching its index in track.
        final int pos = track.getChildCount();
        TextView view = new TextView(track.getContext());
        view.setText(item.getTitle());
        view.setTextColor(Color.BLACK);
        view.setPadding(32, 24, 32, 24);
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
                // Dismiss runs even when no listener is set, so every click on a row closes the
                // popup.
                dismiss();
            }
        });
        track.addView(view);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
