/*
 * Unity activity that sets up the mobile purchase SDK when created and places orders for the game.
 * PayStart stores the item code, quantity, order name and the Unity callback target in static
 * fields. It then posts a message to OrderHandler, which calls pay with those fields. cha queries
 * an order first, then either orders or sends "2" to Unity, depending on ishave. IAPListener uses
 * gameobject and function to report results back to Unity.
 */
package com.zentezo.demo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class Demo extends UnityPlayerActivity {
	private Context context;
	private IAPListener mListener;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Set by IAPListener.onQueryFinish: 1 when the query code matched, 0 otherwise. cha reads it
	 * to choose between ordering and reporting "2".
	 */
	public static int ishave = 0;
	public static String gameobject;
	public static String function;
	private static String ParamId;
	private static int ParaNum;
	private static String ParamName;
	Handler ohandler = new OrderHandler();

	public static Purchase purchase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		IAPHandler mHandler = new IAPHandler(this);
		mListener = new IAPListener(this, mHandler);
		purchase = Purchase.getInstance();

		// Each setup step catches its own exception, so a failure in setAppInfo still lets init
		// run.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void PayStart(String ParamId, int ParaNum, String ParamName,
			String gameobject, String function) {
		System.out.println("1111111");
		this.gameobject = gameobject;
		this.function = function;
		this.ParamId = ParamId;
		this.ParamName = ParamName;
		this.ParaNum = ParaNum;
		// The order itself is placed from the handler
		Message msg = new Message();
		msg.what = 1;
		ohandler.sendMessage(msg);
		System.out.println("消息发送的对象：" + gameobject);

	}

	public void cha(Context context, String orderID, OnPurchaseListener listener) {

		try {
			purchase.query(context, orderID, listener);
		} catch (Exception x) {

			x.printStackTrace();
		}
		if (ishave == 0) {
			pay(context, ParamId, ParaNum, ParamName, listener);
		} else {
			UnityPlayer.UnitySendMessage(gameobject, function, "2");
		}
	}

	public void pay(Context context, String paycode, int amount, String orderID,
			OnPurchaseListener listener) {
		try {
			purchase.order(context, paycode, amount, orderID, false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("33333");
	}

	class OrderHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Maps the stored fields onto pay: ParamId becomes the paycode, ParaNum the amount
				// and ParamName the order ID.
				pay(Demo.this, ParamId, ParaNum, ParamName, mListener);
			}
			System.out.println("222222");
		}
	};

}
