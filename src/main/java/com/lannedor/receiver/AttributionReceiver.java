/*
 * Handles referrer broadcasts by first passing each intent to the Adjust SDK's referrer receiver,
 * then URL-decoding its referrer extra as UTF-8 and saving the result in app-private shared
 * preferences.
 */
package com.lannedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.adjust.sdk.AdjustReferrerReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AttributionReceiver extends BroadcastReceiver {

  private static String INTENT_EXTRA_REFERRER = "referrer";
  private static String LOG_TAG = "AttributionReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    AdjustReferrerReceiver receiver = new AdjustReferrerReceiver();
    receiver.onReceive(context, intent);

    // Without this extra nothing is stored and any earlier value stays.
    String referrer = intent.getStringExtra(INTENT_EXTRA_REFERRER);
    if (referrer != null) {
      // Stored if decoding fails (an unsupported encoding or a broken % escape), so a referrer
      // value is still recorded.
      String decodedReferrer = "malformed";
      try {
        // For example, utm_source%3Dads%26x%3D1 becomes utm_source=ads&x=1.
        decodedReferrer = URLDecoder.decode(referrer, "utf-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
      }
      persistReferrer(context, decodedReferrer);
    }
  }

  public void persistReferrer(Context context, String referrer) {
    // Replaces any earlier value under the same key; apply() updates memory at once and writes to
    // disk in the background.
    SharedPreferences sharedPrefs = context.getSharedPreferences("shared", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString("referrer", referrer);
    editor.apply();
  }
}
