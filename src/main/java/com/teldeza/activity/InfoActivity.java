/*
 * Info screen whose three buttons place a phone call, open an SMS draft with a preset inquiry
 * message, or close the screen. Both contact actions target the same fixed number.
 */
package com.teldeza.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.teldeza.R;
import com.teldeza.ui.BaseActivity;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

	private void callPhone() {
		String url = "tel:01012345678";
		// ACTION_CALL dials at once instead of opening the dialer, so the app needs the call-phone
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
		startActivity(intent);
	}

	private void sendSms() {
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:01012345678"));
		// The sms_body extra prefills the message text in the messaging app.
		it.putExtra("sms_body", "사업제휴문의 드립니다.");
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCall) {
			callPhone();
		} else if (v.getId() == R.id.btnInfoClose) {
			finish();
		} else if (v.getId() == R.id.btnPartnershipInquiry) {
			sendSms();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		findViewById(R.id.btnCall).setOnClickListener(this);
		findViewById(R.id.btnInfoClose).setOnClickListener(this);
		findViewById(R.id.btnPartnershipInquiry).setOnClickListener(this);
	}
}
