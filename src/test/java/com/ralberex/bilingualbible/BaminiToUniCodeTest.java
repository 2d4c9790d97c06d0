/*
 * Checks the converter on words whose Bamini and Unicode forms are both written out, and on one
 * line of a shipped chapter file.
 */
package com.ralberex.bilingualbible;

import static com.ralberex.bilingualbible.BaminiToUniCode.convertBaminiToUnicode;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class BaminiToUniCodeTest {
	@Test
	public void lettersSignsAndPulli() {
		assertEquals("தமிழ்", convertBaminiToUnicode("jkpo;"));
		assertEquals("ஆதியிலே இருந்தது", convertBaminiToUnicode("MjpapNy ,Ue;jJ"));
		assertEquals("ஏசாயா ஐந்தாம் ஓசியா உன்னதப்பாட்டு", convertBaminiToUnicode("Vrhah Ie;jhk; Xrpah cd;djg;ghl;L"));
	}

	@Test
	public void signsWrittenBeforeTheConsonantComeAfterIt() {
		assertEquals("தேவன்", convertBaminiToUnicode("Njtd;"));
		assertEquals("வெளிச்சத்தை", convertBaminiToUnicode("ntspr;rj;ij"));
		assertEquals("கொடுக்கும் கோமேதகக்கல்லும்", convertBaminiToUnicode("nfhLf;Fk; NfhNkjff;fy;Yk;"));
		// xs becomes the independent ஔ, while in xsp the vowel sign keeps s as the letter.
		assertEquals("மௌனம் ஔ ஒளி", convertBaminiToUnicode("nksdk; xs xsp"));
	}

	@Test
	public void uGlyphsAndGrantha() {
		assertEquals("பூமி ரூபத்தின் லூக்கா யூதா", convertBaminiToUnicode("+kp &gj;jpd; Y}f;fh A}jh"));
		// The Java escape is a single backslash, the glyph for ஷ.
		assertEquals("சிருஷ்டித்தார் ஜீவன் ஸ்ரீ", convertBaminiToUnicode("rpU\\;bj;jhu; [Ptd; ="));
	}

	@Test
	public void spacesDigitsLineBreaksAndPunctuation() {
		// Digits, spaces and the line break pass through; > and : become , and ;.
		assertEquals("1 சாமுவேல்\n2, 3;", convertBaminiToUnicode("1 rhKNty;\n2> 3:"));
	}

	@Test
	public void convertsAVerseOfTheChapterFiles() throws Exception {
		// The path is relative, so this test must run from the module directory; index 2 is the
		// third line, verse 3.
		String verse = Files.readAllLines(Paths.get("src/main/assets/genesis_ta1")).get(2);
		assertEquals("தேவன் வெளிச்சம் உண்டாகக்கடவது என்றார், வெளிச்சம் உண்டாயிற்று.", convertBaminiToUnicode(verse));
	}
}
