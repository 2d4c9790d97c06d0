/*
 * Drives BibleVersesActivity under Robolectric through its buttons, spinners, taps, swipes and
 * dialogs, then checks the verse table, the shared application fields and the intents, clipboard,
 * toasts and files the activity leaves behind. Each test sets any application field it needs
 * before calling start, since the activity reads them while it is set up. Every action is followed
 * by idle, so assertions see what the action posted to the main looper already done. Chapters with
 * no asset file show only the heading row.
 */
package com.ralberex.bilingualbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BibleVersesActivityTest {
	private static final String GENESIS_1_1 = "In the beginning God created the heaven and the earth.";
	private static final String GENESIS_1_1_TA = "ஆதியிலே தேவன் வானத்தையும் பூமியையும் சிருஷ்டித்தார்.";
	private static final String GENESIS_1_3 = "And God said, Let there be light: and there was light.";
	private static final String GENESIS_2_1 = "Thus the heavens and the earth were finished, and all the host of them.";

	/**
	 * The Application instance the activity also uses; Robolectric makes a new one for each test,
	 * so fields set here do not leak into other tests.
	 */
	private BilingualBibleApplication app;
	private BibleVersesActivity activity;

	@Before
	public void setUp() {
		app = (BilingualBibleApplication) RuntimeEnvironment.getApplication();
	}

	private void start() {
		activity = Robolectric.buildActivity(BibleVersesActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		// Runs tasks waiting on the main looper, such as spinner selection callbacks, which are
		// posted rather than run at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void pick(int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	private TableLayout table() {
		return activity.findViewById(R.id.tableBibleVerses);
	}

	// The verse rows are every other child after the heading: row, separator, row, ...
	private TableRow verseRow(int verse) {
		// Verse 1 is child 1 and verse 3 child 5, since the heading is child 0.
		return (TableRow) table().getChildAt(2 * verse - 1);
	}

	private static String cell(TableRow row, int column) {
		return ((TextView) row.getChildAt(column)).getText().toString();
	}

	private void assertShowing(String book, int chapter, String firstVerse) {
		assertEquals(book, ((Spinner) activity.findViewById(R.id.spinnerBooks)).getSelectedItem());
		assertEquals(Integer.toString(chapter), ((Spinner) activity.findViewById(R.id.spinnerChapter)).getSelectedItem());
		assertEquals(chapter, app.selectedBookChapter);
		// A null verse means a chapter without an asset, which leaves only the heading.
		if (firstVerse == null) {
			assertEquals("only the heading row", 1, table().getChildCount());
		} else {
			assertEquals(firstVerse, cell(verseRow(1), 1));
		}
	}

	private AlertDialog answer(int item) {
		// Picks an item in the newest dialog's list and confirms it; the dialog is returned so a
		// test can tell it apart from one shown afterwards.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	private Intent sharedIntent(String chooserTitle) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The activity wraps its send intent in a chooser; the inner intent carries the content.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void openShowsGenesisOneSideBySide() {
		start();
		assertShowing("Genesis", 1, GENESIS_1_1);
		TableRow heading = (TableRow) table().getChildAt(0);
		assertEquals("jkpo;", cell(heading, 0));
		assertEquals("English", cell(heading, 1));
		// The heading plus a row and a separator for each of Genesis 1's 31 verses.
		assertEquals(1 + 2 * 31, table().getChildCount());
		assertEquals(GENESIS_1_1_TA, BaminiToUniCode.convertBaminiToUnicode(cell(verseRow(1), 0)));
		assertEquals(Color.rgb(0, 0, 0), color(heading));
		assertEquals(Color.rgb(217, 217, 217), color(verseRow(1)));
		assertEquals(Color.WHITE, color(verseRow(2)));
		// The expected size in pixels is the font size in sp converted with the display metrics.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, app.globalFontSize,
				activity.getResources().getDisplayMetrics());
		assertEquals(size, ((TextView) verseRow(1).getChildAt(1)).getTextSize(), 0.01);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void tableColorPicksThePaletteAndOtherValuesKeepTheFirst() {
		app.tableColor = 3;
		start();
		assertEquals(Color.rgb(255, 192, 0), color(table().getChildAt(0)));
		assertEquals(Color.rgb(255, 242, 204), color(verseRow(1)));

		// Set after start, so it shows only when the next chapter rebuilds the table; 9 is outside
		// 1 to 5 and gives palette 1.
		app.tableColor = 9;
		click(R.id.btnNext);
		assertEquals(Color.rgb(0, 0, 0), color(table().getChildAt(0)));
		assertEquals(Color.rgb(217, 217, 217), color(verseRow(1)));
	}

	@Test
	public void nextChapterLoadsAndWrapsFromTheLast() {
		start();
		click(R.id.btnNext);
		assertShowing("Genesis", 2, GENESIS_2_1);

		// Spinner positions count from 0, so 49 is chapter 50, the last of Genesis.
		pick(R.id.spinnerChapter, 49);
		assertShowing("Genesis", 50, null);
		click(R.id.btnNext);
		assertShowing("Genesis", 1, GENESIS_1_1);
	}

	@Test
	public void previousChapterLoadsAndWrapsFromTheFirst() {
		start();
		click(R.id.btnNext);
		click(R.id.btnPrev);
		assertShowing("Genesis", 1, GENESIS_1_1);

		click(R.id.btnPrev);
		// Previous from chapter 1 wraps to the last chapter of the same book.
		assertShowing("Genesis", 50, null);
	}

	@Test
	public void nextBookStartsAtChapterOneAndWrapsFromTheLast() {
		start();
		click(R.id.btnNext);
		// Next book starts at chapter 1 even though chapter 2 was showing.
		click(R.id.btnNextBook);
		assertShowing("Exodus", 1, null);
		assertEquals(2, app.selectedBibleBook);
		assertEquals(40, app.totalChaptersOnSelectedBook);

		// Position 72 is Revelation, the last book, so next book wraps to Genesis.
		pick(R.id.spinnerBooks, 72);
		click(R.id.btnNextBook);
		assertShowing("Genesis", 1, GENESIS_1_1);
	}

	@Test
	public void previousBookStartsAtChapterOneAndWrapsFromTheFirst() {
		start();
		click(R.id.btnPrevBook);
		assertShowing("Revelation", 1, null);
		assertEquals(73, app.selectedBibleBook);
		assertEquals(22, app.totalChaptersOnSelectedBook);

		click(R.id.btnPrevBook);
		assertShowing("Jude", 1, null);
	}

	@Test
	public void pickingABookOrChapterLoadsIt() {
		start();
		pick(R.id.spinnerChapter, 1);
		assertShowing("Genesis", 2, GENESIS_2_1);

		pick(R.id.spinnerBooks, 22);
		// Unlike next book, picking a book keeps the chapter number, here 2.
		assertShowing("Psalms", 2, null);
		assertEquals(23, app.selectedBibleBook);
		assertEquals(150, ((Spinner) activity.findViewById(R.id.spinnerChapter)).getCount());
		// Position 50 is chapter 51, so next gives 52.
		pick(R.id.spinnerChapter, 50);
		click(R.id.btnNext);
		assertShowing("Psalms", 52, null);
		pick(R.id.spinnerBooks, 0);
		assertShowing("Genesis", 1, GENESIS_1_1);
	}

	private void swipe(float fromX, float toX) {
		TableLayout table = table();
		long down = SystemClock.uptimeMillis();
		// All three events share this y, so the vertical distance is 0 and only x decides the
		// swipe.
		float y = table.getChildAt(0).getHeight() / 2f;
		table.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// The up event comes 40 ms after the down, so 260 pixels give a velocity far above the
		// listener's threshold.
		table.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		table.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, y, 0));
		idle();
	}

	@Test
	public void swipeLeftIsNextChapterAndRightIsPrevious() {
		start();
		// 280 to 20 moves 260 pixels left, which is next chapter.
		swipe(280, 20);
		assertShowing("Genesis", 2, GENESIS_2_1);
		swipe(20, 280);
		assertShowing("Genesis", 1, GENESIS_1_1);
	}

	@Test
	public void tappingAVerseTogglesItsUnderline() {
		start();
		TableRow row = verseRow(3);
		// One tap underlines both cells of the row, and a second tap clears both.
		row.performClick();
		assertTrue((((TextView) row.getChildAt(0)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		assertTrue((((TextView) row.getChildAt(1)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		row.performClick();
		assertEquals(0, ((TextView) row.getChildAt(0)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
		assertEquals(0, ((TextView) row.getChildAt(1)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
	}

	@Test
	public void shareAsTextSendsTheChosenVersesInOrder() {
		start();
		verseRow(3).performClick();
		// Chosen in the order 3 then 1; the shared text still lists verse 1 first.
		verseRow(1).performClick();
		click(R.id.btnShare);
		answer(0);
		Intent share = sharedIntent("Share using");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the book and chapter between asterisks, then gives each verse as
		// Tamil in Unicode, English and a blank line.
		assertTrue(text, text.startsWith("*Genesis* *Chapter* 1\n\n" + GENESIS_1_1_TA + "\n" + GENESIS_1_1 + "\n\n"));
		assertTrue(text, text.contains(GENESIS_1_1 + "\n\nதேவன் வெளிச்சம் உண்டாகக்கடவது என்றார், வெளிச்சம் உண்டாயிற்று.\n" + GENESIS_1_3));
	}

	@Test
	public void shareAsTextWithNoVerseInTheChapterAsksForOne() {
		start();
		// A verse chosen in chapter 1 no longer counts once chapter 2 is showing.
		verseRow(30).performClick();
		click(R.id.btnNext);
		click(R.id.btnShare);
		AlertDialog choice = answer(0);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The warning is a second dialog, not the choice dialog.
		assertNotSame(choice, alert);
		assertEquals("Select at least one verse to share", shadowOf(alert).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareAsImageWritesAPngAndOffersIt() throws Exception {
		start();
		click(R.id.btnShare);
		// Item 1 of the choice dialog shares an image instead of text.
		answer(1);
		Intent share = sharedIntent("Share Screenshot");
		// The image is written to a fixed file under external storage and offered by a file Uri.
		File image = new File(Environment.getExternalStorageDirectory(), "Screenshots/bilingualbible.png");
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] png = Files.readAllBytes(image.toPath());
		// The bytes start with the first four bytes of the PNG signature.
		assertEquals((byte) 0x89, png[0]);
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
	}

	private String copied() {
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		// Throws if nothing was ever copied, since getPrimaryClip then returns null.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void copyOneVerseAsText() {
		start();
		verseRow(1).performClick();
		click(R.id.btnCopy);
		answer(0);
		// Copy as text gives the Tamil reference and verse in Unicode, then the English reference
		// and verse, with blank lines between.
		assertEquals("ஆதியாகமம் 1:1\n" + GENESIS_1_1_TA + "\n\n\nGenesis 1:1\n" + GENESIS_1_1 + "\n\n", copied());
		assertEquals("Verse Copied to Clipboard Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copySeveralVersesAsHtml() {
		start();
		verseRow(3).performClick();
		verseRow(1).performClick();
		click(R.id.btnCopy);
		answer(1);
		String html = activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getHtmlText();
		// HTML copy puts the heading in h3 and the verses in one h4, each line prefixed with its
		// verse number.
		assertTrue(html, html.startsWith("<h3>Genesis Chapter 1<br><br></h3><h4>1 " + GENESIS_1_1_TA + "<br>1 " + GENESIS_1_1 + "<br><br>3 "));
		assertTrue(html, html.endsWith("3 " + GENESIS_1_3 + "<br><br></h4>"));
	}

	@Test
	public void copyWithNoVerseAsksForOne() {
		start();
		click(R.id.btnCopy);
		assertEquals("Select at least one verse to copy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullScreenRestartsWithoutTitleBar() {
		start();
		click(R.id.btnFullScreen);
		// Full screen finishes this instance and starts a new one, whose intent makes the next
		// instance open without a title bar and full screen.
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(BibleVersesActivity.class.getName(), restart.getComponent().getClassName());

		BibleVersesActivity full = Robolectric.buildActivity(BibleVersesActivity.class, restart).setup().get();
		assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(full.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(full.getActionBar());
	}

	@Test
	public void bannerGoesIntoTheAdContainerAndIsRenewedOffline() {
		start();
		FrameLayout container = activity.findViewById(R.id.ad_view_container);
		assertEquals(1, container.getChildCount());
		View banner = container.getChildAt(0);
		assertTrue(banner instanceof AdView);

		click(R.id.btnNext);
		assertSame(banner, container.getChildAt(0));

		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// With no active network isOnline is false, and the next chapter puts a new AdView in
		// place of the old one.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(R.id.btnNext);
		assertNotSame(banner, container.getChildAt(0));
		assertTrue(container.getChildAt(0) instanceof AdView);
	}
}
