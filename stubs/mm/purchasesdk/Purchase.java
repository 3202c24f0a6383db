// Stand-in for the MM billing SDK (not served by any registry; no billing service behind it).
// It answers at once, on the caller's thread, and always unpaid: no code it gives is a success code.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish("STUB_INIT");
	}

	public void order(Context context, String paycode, int amount, String orderID, boolean option,
			OnPurchaseListener listener) {
		listener.onBillingFinish("STUB_UNPAID", null);
	}

	public void query(Context context, String orderID, OnPurchaseListener listener) {
		listener.onQueryFinish("STUB_NOT_OWNED", null);
	}

	public static String getReason(String code) {
		return "MM stand-in, code " + code;
	}
}
