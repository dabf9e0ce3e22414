/*
 * Layout holding three stacked buttons for 5, 10 and 15 minutes. A click restores all three
 * default backgrounds, lights the clicked button and records its minutes; getTime returns the
 * choice in seconds. The 15 minute choice is preselected, both in selectedMinutes and by its lit
 * background. While the context reports a massage running, clicks are refused with a toast, so the
 * context must be a MainActivity.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldeza.R;
import com.teldeza.activity.MainActivity;

import java.util.ArrayList;

/**
 * Custom layout for selecting time for a massage.
 */
public class TimeSelectLayout extends RelativeLayout implements View.OnClickListener {

    private ArrayList buttons;
    private int selectedMinutes = 15;

    public TimeSelectLayout(Context context) {
        this(context, null);
    }

    public TimeSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    private void initButtons() {
        buttons = new ArrayList();
        Button btn5 = new Button(getContext());
        Button btn10 = new Button(getContext());
        Button btn15 = new Button(getContext());

        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams p10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams p15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // onClick tells the buttons apart only by these fixed ids, and the BELOW rules refer to
        // them. 1010105 is also one of the anchor ids that ButtonPositioner looks up.
        btn5.setId(1010105);
        btn10.setId(10101010);
        btn15.setId(10101015);

        btn5.setBackgroundResource(R.drawable.selector_btn_time_set_5);
        btn10.setBackgroundResource(R.drawable.selector_btn_time_set_10);
        btn15.setBackgroundResource(R.drawable.btn_time_set_15_r);

        // Only the lower two buttons get a 25 px top margin, which makes the gaps in the stack;
        // btn5 stays at the layout's top left.
        p10.setMargins(0, 25, 0, 0);
        p15.setMargins(0, 25, 0, 0);
        p10.addRule(RelativeLayout.BELOW, btn5.getId());
        p15.addRule(RelativeLayout.BELOW, btn10.getId());

        btn5.setLayoutParams(p5);
        btn10.setLayoutParams(p10);
        btn15.setLayoutParams(p15);

        btn5.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn15.setOnClickListener(this);

        addView(btn5);
        addView(btn10);
        addView(btn15);

        // onClick resets the backgrounds by index, so it depends on this list order of 5, 10, 15.
        buttons.add(btn5);
        buttons.add(btn10);
        buttons.add(btn15);
    }

    public int getTime() {
        // Example: the default 15 gives 900 seconds, and picking 5 gives 300.
        return selectedMinutes * 60;
    }

    @Override
    public void onClick(View v) {
        if(((MainActivity)getContext()).isMassageRunning()) {
            Toast.makeText(getContext(), "마사지 중에는 변경이 불가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        ((Button) buttons.get(0)).setBackgroundResource(R.drawable.selector_btn_time_set_5);
        ((Button) buttons.get(1)).setBackgroundResource(R.drawable.selector_btn_time_set_10);
        ((Button) buttons.get(2)).setBackgroundResource(R.drawable.selector_btn_time_set_15);

        // The reset above sets all three buttons to their selector backgrounds, so none is lit on
        // entering this branch. An unknown id would leave all three unlit and selectedMinutes
        // unchanged.
        if (v.getId() == 1010105) {
            v.setBackgroundResource(R.drawable.btn_time_set_5_r);
            selectedMinutes = 5;
        } else if (v.getId() == 10101010) {
            v.setBackgroundResource(R.drawable.btn_time_set_10_r);
            selectedMinutes = 10;
        } else if (v.getId() == 10101015) {
            v.setBackgroundResource(R.drawable.btn_time_set_15_r);
            selectedMinutes = 15;
        }
    }
}
