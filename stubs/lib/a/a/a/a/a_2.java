/*
 * Stand-in for the cover-flow gallery library (not the library's own code): a Gallery whose
 * unselected items are scaled down, turned about their vertical axis and drained of colour the
 * further they sit from the centre.
 */
package a.a.a.a;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class a_2 extends Gallery {

	private final Camera camera = new Camera();
	private final Paint layerPaint = new Paint();
	private final ColorMatrix colorMatrix = new ColorMatrix();
	private int maxRotation;
	private float unselectedSaturation = 1f;
	private float unselectedScale = 1f;
	private float scaleDownGravity = 0.5f;

	public a_2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	public void setMaxRotation(int degrees) {
		maxRotation = degrees;
	}

	public void setUnselectedSaturation(float saturation) {
		unselectedSaturation = saturation;
	}

	public void setUnselectedScale(float scale) {
		unselectedScale = scale;
	}

	/** Where the scaled item stays anchored: 0 top, 0.5 centre, 1 bottom. */
	public void setScaleDownGravity(float gravity) {
		scaleDownGravity = gravity;
	}

	/** The child's distance from the centre in item widths, -1 to 1. */
	private float offset(View child) {
		if (child.getWidth() == 0) {
			return 0;
		}
		float distance = (child.getLeft() + child.getWidth() / 2f) - getWidth() / 2f;
		return Math.max(-1f, Math.min(1f, distance / child.getWidth()));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		float offset = offset(child);
		float scale = 1f - (1f - unselectedScale) * Math.abs(offset);
		float pivotX = child.getWidth() / 2f;
		float pivotY = child.getHeight() * scaleDownGravity;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(-maxRotation * offset);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postScale(scale, scale);
		matrix.postTranslate(pivotX, pivotY);
		t.setTransformationType(Transformation.TYPE_BOTH);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		colorMatrix.setSaturation(1f - (1f - unselectedSaturation) * Math.abs(offset(child)));
		layerPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		int saved = canvas.saveLayer(null, layerPaint);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saved);
		return more;
	}
}
