/*
 * Keeps the book tables and the reading position in one Application object, so every activity sees
 * the same state, and loads a chapter's verses from the assets on request. The four book arrays
 * are parallel: entry n - 1 of each belongs to book n, as the tests show for Exodus (book 2, 40
 * chapters) and Revelation (book 73, 22 chapters). isOnline asks the ConnectivityManager for the
 * active network at each call.
 */
package com.ralberex.bilingualbible;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Holds the reader's state across activities: the book tables, the selected book and chapter
 * (both 1-based), the table palette and the font size. Chapter files are read from the assets.
 */
public class BilingualBibleApplication extends Application {
	// Chapter file base names: the activity appends the chapter, or "_ta" and the chapter.
	public String[] arrAllBooks = { "genesis", "exodus", "leviticus", "numbers", "deuteronomy", "joshua",
			"judges", "ruth", "1samuel", "2samuel", "1kings", "2kings", "1chronicles", "2chronicles", "ezra",
			"nehemiah", "tobit", "judith", "esther", "1maccabees", "2maccabees", "job", "psalms", "proverbs",
			"ecclesiastes", "songofsongs", "wisdom", "sirach", "isaiah", "jeremiah", "lamentations", "baruch",
			"ezekiel", "daniel", "hosea", "joel", "amos", "obadiah", "jonah", "micah", "nahum", "habakkuk",
			"zephaniah", "haggai", "zechariah", "malachi", "matthew", "mark", "luke", "john", "acts", "romans",
			"1corinthians", "2corinthians", "galatians", "ephesians", "philippians", "colossians",
			"1thessalonians", "2thessalonians", "1timothy", "2timothy", "titus", "philemon", "hebrews", "james",
			"1peter", "2peter", "1john", "2john", "3john", "jude", "revelation" };

	/**
	 * English names shown to the reader, in the same order as arrAllBooks; adding a book means
	 * adding an entry at the same index in all four arrays.
	 */
	public String[] arrAllBooksReference = { "Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy",
			"Joshua", "Judges", "Ruth", "1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles",
			"2 Chronicles", "Ezra", "Nehemiah", "Tobit", "Judith", "Esther", "1 Maccabees", "2 Maccabees", "Job",
			"Psalms", "Proverbs", "Ecclesiastes", "Song of Songs", "Wisdom", "Sirach", "Isaiah", "Jeremiah",
			"Lamentations", "Baruch", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos", "Obadiah", "Jonah", "Micah",
			"Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah", "Malachi", "Matthew", "Mark", "Luke", "John",
			"Acts", "Romans", "1 Corinthians", "2 Corinthians", "Galatians", "Ephesians", "Philippians",
			"Colossians", "1 Thessalonians", "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon",
			"Hebrews", "James", "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation" };

	// The Tamil book names in the Bamini font encoding, drawn with fonts/tamil.ttf.
	public String[] arrAllBooksReference_ta = { "Mjpahfkk;", "ahj;jpuhfkk;", "Nytpauhfkk;", "vz;zhfkk;",
			"cghfkk;", "NahRth", "epahahjpgjpfs;", "&j;", "1 rhKNty;", "2 rhKNty;", "1 ,uh[hf;fs;",
			"2 ,uh[hf;fs;", "1 ehshfkk;", "2 ehshfkk;", "v];wh", "neNfkpah", "Njhgpj;J", "A}jpj;J", "v];ju;",
			"1 kf;fNgau;", "2 kf;fNgau;", "NahG", "rq;fPjk;", "ePjpnkhopfs;", "gpurq;fp", "cd;djg;ghl;L",
			"Qhdhfkk;", "rPuhf;", "Vrhah", "vNukpah", "Gyk;gy;", "gh&f;", "vNrf;fpNay;", "jhdpNay;", "Xrpah",
			"NahNty;", "MNkh];", "xgjpah", "Nahdh", "kPfh", "eh$k;", "Mg$f;", "nrg;gdpah", "Mfha;", "rfupah",
			"ky;fpah", "kj;NjA", "khw;F", "Y}f;fh", "Nahthd;", "mg;Ngh];jyUila elgbfs;", "Nuhku;",
			"1 nfhupe;jpau;", "2 nfhupe;jpau;", "fyhj;jpau;", "vNgrpau;", "gpypg;gpau;", "nfhNyhnrau;",
			"1 njrNyhdpf;Nfau;", "2 njrNyhdpf;Nfau;", "1 jPNkhj;NjA", "2 jPNkhj;NjA", "jPj;J", "gpNyNkhd;",
			"vgpnuau;", "ahf;NfhG", "1 NgJU", "2 NgJU", "1 Nahthd;", "2 Nahthd;", "3 Nahthd;", "A}jh",
			"ntspg;gLj;jpd tpNr\\k;" };

	/**
	 * Chapter count per book, in the same order: Psalms, index 22, has 150.
	 */
	public int[] bookChapterCount = { 50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 14, 16, 10,
			16, 15, 42, 150, 31, 12, 8, 19, 51, 66, 52, 5, 6, 48, 14, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4, 28, 16,
			24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22 };

	public int selectedBibleBook = 1;
	public int selectedBookChapter = 1;
	/**
	 * Must match bookChapterCount for the selected book; 50 is Genesis, book 1.
	 */
	public int totalChaptersOnSelectedBook = 50;
	// One of the five row palettes, 1 to 5.
	public int tableColor = 1;
	// Text size of the verse table, in sp.
	public float globalFontSize = 16;

	/**
	 * Reads a chapter file from the assets, one verse a line. A chapter that doesn't ship gives an
	 * empty list.
	 */
	public ArrayList<String> readBibleBookChapter(String filename) {
		// Verses are added as they are read, so a failure part way leaves a partial list until the
		// catch clears it.
		ArrayList<String> verses = new ArrayList<String>();
		// The asset name is taken as given, such as genesis2 or genesis_ta2; try-with-resources
		// closes the stream on both paths.
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(getAssets().open(filename), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				verses.add(line);
			}
		} catch (IOException e) {
			// A missing asset and a read error both end here, so callers cannot tell them from an
			// empty chapter; the exception itself is dropped.
			verses.clear();
		}
		return verses;
	}

	/** True while the device has a connected network. */
	public boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, which reads as
		// offline, as does a network that is present but not connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
