package com.quanoza.app;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quanoza.app.loader.PendingRequests;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests share: waiting on the main looper for a condition or a started screen, and logging in. */
public final class TestSteps {

	private TestSteps() {
	}

	/** Idles the main looper until done holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the next screen from starts and takes it off the started list. */
	public static Intent nextStarted(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the backend stand-in and logs in a new user, whose phone starts with prefix. */
	public static State.User logIn(String prefix) {
		BackendServer.start();
		PendingRequests.forget();
		State.User user = BackendServer.state().register(String.format(prefix + "%08d", System.nanoTime() % 100000000L), "abc12345");
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		return user;
	}

	/** Types text into field key by key, as a keyboard would, so the field's input type and filters apply. */
	public static void typeKeys(EditText field, String text) {
		field.setText("");
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			field.dispatchKeyEvent(key);
		}
	}
}
