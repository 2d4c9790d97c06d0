package com.ralberex.bilingualbible;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows one chapter of the selected book with the Tamil and English text side by side. Book and
 * chapter positions live on BilingualBibleApplication and are 1-based. Navigation, swiping,
 * sharing and copying all reload or read the current chapter.
 */
public class BibleVersesActivity extends Activity  {
	String heading = "";
	String filename = "";
	String heading_ta = "";
	String filename_ta = "";

	TableLayout tblLytBibleVerses = null;
	ArrayList<String> arrEnglishData = null;
	ArrayList<String> arrTamilData = null;

	// add values for selection and handle click event to change color for selected content
	ArrayList<Integer> selectedBibleVerses = new ArrayList<Integer>();

	String strCopyVerseContent = "";

	int fullScreen = 0;

	// Buttons
	ImageButton ibPrev;
	ImageButton ibNext;
	ImageButton ibPrevBook;
	ImageButton ibNextBook;
	ImageButton ibShare;
	ImageButton ibCopy;
	ImageButton ibFullScreen;

	// Spinner
	Spinner spinnerBooks;
	Spinner spinnerChapter;

	// View on the layout
	View rootView;
	BilingualBibleApplication objBilingualBibleApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when the key is absent, so a normal launch stays windowed.
			fullScreen =  extras.getInt("fullscreen");
		}

		// requestWindowFeature must run before setContentView, so full-screen mode can only be
		// chosen at creation. fullScreenView therefore restarts the activity with the extra
		// instead of toggling it in place.
		if (fullScreen == 1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/** Keeps the app screen on - disables automatic lock on activity */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		setContentView(R.layout.bibleverses);

		// get the root view
		rootView = findViewById(R.id.coverpage);

		// initialize all buttons and widgets
		objBilingualBibleApp = (BilingualBibleApplication)this.getApplication();

		ibPrev = findViewById(R.id.btnPrev);
		ibNext = findViewById(R.id.btnNext);
		ibPrevBook = findViewById(R.id.btnPrevBook);
		ibNextBook = findViewById(R.id.btnNextBook);
		ibShare = findViewById(R.id.btnShare);
		ibCopy = findViewById(R.id.btnCopy);
		ibFullScreen = findViewById(R.id.btnFullScreen);

		ibPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				movePrev();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveNext();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibPrevBook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				movePrevBook();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibNextBook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveNextBook();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareVerse();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				copyVerseToClipboard();

				// if run online no ads required
				if(!objBilingualBibleApp.isOnline()) {
					setupAdmob();
				}
			}
		});

		ibFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreenView();
			}
		});

		// Add the Books names to spinner from application instance variable
		spinnerBooks = findViewById(R.id.spinnerBooks);
		final ArrayAdapter<String> adapterBooks = new ArrayAdapter<String>(BibleVersesActivity.this, android.R.layout.simple_spinner_item, android.R.id.text1); 
		adapterBooks.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spinnerBooks.setAdapter(adapterBooks); 
		int size = objBilingualBibleApp.arrAllBooksReference.length;
		for(int i=0; i < size; i++) {
			adapterBooks.add(objBilingualBibleApp.arrAllBooksReference[i]);
		}
		// Listeners are attached further down, so these initial selections don't reload the
		// chapter themselves. The explicit call before setupAdmob does that.
		spinnerBooks.setSelection(objBilingualBibleApp.selectedBibleBook - 1, true);
		adapterBooks.notifyDataSetChanged();

		// Add chapter count for selected book to chapter spinner from application instance variable
		spinnerChapter = findViewById(R.id.spinnerChapter);
		final ArrayAdapter<String> adapterChapter = new ArrayAdapter<String>(BibleVersesActivity.this, android.R.layout.simple_spinner_item, android.R.id.text1); 
		adapterChapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spinnerChapter.setAdapter(adapterChapter);
		// The chapter count must be taken from the current book before the chapter range check
		// below, or a chapter carried over from a longer book would pass.
		objBilingualBibleApp.totalChaptersOnSelectedBook = objBilingualBibleApp.bookChapterCount[objBilingualBibleApp.selectedBibleBook - 1];
		// Items are the strings "1" to N, where N is the chapter count of the book. Position p
		// therefore always holds chapter p + 1.
		for(int i=1; i <= objBilingualBibleApp.totalChaptersOnSelectedBook; i++) {
			adapterChapter.add(Integer.toString(i));
		}

		// keep the previously selected chapter if valid, otherwise select 1st chapter
		if(objBilingualBibleApp.selectedBookChapter <= 0 || objBilingualBibleApp.selectedBookChapter > objBilingualBibleApp.totalChaptersOnSelectedBook) {
			objBilingualBibleApp.selectedBookChapter = 1;
		}
		else {
			spinnerChapter.setSelection(objBilingualBibleApp.selectedBookChapter - 1);
		}
		adapterChapter.notifyDataSetChanged();

		spinnerBooks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  

			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				// The listener position is 0-based and selectedBibleBook is 1-based. Every array
				// lookup subtracts 1 again.
				objBilingualBibleApp.selectedBibleBook = position + 1;  
				objBilingualBibleApp.totalChaptersOnSelectedBook = objBilingualBibleApp.bookChapterCount[objBilingualBibleApp.selectedBibleBook - 1];
				// The chapter spinner lists the chapters of the book now selected.
				adapterChapter.clear();
				for(int i=1; i <= objBilingualBibleApp.totalChaptersOnSelectedBook; i++) {
					adapterChapter.add(Integer.toString(i));
				}
				// keep the chapter if the book has it, otherwise go to its first chapter
				if(objBilingualBibleApp.selectedBookChapter > objBilingualBibleApp.totalChaptersOnSelectedBook) {
					objBilingualBibleApp.selectedBookChapter = 1;
					spinnerChapter.setSelection(0);
				}

				setBilingualBible();
			}  

			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			} 
		});  

		spinnerChapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  

			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				// The chapter is parsed back from the item text, so the chapter adapter must hold
				// only plain integers, as built above.
				objBilingualBibleApp.selectedBookChapter = Integer.parseInt(parent.getItemAtPosition(position).toString().trim());  

				setBilingualBible();
			}  

			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  

			}
		});

		// Read the contents of chapter on selected book
		setBilingualBible();

		setupAdmob();
	}

	private void setBilingualBible() {
		// gets the book names and file names from application instance variables
		heading = objBilingualBibleApp.arrAllBooksReference[objBilingualBibleApp.selectedBibleBook - 1];
		heading_ta = objBilingualBibleApp.arrAllBooksReference_ta[objBilingualBibleApp.selectedBibleBook - 1];
		// Each chapter file is the book's base name followed by the chapter number, and the Tamil
		// file inserts "_ta" in between. For base B and chapter 12 this gives B12 and B_ta12.
		filename = objBilingualBibleApp.arrAllBooks[objBilingualBibleApp.selectedBibleBook - 1] + objBilingualBibleApp.selectedBookChapter;
		filename_ta = objBilingualBibleApp.arrAllBooks[objBilingualBibleApp.selectedBibleBook - 1] + "_ta" + objBilingualBibleApp.selectedBookChapter;

		// read the contents of the selected book chapter
		arrEnglishData = objBilingualBibleApp.readBibleBookChapter(filename);
		arrTamilData = objBilingualBibleApp.readBibleBookChapter(filename_ta);

		// get the table layout defined in the layout
		tblLytBibleVerses = findViewById(R.id.tableBibleVerses);

		// allow the second column to shrink
		tblLytBibleVerses.setColumnShrinkable(1, true);

		// remove exising contents of the selected book chapter
		tblLytBibleVerses.removeAllViews();
		// The new rows start unselected, and so does the selection that share and copy read.
		selectedBibleVerses.clear();

		// set margins to adjust spacing between rows
		final TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT);

		// Create a new row to be added.
		TableRow tr = new TableRow(this);

		// Set row heading color based on table color
		int evenRowColor = Color.rgb(217, 217, 217);
		int oddRowColor = Color.rgb(0, 0, 0);
		// tableColor picks one of five palettes, 1 to 5. Any other value keeps the defaults above,
		// which are the same as case 1. The header uses the darker colour.
		switch (objBilingualBibleApp.tableColor) {
		case 1:
			evenRowColor = Color.rgb(217, 217, 217);
			oddRowColor = Color.rgb( 0,  0, 0);
			break;
		case 2:
			evenRowColor = Color.rgb(217, 225, 242);
			oddRowColor = Color.rgb(6, 114,196);
			break;
		case 3:
			evenRowColor = Color.rgb(255, 242, 204);
			oddRowColor = Color.rgb(255, 192, 0);
			break;
		case 4:
			evenRowColor = Color.rgb(226, 239, 218);
			oddRowColor = Color.rgb(112, 173, 71);
			break;
		case 5:
			evenRowColor = Color.rgb(255, 202, 228);
			oddRowColor = Color.rgb(255, 0, 128);
			break;
		}

		// Set Heading in the row
		tr.setBackgroundColor(oddRowColor);
		tr.setPadding(0, 0, 0, 0);
		tableRowParams.setMargins(2, 2, 2, 2);
		tr.setLayoutParams(tableRowParams);

		// Create Heading Content
		TextView hl = new TextView(this.getApplicationContext());
		TextView hr = new TextView(this.getApplicationContext());

		// Set font size for table view columns on views
		hl.setTextSize(objBilingualBibleApp.globalFontSize);
		hr.setTextSize(objBilingualBibleApp.globalFontSize);

		hl.setBackgroundColor(oddRowColor);
		hr.setBackgroundColor(oddRowColor);

		hl.setTypeface(Typeface.DEFAULT_BOLD);
		hr.setTypeface(Typeface.DEFAULT_BOLD);

		hl.setGravity(Gravity.CENTER);
		hr.setGravity(Gravity.CENTER);

		hl.setTextColor(Color.WHITE);
		hr.setTextColor(Color.WHITE);

		// Tamil text is drawn with this asset font on screen. It goes through
		// BaminiToUniCode.convertBaminiToUnicode whenever it leaves the app by share or copy.
		Typeface tamil_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/tamil.ttf");
		hl.setPadding(5, 10, 15, 10);
		hr.setPadding(15, 10, 5, 10);

		hl.setTypeface(tamil_font);
		hl.setText(getString(R.string.strLanguage1));
		hr.setText(getString(R.string.strLanguage2));


		// Add TextViews to row
		tr.addView(hl, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		tr.addView(hr, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		// Add row to table
		tblLytBibleVerses.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		/* We are going to add 2 columns to each new row. */
		int size = arrEnglishData.size();
		
		for (int i = 0; i < size; i++)
		{
			//  Create a new row to be added.
			TableRow rowBibleVerses = new TableRow(this);
			rowBibleVerses.setLayoutParams(tableRowParams);
			// The row id is the 0-based verse index. addSelectedBibleVerse stores it, share and
			// copy use it to index arrTamilData and arrEnglishData, and they add 1 to show the
			// verse number, so index 0 prints as verse 1.
			rowBibleVerses.setId(i);

			// Create the Tamil and English verse text views
			TextView tl = new TextView(this.getApplicationContext());
			TextView tr2 = new TextView(this.getApplicationContext());

			// Set font size for table view columns on views
			tl.setTextSize(objBilingualBibleApp.globalFontSize);
			tr2.setTextSize(objBilingualBibleApp.globalFontSize);

			//Chnage the font to tamil
			tl.setTypeface(tamil_font);
			tl.setTextColor(Color.BLACK);
			tr2.setTextColor(Color.BLACK);
			tl.setPadding(5, 10, 15, 10);
			tr2.setPadding(15, 10, 5, 10);

			// Add verse text
			tl.setText(arrTamilData.get(i));
			tr2.setText(arrEnglishData.get(i));

			// Add TextViews to row
			rowBibleVerses.addView(tl, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			rowBibleVerses.addView(tr2, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

			/* Alternate row background colors */
			if(i % 2 == 0) {
				rowBibleVerses.setBackgroundColor(evenRowColor);
				tl.setBackgroundColor(evenRowColor);
				tr2.setBackgroundColor(evenRowColor);
			} else {
				rowBibleVerses.setBackgroundColor(Color.WHITE);
				tl.setBackgroundColor(Color.WHITE);
				tr2.setBackgroundColor(Color.WHITE);
			}

			/* Listen for clicks on rows */
			rowBibleVerses.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// on selection of particular row, add the row for sharing the content
					addSelectedBibleVerse(v);
				}
			});

			/* Add row to TableLayout. */
			tblLytBibleVerses.addView(rowBibleVerses, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			/* Add Separator to the Table. */
			View vSpacer = new View(this);
			// A 1-pixel-high view between rows acts as the separator line.
			vSpacer.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			vSpacer.setBackgroundColor(Color.rgb(51, 51, 151));
			tblLytBibleVerses.addView(vSpacer);
		}

		// swipe the table view to move prev / next
		tblLytBibleVerses.setOnTouchListener(new OnSwipeTouchListener(BibleVersesActivity.this) {
			@Override
			public void onSwipeLeft() {
				moveNext();
			}

			@Override
			public void onSwipeRight() {
				movePrev();
			}
		});
	}

	private void shareVerse() {
		// Display option menu for share (Image, Text)
		final int[] selectedItems=new int[1];

		CharSequence[] items={"Text", "Image (Facebook) "};
		AlertDialog.Builder builder=new AlertDialog.Builder(this);  
		builder.setTitle("Select the share content type");  
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {  

			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				selectedItems[0] = which;  
			}
		}).

		setPositiveButton("OK", new DialogInterface.OnClickListener() {  

			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				//Call the function on selection of item
				shareBibleVerses(selectedItems[0]);
			}

		}).

		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  

			@Override  
			public void onClick(DialogInterface dialog, int which) {  

			}  
		});  

		AlertDialog dialog=builder.create();// create the alertDialog using builder class  
		dialog.show();// show the dialog on screen 
	}

	private void shareBibleVerses(int itemId) {
		// Item 1 is the screenshot and item 0 is text, in the order of the items array in
		// shareVerse.
		if(itemId == 1) {
			// Share image as screen shot to other apps

			// get the root view
    		View v1 = rootView.getRootView();
    		// The bitmap is copied while the drawing cache is enabled. Disabling the cache
    		// afterwards releases it.
    		v1.setDrawingCacheEnabled(true);
    		// create bitmap screen capture
    		Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
    		v1.setDrawingCacheEnabled(false);

			String imgName = "bilingualbible.png";
    		String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots"; 
    		File imageFile = new File(mPath); 

    		if (!imageFile.exists()) { 
    			imageFile.mkdirs(); 
    		}

    		OutputStream fOut = null;
    		// The file name is fixed, so each image share overwrites the previous screenshot.
    		imageFile = new File(imageFile, imgName); 

    		try { 
				fOut = new FileOutputStream(imageFile); 
    			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut); 
   				fOut.flush(); 
   				fOut.close();
    		} catch (FileNotFoundException e) { 
       			e.printStackTrace(); 
       			Toast.makeText(getBaseContext(), "Screenshot could not be saved", Toast.LENGTH_SHORT).show();
       			return;
   			} catch (Exception e) { 
   				e.printStackTrace(); 
   				Toast.makeText(getBaseContext(), "Screenshot could not be saved", Toast.LENGTH_SHORT).show();
   				return;
    		}

    		Uri uri = Uri.fromFile(imageFile); 
    		Intent share = new Intent(); 
    		share.setAction(Intent.ACTION_SEND); 
    		share.setType("image/*"); 
    		share.putExtra(Intent.EXTRA_SUBJECT, "English Tamil KJV Bible");
    		share.putExtra(Intent.EXTRA_TEXT, "You can download English Tamil KJV Bible Android Application from Google Play Store.Click here (https://play.google.com/store/apps/details?id=com.ralberex.bilingualbible) to download the application");

    		share.putExtra(Intent.EXTRA_STREAM, uri); 
    		startActivity(Intent.createChooser(share, "Share Screenshot"));
		} else if(itemId == 0) {
			StringBuilder shareContent = new StringBuilder();

			int size = selectedBibleVerses.size();
			if(size <= 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
				alertDialog.setMessage("Select at least one verse to share")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog alert = alertDialog.create();
				alert.show();
			} else {
				// set the title
				shareContent.append("*").append(spinnerBooks.getSelectedItem().toString()).append("* *Chapter* ").append(spinnerChapter.getSelectedItem().toString()).append("\n\n");
				// Sorting puts verses in chapter order whatever order they were tapped in.
				Collections.sort(selectedBibleVerses);
				// Append both Language contents selected as Text content
				for(int i=0; i < size; i++) {
					// Append Tamil Content
					shareContent.append(BaminiToUniCode.convertBaminiToUnicode(arrTamilData.get(selectedBibleVerses.get(i))));
					shareContent.append("\n");
					// Append English Content
					shareContent.append(arrEnglishData.get(selectedBibleVerses.get(i)));
					shareContent.append("\n\n");
				}
				shareContent.append("<a href=\"https://play.google.com/store/apps/details?id=com.ralberex.bilingualbible\"> \nShared from *English/Tamil Bilingual Bible* </a>");

				Intent share = new Intent(Intent.ACTION_SEND); 
				share.setType("text/*"); 
				share.putExtra(Intent.EXTRA_TEXT, shareContent.toString());
				startActivity(Intent.createChooser(share, "Share using"));
			}
		}
	}

	private void copyVerseToClipboard() {
		int size = selectedBibleVerses.size();
		if(size <= 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );

			alertDialog.setMessage("Select at least one verse to copy")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			AlertDialog alert = alertDialog.create();
			alert.show();
		} else {
			// Display option menu for copy (Text, HTML)
			final int[] selectedItems=new int[1];

			CharSequence[] items={"Text", "HTML"};
			AlertDialog.Builder builder=new AlertDialog.Builder(this);  
			builder.setTitle("Copy as Text or HTML");  
			builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {  

				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					selectedItems[0] = which;  
				}
			}).

			setPositiveButton("OK", new DialogInterface.OnClickListener() {  

				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					//Call the function on selection of item
					copyContent(selectedItems[0]);
				}

			}).

			setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  

				@Override  
				public void onClick(DialogInterface dialog, int which) {  

				}  
			});  

			AlertDialog dialog=builder.create();// create the alertDialog using builder class  
			dialog.show();// show the dialog on screen

		}
	}

	private void copyContent(int itemId) {
		// create the content based on selection
		if(itemId == 0) {	// Copy as Text
			// create the content with newlines
			StringBuilder shareContent = new StringBuilder();

			int size = selectedBibleVerses.size();
			Collections.sort(selectedBibleVerses);
			// A single verse gets a reference with its verse number in each language. Several
			// verses share one heading, and text mode then prints no verse numbers.
			if(size == 1) {
				shareContent.append(BaminiToUniCode.convertBaminiToUnicode(objBilingualBibleApp.arrAllBooksReference_ta[spinnerBooks.getSelectedItemPosition()])).append(" ").append(spinnerChapter.getSelectedItem().toString()).append(":");
				shareContent.append(selectedBibleVerses.get(0) + 1).append("\n");
				shareContent.append(BaminiToUniCode.convertBaminiToUnicode(arrTamilData.get(selectedBibleVerses.get(0))));
				shareContent.append("\n\n");

				shareContent.append("\n").append(spinnerBooks.getSelectedItem().toString()).append(" ").append(spinnerChapter.getSelectedItem().toString()).append(":").append(selectedBibleVerses.get(0) + 1).append("\n").append(arrEnglishData.get(selectedBibleVerses.get(0)));
				shareContent.append("\n\n");
			} else {
				shareContent.append("\n").append(spinnerBooks.getSelectedItem().toString()).append("/").append(BaminiToUniCode.convertBaminiToUnicode(objBilingualBibleApp.arrAllBooksReference_ta[spinnerBooks.getSelectedItemPosition()])).append(" ").append(spinnerChapter.getSelectedItem().toString()).append("\n\n");

				//Append all selected verse content in the current chapter
				for(int i=0; i < size; i++) {
					// Append Tamil Content
					shareContent.append(BaminiToUniCode.convertBaminiToUnicode(arrTamilData.get(selectedBibleVerses.get(i))));
					shareContent.append("\n");
					// Append English Content
					shareContent.append(arrEnglishData.get(selectedBibleVerses.get(i)));
					shareContent.append("\n\n");
				}
			}
			strCopyVerseContent = shareContent.toString();
		} else if(itemId == 1) {	// Copy as HTML
			// Create the content in HTML for email clients to display richly formatted
			StringBuilder shareHTMLContent = new StringBuilder();

			int size = selectedBibleVerses.size();
			if(size == 1) {
				shareHTMLContent.append("<br>").append(BaminiToUniCode.convertBaminiToUnicode(objBilingualBibleApp.arrAllBooksReference_ta[spinnerBooks.getSelectedItemPosition()])).append(" ").append(spinnerChapter.getSelectedItem().toString()).append(":");
				shareHTMLContent.append(selectedBibleVerses.get(0) + 1).append("<br>");
				shareHTMLContent.append(BaminiToUniCode.convertBaminiToUnicode(arrTamilData.get(selectedBibleVerses.get(0))));
				shareHTMLContent.append("<br><br>");

				shareHTMLContent.append(spinnerBooks.getSelectedItem().toString()).append(" ").append(spinnerChapter.getSelectedItem().toString()).append(":").append(selectedBibleVerses.get(0) + 1).append("<br>").append(arrEnglishData.get(selectedBibleVerses.get(0)));
				shareHTMLContent.append("<br><br>");
			} else {
				// In HTML mode each verse line is prefixed with its 1-based number instead.
				shareHTMLContent.append("<h3>").append(spinnerBooks.getSelectedItem().toString()).append(" Chapter ").append(spinnerChapter.getSelectedItem().toString()).append("<br><br>").append("</h3>");
				Collections.sort(selectedBibleVerses);

				shareHTMLContent.append("<h4>");
				//Append all selected verse content in the current chapter
				for(int i=0; i < size; i++) {
					// Append Tamil Content
					shareHTMLContent.append((selectedBibleVerses.get(i) + 1) + " " + BaminiToUniCode.convertBaminiToUnicode(arrTamilData.get(selectedBibleVerses.get(i))));
					shareHTMLContent.append("<br>");
					// Append English Content
					shareHTMLContent.append((selectedBibleVerses.get(i) + 1) + " " + arrEnglishData.get(selectedBibleVerses.get(i)));
					shareHTMLContent.append("<br><br>");
				}
				shareHTMLContent.append("</h4>");
			}

			strCopyVerseContent = shareHTMLContent.toString();
		}

		// On completion show a toast message - Copied to clipboard successfully
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = itemId == 1 ? ClipData.newHtmlText("Copied Text", Html.fromHtml(strCopyVerseContent), strCopyVerseContent)
				: ClipData.newPlainText("Copied Text", strCopyVerseContent);
		clipboard.setPrimaryClip(clip);

		//display message
		Toast.makeText(getBaseContext(), "Verse Copied to Clipboard Successfully", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tapping a row toggles it. Selected verses are kept in selectedBibleVerses and shown
	 * underlined.
	 */
	private void addSelectedBibleVerse(View v) {
		// get the row view
		TableRow tr = (TableRow) v;

		// access column TextViews of the row
		TextView tl = (TextView) tr.getChildAt(0);
		TextView tr2 = (TextView) tr.getChildAt(1);

		// if contains then remove and clear the underline, else add and underline the text
		if(selectedBibleVerses.contains(v.getId())) {
			// remve id from selection list
			selectedBibleVerses.remove(Integer.valueOf(v.getId()));
			// remove the underline
			tl.setPaintFlags(0);
			tr2.setPaintFlags(0);
		}
		else {
			// add id to selection list
			selectedBibleVerses.add(Integer.valueOf(v.getId()));

			// underline the textviews
			tl.setPaintFlags(tl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			tr2.setPaintFlags(tr2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		}
	}

	private void movePrev() {
		//if back button pressed, load previous book chapter contents
		objBilingualBibleApp.selectedBookChapter = objBilingualBibleApp.selectedBookChapter - 1;
		// Going back from chapter 1 wraps to the last chapter of the current book.
		if(objBilingualBibleApp.selectedBookChapter == 0) {
			objBilingualBibleApp.selectedBookChapter = objBilingualBibleApp.totalChaptersOnSelectedBook;
		}
		spinnerChapter.setSelection(objBilingualBibleApp.selectedBookChapter - 1);
		setBilingualBible();
	}

	private void moveNext() {
		// if forward button pressed, load next book chapter contents
		if(objBilingualBibleApp.selectedBookChapter < objBilingualBibleApp.totalChaptersOnSelectedBook) {
			// Spinner positions are 0-based and chapters 1-based, so passing the current chapter
			// number selects the next chapter: chapter 3 selects position 3, which is chapter 4.
			// From the last chapter, position 0 wraps to chapter 1.
			spinnerChapter.setSelection(objBilingualBibleApp.selectedBookChapter);
		}
		else {
			spinnerChapter.setSelection(0);
		}
		objBilingualBibleApp.selectedBookChapter = objBilingualBibleApp.selectedBookChapter + 1;
		if(objBilingualBibleApp.selectedBookChapter > objBilingualBibleApp.totalChaptersOnSelectedBook) {
			objBilingualBibleApp.selectedBookChapter = 1;	
		}
		setBilingualBible();
	}

	private void movePrevBook() {
		// if back button pressed, load the previous book content & select the book on spinner
		objBilingualBibleApp.selectedBibleBook = objBilingualBibleApp.selectedBibleBook - 1;
		// Going back from book 1 wraps to 73, the same upper bound at which moveNextBook wraps to
		// 1.
		if(objBilingualBibleApp.selectedBibleBook == 0) {
			objBilingualBibleApp.selectedBibleBook = 73;
		}
		// The chapter resets to 1 and the chapter count is recomputed for the new book before
		// loading. Otherwise the chapter wrap would use the old book's count.
		objBilingualBibleApp.selectedBookChapter = 1;
		spinnerBooks.setSelection(objBilingualBibleApp.selectedBibleBook - 1, true);
		spinnerChapter.setSelection(0);

		objBilingualBibleApp.totalChaptersOnSelectedBook = objBilingualBibleApp.bookChapterCount[objBilingualBibleApp.selectedBibleBook - 1];
		setBilingualBible();
	}

	private void moveNextBook() {
		// if forward button pressed, load the next book contents & select the book on spinner
		objBilingualBibleApp.selectedBibleBook = objBilingualBibleApp.selectedBibleBook + 1;
		// Going past book 73 wraps to the first book.
		if(objBilingualBibleApp.selectedBibleBook == 74) {
			objBilingualBibleApp.selectedBibleBook = 1;

		}
		spinnerBooks.setSelection(objBilingualBibleApp.selectedBibleBook - 1, true);
		objBilingualBibleApp.selectedBookChapter = 1;
		spinnerChapter.setSelection(0);

		objBilingualBibleApp.totalChaptersOnSelectedBook = objBilingualBibleApp.bookChapterCount[objBilingualBibleApp.selectedBibleBook - 1];
		setBilingualBible();
	}

	private void setupAdmob() {
		
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		// Update the app's configuration to add new device id for test ad requests.
		RequestConfiguration requestConfiguration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(
								Arrays.asList(
										"71FD5BE67CC1163A15B5564FA4AE0AA7",
										"11749588821FC6DDA02EFF9BC4BA01AC",
										"TEST_EMULATOR"))
						.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
		
		// Gather a valid banner size for the device.
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after layout, so the container reports its real width.
        // getAdSize falls back to the screen width if it still reads 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
	}

	private FrameLayout adContainerView;
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	private void loadBanner() {
		// Create a new ad view.
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);

		// Replace ad container with new ad view.
		adContainerView.removeAllViews();
		adContainerView.addView(adView);

		// Scale the ad's size depends on the device
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;
		float adWidthPixels = adContainerView.getWidth();

		// If the ad hasn't been laid out, default to the full screen width.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		// Dividing by the density converts pixels to dp, because the adaptive banner API takes a
		// width in dp: a 1080 px container at density 2.75 gives 392.
		int adWidth = (int) (adWidthPixels / density);

		// Get an anchored adaptive banner ad size at the device's current orientation.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Finishing first keeps only the full-screen instance on the back stack.
	 */
	private void fullScreenView() {
		finish();
		Intent myIntent = new Intent(BibleVersesActivity.this, BibleVersesActivity.class);
		myIntent.putExtra("fullscreen",1);
		BibleVersesActivity.this.startActivity(myIntent);
	}
}
