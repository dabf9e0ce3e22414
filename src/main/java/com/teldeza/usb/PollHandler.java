/*
 * Message 101 runs one device scan and queues the next 101 five seconds later, so polling repeats
 * until the pending message is removed.
 */
package com.teldeza.usb;

import android.os.Handler;
import android.os.Message;

  /**
   * 5초 단위로 Serial Device 스캔 기능을 담당한다.
   */
	 class PollHandler extends Handler {

    final UsbSerialConnection poller;

		 PollHandler(UsbSerialConnection poller) {
      super();
      this.poller = poller;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 101:
          poller.scanDevices();
          // Schedule next poll
          poller.pollHandler.sendEmptyMessageDelayed(101, 5000);
          break;
        default:
          super.handleMessage(msg);
          break;
      }
    }
  }
