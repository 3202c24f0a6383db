package com.zentezo.demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The start: does the Unity game's part with the values given as -D on the mvn command line
// (see README). Log lines show what the game object receives.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Unity's AndroidJavaObject reaches the private PayStart through JNI
		Method payStart = Demo.class.getDeclaredMethod("PayStart", String.class, int.class,
				String.class, String.class, String.class);
		payStart.setAccessible(true);
		String name = System.getProperty("name");
		payStart.invoke(demo, System.getProperty("paycode"), Integer.parseInt(System.getProperty("amount")),
				name, System.getProperty("gameobject"), System.getProperty("function"));
		shadowOf(getMainLooper()).idle();
		demo.cha(demo, name, new IAPListener(demo, new IAPHandler(demo)));
	}
}
