/*
 * Runnable that a device scan posts to the UI thread. It appends one line with the driver count to
 * the activity's txt view, then one line per driver with that driver's class name.
 */
package com.teldeza.usb;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.teldeza.R;
import com.teldeza.ui.BaseActivity;

import java.util.List;

  /**
   * UI에 시리얼 포트 항목을 갱신한다.
   */
	 class DriverListUpdater implements Runnable {

		final DeviceScanTask scanTask;
		private final BaseActivity activity;
    private final List drivers;

    DriverListUpdater(DeviceScanTask scanTask, BaseActivity activity, List drivers) {
		  this.scanTask = scanTask;
			this.activity = activity;
			this.drivers = drivers;
    }

    @Override
    public void run() {
      activity.appendViewText(R.id.txt, "driver size : " + drivers.size());
      for ( final UsbSerialDriver driver : (List<UsbSerialDriver>) drivers ) {
        activity.appendViewText(R.id.txt, "driver Name : " + driver.getClass().getName());
      }
    }
  }
