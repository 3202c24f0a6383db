/*
 * Runs the demo activity under Robolectric against the billing stubs, which answer at once on the
 * calling thread, and checks two outputs: Unity messages, read back as log lines tagged "Unity",
 * and text the listener prints to a captured System.out. Building the activity in setUp already
 * runs the SDK init, so its toast exists before any test body starts.
 */
package com.zentezo.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Demo demo;
	private IAPListener listener;

	@Before
	public void setUp() throws Exception {
		// Autoflush means printed() sees each line as soon as it is written, and UTF-8 keeps the
		// Chinese text intact both ways.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		demo = Robolectric.buildActivity(Demo.class).setup().get();
		listener = new IAPListener(demo, new IAPHandler(demo));
		// The cha and listener tests expect messages addressed to Shop.OnPay, so these static
		// targets are set before every test.
		Demo.gameobject = "Shop";
		Demo.function = "OnPay";
	}

	// What the game objects received, in order
	private static List<String> sent() {
		return ShadowLog.getLogsForTag("Unity").stream().map(i -> i.msg).collect(Collectors.toList());
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void launchShowsInitResult() {
		// The stub's init calls onInitFinish("STUB_INIT"), and IAPHandler turns message 10000 into
		// this toast.
		assertEquals("初始化结果：" + Purchase.getReason("STUB_INIT"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payStartSendsUnpaidAnswerToGivenObject() throws Exception {
		Method payStart = Demo.class.getDeclaredMethod("PayStart", String.class, int.class,
				String.class, String.class, String.class);
		payStart.setAccessible(true);
		payStart.invoke(demo, "P1", 1, "gem", "Bank", "OnBuy");
		// Idling runs whatever was posted to the main looper, so the answer is sent before the
		// assertions check it.
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("Bank.OnBuy: 1"), sent());
		assertTrue(printed().contains("订购结果：" + Purchase.getReason("STUB_UNPAID")));
	}

	@Test
	public void chaOrdersWhenNotOwned() {
		// Starting from 1 shows that the stub's not-owned query answer resets the flag to 0.
		Demo.ishave = 1;
		demo.cha(demo, "gem", listener);
		assertEquals(0, Demo.ishave);
		assertEquals(List.of("Shop.OnPay: 2", "Shop.OnPay: 1"), sent());
	}

	@Test
	public void chaDoesNotOrderWhenOwned() {
		// plays the SDK's part: the query finds the item owned
		demo.cha(demo, "gem", new IAPListener(demo, new IAPHandler(demo)) {
			@Override
			public void onQueryFinish(String code, HashMap<String, Object> orderInfo) {
				// Calling super keeps the listener's real handling and only swaps in the owned
				// code.
				super.onQueryFinish("1050000", new HashMap<>());
			}
		});
		assertEquals(1, Demo.ishave);
		assertEquals(List.of("Shop.OnPay: 2", "Shop.OnPay: 2"), sent());
	}

	@Test
	public void billingSuccessCodesSendZeroAndPrintNonBlankFields() throws Exception {
		HashMap<String, Object> info = new HashMap<>();
		info.put("LeftDay", "3");
		info.put("OrderId", " ");
		info.put("Paycode", "P1");
		info.put("TradeID", "");
		info.put("OrderType", "1");
		for (String code : new String[] { "1030000", "1020000", "1090003" }) {
			listener.onBillingFinish(code, info);
		}
		assertEquals(List.of("Shop.OnPay: 0", "Shop.OnPay: 0", "Shop.OnPay: 0"), sent());
		String line = "订购结果：订购成功,剩余时间 ： 3,Paycode:P1,ORDERTYPE:1";
		// The -1 limit keeps trailing empty pieces, so three matches give 4 pieces, and 4 - 1 = 3.
		assertEquals(3, printed().split(line, -1).length - 1);
		// OrderId " " and TradeID "" are blank, so neither label should be printed.
		assertFalse(printed().contains("OrderID") || printed().contains("tradeID"));
	}

	@Test
	public void unsubscribePrintsReason() throws Exception {
		listener.onUnsubscribeFinish("7");
		assertTrue(printed().contains("退订结果：" + Purchase.getReason("7")));
	}
}
