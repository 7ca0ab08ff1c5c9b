package com.brirovio.smarttv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brirovio.smarttv.R;

/**
 * On-screen keyboard for the D-pad. Its keys are built in code, a grid of letters and digits with
 * a last row of space, delete and clear, and every key edits the text through the InputConnection
 * given to setInputConnection, so the field's TextWatcher sees each change as if an IME typed it.
 */
public class TvKeyboard extends LinearLayout {

    private static final String[] ROWS = {
            "abcdef",
            "ghijkl",
            "mnopqr",
            "stuvwx",
            "yz1234",
            "567890"
    };
    /**
     * Upper bound of the text that clear removes on each side of the cursor.
     */
    private static final int MAX_TEXT = 1024;

    private InputConnection inputConnection;
    private View firstKey;
    /**
     * Key that held focus last. focusUp and a plain requestFocus on the keyboard go back to it.
     */
    private View lastFocusedKey;

    public TvKeyboard(Context context) {
        super(context);
        init();
    }

    public TvKeyboard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        for (String row : ROWS) {
            LinearLayout rowLayout = newRow();
            for (int i = 0; i < row.length(); i++) {
                String letter = String.valueOf(row.charAt(i));
                Button key = newKey(letter, 1);
                key.setOnClickListener(v -> type(letter));
                rowLayout.addView(key);
                if (firstKey == null) {
                    firstKey = key;
                }
            }
            addView(rowLayout);
        }
        LinearLayout lastRow = newRow();
        Button space = newKey(getResources().getString(R.string.drawer_key_space), 2);
        space.setOnClickListener(v -> type(" "));
        lastRow.addView(space);
        Button delete = newKey(getResources().getString(R.string.drawer_key_delete), 2);
        delete.setOnClickListener(v -> delete());
        lastRow.addView(delete);
        Button clear = newKey(getResources().getString(R.string.drawer_key_clear), 2);
        clear.setOnClickListener(v -> clear());
        lastRow.addView(clear);
        addView(lastRow);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * A key spanning the given number of letter key widths, margins included, so every row lines
     * up with the letter grid.
     */
    private Button newKey(String label, int span) {
        int width = getResources().getDimensionPixelSize(R.dimen.drawer_key_width);
        int height = getResources().getDimensionPixelSize(R.dimen.drawer_key_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.drawer_key_margin);
        Button key = new Button(getContext());
        LayoutParams params = new LayoutParams(width * span + 2 * margin * (span - 1), height);
        params.setMargins(margin, margin, margin, margin);
        key.setLayoutParams(params);
        key.setText(label);
        key.setAllCaps(false);
        key.setPadding(0, 0, 0, 0);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        key.setTextSize(16);
        key.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawer_key_background));
        key.setFocusable(true);
        key.setFocusableInTouchMode(true);
        return key;
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    /**
     * Puts focus on the key that had it last, or on the first key before any key was focused.
     */
    public void focusUp() {
        View key = lastFocusedKey != null ? lastFocusedKey : firstKey;
        key.requestFocus();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        lastFocusedKey = focused;
    }

    /**
     * A request for the keyboard as a whole lands on the remembered key. D-pad moves into the
     * keyboard still pick the nearest key.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (lastFocusedKey != null && lastFocusedKey.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private void type(@NonNull String text) {
        if (inputConnection != null) {
            inputConnection.commitText(text, 1);
        }
    }

    /**
     * Removes the selection if there is one, otherwise the character before the cursor.
     */
    private void delete() {
        if (inputConnection == null) {
            return;
        }
        CharSequence selected = inputConnection.getSelectedText(0);
        if (TextUtils.isEmpty(selected)) {
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            inputConnection.commitText("", 1);
        }
    }

    /**
     * Empties the field in one edit, so the field's TextWatcher sees a single change.
     */
    private void clear() {
        if (inputConnection == null) {
            return;
        }
        CharSequence before = inputConnection.getTextBeforeCursor(MAX_TEXT, 0);
        CharSequence after = inputConnection.getTextAfterCursor(MAX_TEXT, 0);
        int beforeLength = before == null ? 0 : before.length();
        int afterLength = after == null ? 0 : after.length();
        if (beforeLength > 0 || afterLength > 0) {
            inputConnection.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
