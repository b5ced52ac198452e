package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		Fair.server();
	}

	@Test
	public void firstRunImportsEveryRecord() throws Exception {
		Intent intent = Fair.launch();
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ok", intent.getStringExtra("id"));
		assertEquals("yes", intent.getStringExtra("enable"));
		assertEquals(38, Fair.count("SELECT count(*) FROM fiera"));
	}
}
