/*
 * Receives purchase SDK callbacks for Demo and turns them into Unity messages, sent to Demo's
 * stored gameobject and function. Billing results send "0" for the three matched codes and "1" for
 * any other code. Query results set Demo.ishave and always send "2". Init results go to the
 * IAPHandler as message 10000. The remaining callbacks only build and print a result text, or do
 * nothing.
 */
package com.zentezo.demo;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
    private Demo context;
    public IAPListener(Context context,IAPHandler iapHandler){
    	// The cast means the context passed in must be a Demo, or construction throws
    	// ClassCastException.
    	this.context = (Demo)context;
    	this.iapHandler = iapHandler;
    }
	@Override
	public void onAfterApply() {
		// 此处不做处理
		
	}

	@Override
	public void onAfterDownload() {
		// 此处不做处理
		
	}

	@Override
	public void onBeforeApply() {
		// 此处不做处理
		
	}

	@Override
	public void onBeforeDownload() {
		// 此处不做处理
		
	}

	@Override
	public void onBillingFinish(String code, HashMap<String, Object> orderInfo) {
		
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Any of these three codes counts as a successful order. The comparison ignores case.
		if ("1030000".equalsIgnoreCase(code)
				|| "1020000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {
			// Each order field is appended only when it is present and not blank after trimming.
			// For example, OrderId "abc" adds ",OrderID ： abc". A null orderInfo leaves the plain
			// success text.
			if (orderInfo != null) {
				String leftDay = (String) orderInfo.get("LeftDay");
				if (leftDay != null && !leftDay.trim().equals("")) {
					result = result + ",剩余时间 ： " + leftDay;
				}
				String orderID = (String) orderInfo.get("OrderId");
				if (orderID != null && !orderID.trim().equals("")) {
					result = result + ",OrderID ： " + orderID;
				}
				
				String payCode = (String) orderInfo.get("Paycode");
				if (payCode != null && !payCode.trim().equals("")) {
					result = result + ",Paycode:" + payCode;
				}
				
				String tradeID = (String) orderInfo.get("TradeID");
				if (tradeID != null && !tradeID.trim().equals("")) {
					result = result + ",tradeID:" + tradeID;
				}
				
				String orderType = (String) orderInfo.get("OrderType");
				if (orderType != null && !orderType.trim().equals("")) {
					result = result + ",ORDERTYPE:" + orderType;
				}
			}
			
			UnityPlayer.UnitySendMessage(context.gameobject,context.function, "0");
		
		}else{							
			
			// Any other code is reported to Unity as "1", and the printed text carries the reason
			// from Purchase.getReason.
			result = "订购结果：" + Purchase.getReason(code);
			UnityPlayer.UnitySendMessage(context.gameobject,context.function, "1");

		}								
		System.out.println(result);		
		
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Only init sends its message to the handler, with the reason text as obj.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
		
	}

	@Override
	public void onQueryFinish(String code, HashMap<String, Object> orderInfo) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";

		// compareTo returns 0 only for an exact match. Any other code resets ishave to 0, so
		// Demo.cha will place a new order.
		if ("1050000".compareTo(code) != 0) {
			context.ishave = 0;
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			String leftDay = (String) orderInfo.get("LeftDay");
			if (leftDay != null && !leftDay.trim().equals("")) {
				result = result + ",剩余时间 ： " + leftDay;
			}
			String orderID = (String) orderInfo.get("OrderId");
			if (orderID != null && !orderID.trim().equals("")) {
				result = result + ",OrderID ： " + orderID;
			}
			String payCode = (String) orderInfo.get("Paycode");
			if (payCode != null && !payCode.trim().equals("")) {
				result = result + ",Paycode:" + payCode;
			}
			context.ishave = 1;

		}
		UnityPlayer.UnitySendMessage(context.gameobject,context.function, "2");
		
		System.out.println(result);
        
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		// 退订业务结束
		String result = "退订结果：" + Purchase.getReason(code);	
		System.out.println(result);			
	}

}
