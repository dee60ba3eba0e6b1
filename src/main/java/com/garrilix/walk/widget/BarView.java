/*
 * Builds the whole row in code, without a layout file. The view is a vertical layout with two
 * children. The first child is a horizontal row that takes all the height: its title fills the
 * spare width, followed by the note and a 40 by 40 px arrow. The second child is a 1 px divider.
 * The setters show or hide the arrow and the divider. The note's TextView is handed out so callers
 * can set its text and style.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left, a note and an arrow on the right, and a line below.
 */
public class BarView extends LinearLayout {

    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightImage;
    private final View line;

    public BarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(40, 0, 40, 0);
        leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 gives the title all the width that the note and arrow leave.
        row.addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        row.addView(rightText);
        rightImage = new ImageView(context);
        rightImage.setImageResource(android.R.drawable.ic_media_play);
        row.addView(rightImage, new LayoutParams(40, 40));
        // Zero height with weight 1 gives the row all the height left over after the 1 px line.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * GONE rather than INVISIBLE, so the 40 px of the hidden arrow goes to the title.
     */
    public void setRightImageView(boolean show) {
        rightImage.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLine(boolean show) {
        line.setVisibility(show ? VISIBLE : GONE);
    }
}
