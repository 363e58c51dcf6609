package com.fenrinia.familysafety;

import android.app.Activity;
import android.content.Intent;

import com.fenrinia.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; the README runs it by name): the server stand-in on 127.0.0.1, the app's
 * launcher activity under Robolectric, what its screen shows, and a picture of it in
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.newProcess();
		StandInServer server = Host.startServer(RuntimeEnvironment.getApplication());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Host.follow(Host.launch(launcher));
		System.out.println("Server stand-in: " + server.url(""));
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println(Host.texts(screen.getWindow().getDecorView(), new StringBuilder()));
		Host.picture(screen, "target/start.png");
		System.out.println("Picture: target/start.png");
		server.stop();
	}
}
