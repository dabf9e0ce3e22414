/*
 * Background step of the periodic USB scan. On the worker thread it waits one second, asks the
 * default prober for every serial driver on the held UsbManager, posts the driver list to the UI
 * for display, and flattens each driver's ports into one list. On the UI thread the result goes to
 * the context, which must be both a BaseActivity and a DriverListListener.
 */
package com.teldeza.usb;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.teldeza.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

class DeviceScanTask extends AsyncTask {

  final UsbSerialConnection poller;

  DeviceScanTask(UsbSerialConnection poller) {
    super();
    this.poller = poller;
  }

  /**
   * USB Serial Port List 스캔한다.
   */
  protected List findDrivers(Void... params) {
    Log.d(UsbSerialConnection.tag, "Refreshing device list ...");
    SystemClock.sleep(1000);

    // 연결된 USB Device에서 시리얼 Port List 스캔한다.
    final List drivers = UsbSerialProber.getDefaultProber().findAllDrivers(poller.usbManager);
    final BaseActivity activity = (BaseActivity) poller.context;
    activity.runOnUiThread(new DriverListUpdater(this, activity, drivers));
    final List result = new ArrayList();

    // 드라이버 정보를 로그에 출력한다.
    for (final UsbSerialDriver driver : (List<UsbSerialDriver>) drivers) {
      final List ports = driver.getPorts();
      // A driver with 2 ports is logged as "+ <driver>: 2 ports"; with 1 port the trailing s is
      // dropped.
      Log.d(UsbSerialConnection.tag,
          String.format("+ %s: %s port%s",
              driver,
              ports.size(),
              ports.size() == 1? "" : "s"));
      // 시리얼 port 리스트 정리한다.
      result.addAll(ports);
    }

    return result;
  }

  protected void deliverDrivers(List list) {
    final DriverListListener activity = (DriverListListener) poller.context;
    activity.onDriversFound(list);
  }

  @Override
  protected Object doInBackground(Object... args) {
    return findDrivers((Void[]) args);
  }

  @Override
  protected void onPostExecute(Object result) {
    deliverDrivers((List) result);
  }
}
