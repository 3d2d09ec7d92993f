/*
 * Folder title bar that stacks a read-only label and an edit field in the same space, with a clear
 * button at the end. setStatus switches between the two states. Open shows the rounded background,
 * the edit field and, when there is text, the clear button. Closed hides both and copies any
 * non-empty edited text into the label. A text watcher keeps the clear button in step with every
 * edit.
 */
package launcher.folder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.AppActions;
import app.prefs.LauncherUtils;

public class FolderTitleView extends RelativeLayout {
    public final View deleteButton;
    public final EditText titleEdit;
    public final TextView labelView;

    public void onDeleteClick(View v) {
        titleEdit.setText("");
        AppActions.showKeyboard(getContext(), titleEdit);
    }

    public FolderTitleView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        labelView = new TextView(context);
        labelView.setTypeface(Typeface.create("sans-serif-light", 0));
        // -1 is opaque white, unit 0 is pixels so the text is 8% of screen width (86 px at 1080),
        // and gravity 17 is CENTER.
        labelView.setTextColor(-1);
        labelView.setTextSize(0, (float) ((screenWidth * 8) / 100));
        labelView.setGravity(17);
        labelView.setSingleLine();
        addView(labelView, -1, -1);
        titleEdit = new EditText(context);
        titleEdit.setBackgroundColor(0);
        titleEdit.setTypeface(Typeface.create("sans-serif-light", 0));
        titleEdit.setTextSize(0, (float) ((screenWidth * 8) / 100));
        titleEdit.setGravity(17);
        titleEdit.setTextColor(-1);
        titleEdit.setSingleLine();
        titleEdit.setVisibility(GONE);
        titleEdit.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        int screenWdOffset20 = screenWidth / 20;
        // Each side gets twice width/20 of margin, 108 px on a 1080-wide screen.
        layoutParams.setMargins(screenWdOffset20 + screenWdOffset20, 0, screenWdOffset20 + screenWdOffset20, 0);
        addView(titleEdit, layoutParams);
        deleteButton = new View(context);
        deleteButton.setBackgroundResource(R.drawable.ios_ic_del);
        // A square button of width/20 with width/26 side margins, vertically centred (15) and at
        // the parent end (21): 54 px and 41 px at 1080.
        LayoutParams layoutParams2 = new LayoutParams(screenWdOffset20, screenWdOffset20);
        int deleteButtonSides = screenWidth / 26;
        layoutParams2.setMargins(deleteButtonSides, 0, deleteButtonSides, 0);
        layoutParams2.addRule(15);
        layoutParams2.addRule(21);
        addView(deleteButton, layoutParams2);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-checks the clear button, so clearing the text hides it.
                FolderTitleView.this.setVisibilityDel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                FolderTitleView.this.onDeleteClick(v);
            }
        });
        // Starts in edit mode; FolderPopup.open then applies the actual mode.
        setStatus(true);
    }

    public EditText getEdtTitle() {
        return titleEdit;
    }

    public String getTitle() {
        return titleEdit.getText().toString();
    }

    public void setStatus(boolean isOpen) {
        if (isOpen) {
            setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#8a333333"), (getResources().getDisplayMetrics().widthPixels * 3) / 100));
            labelView.setVisibility(GONE);
            // The field must be visible before setVisibilityDel, which hides the button whenever
            // the field is GONE.
            titleEdit.setVisibility(VISIBLE);
            setVisibilityDel(titleEdit.getText().toString());
        } else {
            setBackgroundColor(0);
            titleEdit.setVisibility(GONE);
            setVisibilityDel("");
            String text = titleEdit.getText().toString();
            // An empty edit leaves the previous label text in place.
            if (!text.isEmpty()) {
                labelView.setText(text);
            }
            labelView.setVisibility(VISIBLE);
        }
    }

    public void setTextTitle(String title) {
        labelView.setText(title);
        // setText fires the watcher, so the clear button follows the new title.
        titleEdit.setText(title);
    }

    public void setVisibilityDel(String text) {
        // The button shows only when the edit field is visible and its text is non-empty.
        if (titleEdit.getVisibility() == GONE) {
            deleteButton.setVisibility(GONE);
        } else if (text.isEmpty()) {
            deleteButton.setVisibility(GONE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
    }
}
