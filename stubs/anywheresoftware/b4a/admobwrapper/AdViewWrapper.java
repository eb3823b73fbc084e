// Plain stand-in for the ad service: no ads are fetched. Stands in for the B4A AdMob library's AdView and MobileAds, written from news.java.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * The banner is a grey placeholder view reading "Ad". LoadAd loads nothing; the placeholder counts as
 * a received ad (<prefix>_receivead), and _failedtoreceivead, _adopened and _adclosed are never raised.
 */
public class AdViewWrapper extends ViewWrapper<View> {

	/** Creates the placeholder view; the ad unit and size are not used. */
	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		TextView placeholder = new TextView(ba.anyContext());
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setBackgroundColor(Color.LTGRAY);
		placeholder.setTextColor(Color.DKGRAY);
		bind(ba, placeholder, eventName);
	}

	/** No ad is requested: raises <prefix>_receivead (no arguments) on the main thread once the caller has returned. */
	public void LoadAd() {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_receivead", false, new Object[0]);
	}

	/** Mobile ads initialisation: completes at once. */
	public static class MobileAdsWrapper {
		/**
		 * Raises "mobileads_ready" (no arguments) on the main thread once the caller has returned,
		 * with the returned object as its sender, so a WaitFor on that object is resumed.
		 */
		public Object Initialize(BA ba) {
			Object sender = new Object();
			ba.raiseEventFromDifferentThread(sender, null, 0, "mobileads_ready", false, new Object[0]);
			return sender;
		}
	}
}
