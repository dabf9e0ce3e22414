/*
 * Builds the 70-byte command frames for the massage device. Each builder fills a fixed layout, and
 * each setter writes one slot in place and returns the same array, so calls can be chained. Index
 * 1 holds the command, indices 2 to 27 the mode record, 64 the mode parameter and 65 the count.
 */
package com.teldeza.usb;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 전극 마사지 장치에 필요한 명령어를 미리 정의하고 관리하는 객체
 * 
 */
public class SerialCommands {

	// 장치 상태 값 정의
	public static byte cmdIdle = 0x00;
	public static byte cmdPrepare = 0x11;
	public static byte cmdStop = 0x22;
	public static byte cmdSetMode = 0x33;
	public static byte cmdStart = 0x44;
	public static byte cmdPause = 0x55;

	// 장치에 보낼 실제 프레임 값
	public final static byte[] headerFrame = { (byte) 0xAA, (byte) 0xFF, 0x00,
			0x00 };
	public final static byte[] startFrame = { (byte) 0xAA, (byte) 0xFF, 0x00,
			(byte) 0x01 };
	public final static byte[] resetFrame = { (byte) 0xAA, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF };
	public final static byte[] stopFrame = { (byte) 0xAA, (byte) 0xFF, 0x00,
			(byte) 0x02 };

	/**
	 * Byte 1 is left at 0 for the command; bytes 2 to 27 start at 1, and 28 to 63 at 0.
	 */
	public static byte[] buildBaseFrame() {
		byte[] frame = new byte[70];
		frame[0] = (byte) 0xAA;
		for (int i = 2; i <= 63; i++) {
			if (i <= 27) {
				frame[i] = 1;
			} else {
				frame[i] = 0;
			}
		}
		frame[64] = 5;
		frame[65] = 1;
		frame[66] = 0;
		frame[67] = 0;
		frame[68] = 0;
		frame[69] = 13;
		return frame;
	}

	public static byte[] loadAssetByIndex(Context context, int index) {
		String file;

		switch (index) {
		case 0:
			file = "massage.lft";
			break;
		case 1:
			file = "beat.lft";
			break;
		case 2:
			file = "acupressure.lft";
			break;
		// Any index other than 0, 1 or 2 falls back to the first asset.
		default:
			file = "massage.lft";
			break;
		}

		return loadAsset(context, file);
	}

	public static byte[] loadAsset(Context context, String file) {
		AssetManager manager = context.getAssets();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try (InputStream stream = manager.open(file)) {
			int buff = stream.read();

			while (buff > -1) {
				buffer.write(buff);
				buff = stream.read();
			}
			buffer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The asset must be at least 66 bytes long, since indices 1, 64 and 65 are written.
		return setModeParam(
				setCountParam(setSecondByte(buffer.toByteArray(), cmdPrepare),
						5), 1);
	}

	public static byte[] wrapModeFrame(byte[] subframe) {
		byte[] frame = setSecondByte(buildBaseFrame(), cmdPrepare);

		// Copies the 26 record bytes into indices 2 to 27; the line after then overwrites the
		// record's last mode byte (record index 24) with 15.
		for (int i = 2; i <= 27; i++) {
			frame[i] = subframe[i - 2];
		}

		frame[26] = 15;

		return frame;
	}

	public static byte[] setSecondByte(byte[] frame, byte command) {
		frame[1] = command;
		return frame;
	}

	public static byte[] setModeParam(byte[] frame, int index) {
		frame[64] = (byte) index;
		return frame;
	}

	public static byte[] setCountParam(byte[] frame, int count) {
		frame[65] = (byte) count;
		return frame;
	}
}
