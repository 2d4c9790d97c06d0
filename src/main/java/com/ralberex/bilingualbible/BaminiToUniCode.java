/*
 * Rewrites Bamini text into Unicode glyph by glyph through a lookup table filled once in a static
 * block. It looks ahead only where the two orders differ: vowel signs written before their
 * consonant, the au length mark and the uu tail. Characters without a table entry, such as digits,
 * spaces and line breaks, are copied unchanged.
 */
package com.ralberex.bilingualbible;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts Tamil text in the Bamini font encoding, as the chapter files and the Tamil book names
 * hold it, into Unicode Tamil for text that leaves the app by share or copy.
 */
public class BaminiToUniCode {
	// Bamini glyphs and the Unicode each one stands for, in pairs.
	private static final String[] GLYPHS = {
			// vowels and aytham
			"m", "அ", "M", "ஆ", ",", "இ", "<", "ஈ", "c", "உ", "C", "ஊ", "v", "எ", "V", "ஏ", "I", "ஐ", "x", "ஒ",
			"X", "ஓ", "/", "ஃ",
			// consonants, then the Grantha letters
			"f", "க", "q", "ங", "r", "ச", "Q", "ஞ", "l", "ட", "z", "ண", "j", "த", "e", "ந", "g", "ப", "k", "ம",
			"a", "ய", "u", "ர", "y", "ல", "t", "வ", "o", "ழ", "s", "ள", "w", "ற", "d", "ன",
			"[", "ஜ", "\\", "ஷ", "]", "ஸ", "`", "ஹ", "=", "ஸ்ரீ",
			// vowel signs written after their consonant, and the pulli
			"h", "ா", "p", "ி", "P", "ீ", ";", "்",
			// consonants joined with u or uu, and the ligatures of di and dii
			"F", "கு", "R", "சு", "L", "டு", "Z", "ணு", "J", "து", "E", "நு", "G", "பு", "K", "மு", "A", "யு",
			"U", "ரு", "Y", "லு", "T", "வு", "O", "ழு", "S", "ளு", "W", "று", "D", "னு",
			"$", "கூ", "#", "சூ", "^", "டூ", "+", "பூ", "%", "மூ", "&", "ரூ", "*", "ழூ", "b", "டி", "B", "டீ",
			// punctuation, whose own keys the letters take
			">", ",", ":", ";" };

	/**
	 * A prefix sign is moved behind the next glyph only when that glyph is one of these; before
	 * any other glyph, or at the end of the text, the sign goes to the table lookup.
	 */
	private static final String CONSONANTS = "fqrQlzjegkautyoswd[\\]`";
	// Signs that Bamini writes before their consonant.
	private static final String PREFIX_SIGNS = "nNi";
	private static final String[] PREFIX_UNICODE = { "ெ", "ே", "ை" };
	private static final String AFTER_SIGNS = "hpP;";

	private static final Map<Character, String> LETTERS = new HashMap<Character, String>();
	static {
		// Even indexes hold glyphs and odd ones their Unicode, so the array must keep an even
		// length.
		for (int i = 0; i < GLYPHS.length; i += 2) {
			LETTERS.put(GLYPHS[i].charAt(0), GLYPHS[i + 1]);
		}
	}

	public static String convertBaminiToUnicode(String bamini) {
		StringBuilder unicode = new StringBuilder();
		int length = bamini.length();
		for (int i = 0; i < length; i++) {
			char glyph = bamini.charAt(i);
			int prefix = PREFIX_SIGNS.indexOf(glyph);
			if (prefix >= 0 && i + 1 < length && CONSONANTS.indexOf(bamini.charAt(i + 1)) >= 0) {
				// e, ee and ai stand before the consonant in Bamini and after it in Unicode; o, oo
				// and au add a mark after the consonant too.
				unicode.append(LETTERS.get(bamini.charAt(++i)));
				String sign = PREFIX_UNICODE[prefix];
				// An h after the consonant turns e into o and ee into oo, and the i++ consumes it:
				// nfh gives க then ொ.
				if (glyph != 'i' && i + 1 < length && bamini.charAt(i + 1) == 'h') {
					sign = glyph == 'n' ? "ொ" : "ோ";
					i++;
				} else if (glyph == 'n' && isAuLengthMark(bamini, i + 1)) {
					// nks gives ம then ௌ, but in nksp the vowel sign after the s keeps it as the
					// letter ள.
					sign = "ௌ";
					i++;
				}
				unicode.append(sign);
			} else if (glyph == 'x' && isAuLengthMark(bamini, i + 1)) {
				unicode.append("ஔ");
				i++;
			} else if (glyph == '}' && unicode.length() > 0 && unicode.charAt(unicode.length() - 1) == 'ு') {
				// consonants without a uu glyph take their u glyph and a tail
				unicode.setCharAt(unicode.length() - 1, 'ூ');
			} else {
				// The } tail above rewrites a preceding ு into ூ, so Y} gives லூ; a } after
				// anything else has no entry and is copied raw, as are n, N and i.
				String letter = LETTERS.get(glyph);
				unicode.append(letter != null ? letter : String.valueOf(glyph));
			}
		}
		return unicode.toString();
	}

	// s is the letter La, but after a consonant or o with no sign of its own it is the au length mark.
	private static boolean isAuLengthMark(String bamini, int position) {
		// An s that ends the text counts as the mark.
		return position < bamini.length() && bamini.charAt(position) == 's'
				&& (position + 1 == bamini.length() || AFTER_SIGNS.indexOf(bamini.charAt(position + 1)) < 0);
	}
}
