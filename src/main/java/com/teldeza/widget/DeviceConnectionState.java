/*
 * ImageView that shows the device connection state. Construction starts a BlinkThread that toggles
 * the image, and message 0 to StateHandler stops it. enableAfterDelay stops the blinking, then
 * 1400 ms later shows the connected image and enables the given view. resetState stops the
 * blinking and shows the unlit image at once. The context must be an Activity, because the thread
 * posts its changes through runOnUiThread.
 */
package com.teldeza.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.teldeza.R;

public class DeviceConnectionState extends ImageView {

    private StateHandler handler;
    boolean connected;
    BlinkThread blinkThread;

    public DeviceConnectionState(Context context) {
        this(context, null);
    }

    public DeviceConnectionState(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceConnectionState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        connected = false;
        handler = new StateHandler(this);
        // Blinks until enableAfterDelay or resetState stops it through message 0.
        blinkThread = new BlinkThread();
        blinkThread.state = this;
        blinkThread.start();
    }

    /**
     * Called from BlinkThread, so the change is posted to the UI thread instead of being applied
     * directly.
     */
    final void setStateImage(boolean state) {
        ((Activity) getContext()).runOnUiThread(new ConnectionStateTask(this, state));
    }

    public void enableAfterDelay(View targetView) {
        handler.sendEmptyMessage(0);
        postDelayed(new EnableButtonTask(this, targetView), 1400);
    }

    public void resetState() {
        handler.sendEmptyMessage(0);
        setImageResource(R.drawable.img_device_connection_state);
        connected = false;
    }
}
