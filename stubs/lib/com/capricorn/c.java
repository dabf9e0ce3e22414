/*
 * Stand-in for the arc menu library (not the library's own code): a composer button in the centre
 * that shows or hides its items on a quarter arc above and to its right; tapping an item calls its
 * listener and folds the menu.
 */
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class c extends RelativeLayout {

	private final ImageView composer;
	private final List<View> items = new ArrayList<View>();
	private final int radius;
	private boolean expanded;

	public c(Context context) {
		this(context, null);
	}

	public c(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = (int) (90 * getResources().getDisplayMetrics().density);
		composer = new ImageView(context);
		composer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		addView(composer);
	}

	public void setComposerButton(int resId) {
		composer.setImageResource(resId);
	}

	public int getComposerButtonSize() {
		return composer.getMeasuredWidth();
	}

	public void a(View item, final View.OnClickListener listener) {
		item.setVisibility(expanded ? VISIBLE : GONE);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				setExpanded(false);
			}
		});
		items.add(item);
		addView(item);
	}

	/**
	 * Items here just turn visible or gone at once, while the arc menu library animates them out
	 * along the arc and back to the centre.
	 */
	private void setExpanded(boolean open) {
		expanded = open;
		for (View item : items) {
			item.setVisibility(open ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int largest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			largest = Math.max(largest, getChildAt(i).getMeasuredWidth());
		}
		int size = 2 * (radius + largest);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int centre = (right - left) / 2;
		place(composer, centre, centre);
		for (int i = 0; i < items.size(); i++) {
			double angle = items.size() == 1 ? 0 : Math.PI / 2 * i / (items.size() - 1);
			place(items.get(i), centre + (int) (radius * Math.sin(angle)),
					centre - (int) (radius * Math.cos(angle)));
		}
	}

	private static void place(View child, int x, int y) {
		int halfWidth = child.getMeasuredWidth() / 2;
		int halfHeight = child.getMeasuredHeight() / 2;
		child.layout(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
	}
}
