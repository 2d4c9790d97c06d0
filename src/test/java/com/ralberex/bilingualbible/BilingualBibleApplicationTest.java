/*
 * Checks the book tables, the reading of shipped and absent chapter assets, and isOnline against a
 * network the test switches off.
 */
package com.ralberex.bilingualbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BilingualBibleApplicationTest {
	private final BilingualBibleApplication app = (BilingualBibleApplication) RuntimeEnvironment.getApplication();

	@Test
	public void everyBookHasItsNamesAndChapterCount() {
		// The four arrays are read by the same index, so their lengths must agree.
		assertEquals(73, app.arrAllBooks.length);
		assertEquals(73, app.arrAllBooksReference.length);
		assertEquals(73, app.arrAllBooksReference_ta.length);
		assertEquals(73, app.bookChapterCount.length);
		assertEquals("Sirach", app.arrAllBooksReference[27]);
		assertEquals(51, app.bookChapterCount[27]);
		// The Tamil names are stored in Bamini, so they are compared after conversion.
		assertEquals("சீராக்", BaminiToUniCode.convertBaminiToUnicode(app.arrAllBooksReference_ta[27]));
		assertEquals("வெளிப்படுத்தின விசேஷம்", BaminiToUniCode.convertBaminiToUnicode(app.arrAllBooksReference_ta[72]));
		assertEquals(22, app.bookChapterCount[72]);
	}

	@Test
	public void shippedChapterReadsVerseByVerseAndOthersAreEmpty() {
		ArrayList<String> english = app.readBibleBookChapter("genesis2");
		ArrayList<String> tamil = app.readBibleBookChapter("genesis_ta2");
		// Genesis 2 has 25 verses in each language, one line each.
		assertEquals(25, english.size());
		assertEquals(25, tamil.size());
		assertEquals("And they were both naked, the man and his wife, and were not ashamed.", english.get(24));
		// exodus1 does not ship, so reading it gives an empty list, not an exception.
		assertTrue(app.readBibleBookChapter("exodus1").isEmpty());
	}

	@Test
	public void onlineFollowsTheActiveNetwork() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Robolectric reports a connected network by default.
		assertTrue(app.isOnline());
		// A disconnected network is not null, so this checks the isConnected branch.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(app.isOnline());
	}
}
