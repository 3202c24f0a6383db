// Stand-in for the MM billing SDK's listener (not served by any registry): the callbacks IAPListener overrides.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap<String, Object> orderInfo);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap<String, Object> orderInfo);

	void onUnsubscribeFinish(String code);
}
