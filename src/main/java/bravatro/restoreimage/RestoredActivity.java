/*
 * Shows restored images in a four-column grid with month headers and opens a detail panel for one
 * selected image, from which it can be deleted or handed to outside apps that edit its size or
 * date. Overlay panels for the detail, delete prompt, app list and restore message are shown by
 * toggling visibility with shared open and back animations, and the back key closes the first
 * visible one in a fixed order. The list is rebuilt by starting a GalleryLoader task on create,
 * after a delete, and on resume after an outside editor returns, which static flags signal.
 */
package bravatro.restoreimage;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;

import joedev.recovry.R;

public class RestoredActivity extends Activity {
	/**
	 * Chosen in onCreate from the locale's date order; stays null if that setup throws, and
	 * showSelectedImage catches the failure that follows when formatting.
	 */
	private DateFormat dateFormat;
	private Handler handler = new Handler();
	/**
	 * Posted on handler from onCreate so the restore message appears 700 ms after the screen
	 * opens.
	 */
	private final Runnable restoreMessageTask = new RestoreMessageRunner(this) ;
	/**
	 * Grid entries, headers included; loadItems replaces it with a new empty list before each
	 * reload, and the adapter indexes it by position.
	 */
	ArrayList<GalleryItem> items;
	Animation backAnimation;
	Animation openAnimation;
	DateHeader[] sections;
	GridView grid = null;
	/**
	 * Image shown in the detail panel; every detail action and both editor-return handlers read
	 * it, so it must be set before any of them run.
	 */
	GalleryItem selected = null;
	RestoredAdapter adapter;
	/**
	 * Above zero, onCreate shows the restore message with this count and then sets it to -2, so
	 * the message appears only once per restore.
	 */
	public static int restoredCount = -1;
	/**
	 * Static so they outlast this activity while an outside editor is in front; each is set only
	 * after that editor launches.
	 */
	public static boolean sizeEditorReturned = false;
	public static boolean dateEditorReturned = false;
	/**
	 * False means the detail date line appends the time as kk:mm:ss after the locale date; true
	 * means dateFormat is a date-time format and nothing is appended.
	 */
	boolean timeHidden;
	/**
	 * Cell height in pixels; onCreate replaces it with a quarter of the display width minus 3.
	 */
	int thumbnailHeight = 89;
	/**
	 * Count the adapter reports to the grid; it is read instead of items.size().
	 */
	int itemCount;
	/**
	 * onCreate sets it to yyyy/MM when the locale puts the year first and MM/yyyy when the day
	 * comes first.
	 */
	String datePattern = "MM/yyyy";

	/**
	 * Decodes the file in two passes: a bounds-only pass to learn the size, then a real decode
	 * with an integer sample size. Example: a 3000 x 2000 image gives floor(3000/720) = 4, so it
	 * decodes at 750 x 500; any failure returns null.
	 */
	private Bitmap decodeSampled(File f) {
		Bitmap bmp = null;

		try {
			InputStream imageStream = new FileInputStream(f);
			BitmapFactory.Options options = new BitmapFactory.Options() ;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, options);
			// The first stream is consumed by the bounds pass, so a fresh stream is opened for the
			// real decode.
			imageStream.close() ;
			// sample down so that the longer side is about 720 px
			float sample = options.outWidth>=options.outHeight ? options.outWidth : options.outHeight ;
			int scale = (int) Math.floor(sample/720);
			options = new BitmapFactory.Options();

			// The extension comes from selected.path, not from f, so f is expected to be the
			// selected image's file; a path with no dot makes substring throw, which ends in a
			// null result.
			String extension = selected.path.substring(selected.path.lastIndexOf(".")).toLowerCase();
			if (extension.equals(".jpeg") || extension.equals(".jpg"))
			{
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			else
			{
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			}

			// A scale of 0 or 1, meaning the longer side is under 1440 px, leaves the decode at
			// full size.
			if (scale > 1){
				options.inSampleSize = scale;
			}

			InputStream imageStream2 = new FileInputStream(f);
			try {
				bmp = BitmapFactory.decodeStream(imageStream2, null, options);
			} finally {
				imageStream2.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			bmp = null;
		}

		return bmp;
	}

	/**
	 * Starts a new load into a fresh empty list; on Honeycomb and later the thread pool executor
	 * is used because plain execute() there runs tasks one at a time on a single background
	 * thread.
	 */
	private void loadItems() {
		items = new ArrayList<GalleryItem>();
		GalleryLoader gl = new GalleryLoader(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			gl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			gl.execute();
		}
	}

	/**
	 * Runs after the size editor returns: looks for an image whose path starts with the selected
	 * path minus its extension and whose datetaken lies strictly between dateTaken and dateTaken +
	 * 9, and reloads the grid only if one exists. For /p/a.jpg the pattern is /p/a%.
	 */
	private void reloadSameName() {
		// A name without a dot is matched whole.
		int dot = selected.path.lastIndexOf(".");
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				new String[] { "datetaken" }, 
				"_data like ? AND datetaken > ? AND datetaken < ?", 
				new String [] {
				selected.path.substring(0, dot < 0 ? selected.path.length() : dot)+"%", 
				String.valueOf(selected.dateTaken), 
				String.valueOf(selected.dateTaken + 9)}, "datetaken DESC");
		if (cursor.moveToFirst()) {
			loadItems() ;
		}
		cursor.close();
	}

	/**
	 * Re-reads datetaken for the selected media id; when it changed, updates the item, rewrites
	 * the date line with the same format as showSelectedImage and reloads the grid. indexOf finds
	 * the entry through the mediaId-based equals.
	 */
	private void refreshDate() {
		Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selected.mediaId);
		Cursor cursor = getContentResolver().query(imgUri, new String[] { "datetaken" }, null, null, null);
		if (cursor.moveToFirst()) {
			long newDate = cursor.getLong(cursor.getColumnIndex("datetaken"));
			if (newDate != selected.dateTaken) {
				selected.dateTaken = newDate;
				items.set(items.indexOf(selected), selected) ;
				((TextView)findViewById(R.id.txt_selectBtmDate)).setText(dateFormat.format(selected.dateTaken)+(!timeHidden ? " "+android.text.format.DateFormat.format("kk:mm:ss", selected.dateTaken):""));
				loadItems() ;
			}
		}
		cursor.close();
	}

	/**
	 * A null decode result (a file that no longer decodes) is shown as no image, unrotated.
	 */
	final void showSelectedImage() {
		File imgFile = new File(selected.path);
		Bitmap bmp = decodeSampled(imgFile);

		// Rotation is applied only to a decoded bitmap; a 90 or 270 degree turn swaps the bitmap's
		// width and height, while the size label keeps the stored width x height.
		if (selected.rotation!=0 && bmp != null) {
			Matrix mat = new Matrix();
			mat.postRotate(selected.rotation);
			bmp = Bitmap.createBitmap(bmp, 0,0, bmp.getWidth(), bmp.getHeight(), mat, true);
		}
		findViewById(R.id.lnr_select).setVisibility(View.VISIBLE);
		findViewById(R.id.lnr_select).startAnimation(backAnimation);
		findViewById(R.id.rlt_selectAnim).startAnimation(openAnimation);
		((ImageView)findViewById(R.id.img_select)).setImageBitmap(bmp);
		((TextView)findViewById(R.id.txt_selectBtmSize)).setText(selected.width+" x "+selected.height);

		// Formatting sits in its own try so a missing dateFormat leaves the date line unset while
		// the file name below is still shown.
		try{
			((TextView)findViewById(R.id.txt_selectBtmDate)).setText(dateFormat.format(selected.dateTaken)+(!timeHidden ? " "+android.text.format.DateFormat.format("kk:mm:ss", selected.dateTaken):""));
		}catch (Exception e){
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.txt_selectHeader)).setText(imgFile.getName()) ;
	}

	/**
	 * Opens the panel listing other apps, with the shared back and open animations.
	 */
	public void onClickApp(View view) {
		findViewById(R.id.lnr_app).setVisibility(View.VISIBLE) ;
		findViewById(R.id.lnr_app).startAnimation(backAnimation);
		findViewById(R.id.rlt_appAnim).startAnimation(openAnimation);
	}
	public void onClickAppClose(View view) {
		findViewById(R.id.lnr_app).setVisibility(View.GONE) ;
	}
	public void onClickCloseDelete(View view) {
		findViewById(R.id.lnr_delete).setVisibility(View.GONE) ;
	}
	public void onClickCloseRestoreMsg(View view) {
		findViewById(R.id.lnr_restoreMsg).setVisibility(View.GONE) ;
	}
	public void onClickCloseSelect(View view) {
		findViewById(R.id.lnr_select).setVisibility(View.GONE) ;
	}
	/**
	 * Sends the selected image's content URI to a fixed outside date editor with ACTION_SEND.
	 * dateEditorReturned is set only after startActivity returns, so onResume refreshes the date
	 * only when the editor actually launched; if launching throws, a store page is offered through
	 * a chooser instead.
	 */
	public void onClickDate(View view) {
		try {
			Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selected.mediaId);
			Intent editDateIntent = new Intent(Intent.ACTION_SEND);
			editDateIntent.setType("image/jpeg");
			editDateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			editDateIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
			editDateIntent.setClassName("net.bravatro.imagedateeditor", "net.bravatro.imagedateeditor.MainActivity");
			startActivity(editDateIntent);
			dateEditorReturned = true ;
		} catch (Exception e){
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fakecall");
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.image_date_editor)));
		}
	}
	public void onClickDelete(View view) {
		findViewById(R.id.lnr_delete).setVisibility(View.VISIBLE);
		findViewById(R.id.lnr_delete).startAnimation(backAnimation);
		findViewById(R.id.rlt_deleteAnim).startAnimation(openAnimation);
	}
	/**
	 * Deletes the selected image through the content resolver by media id and reports the outcome
	 * in a toast; both panels close and the grid reloads whether or not the delete succeeded.
	 */
	public void onClickDeleteDone(View view) {
		try
		{
			Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selected.mediaId);
			getContentResolver().delete(imgUri, null, null);
			Toast.makeText(this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
		}
		catch(Exception e)
		{
			Toast.makeText(this, getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
		}
		findViewById(R.id.lnr_delete).setVisibility(View.GONE);
		findViewById(R.id.lnr_select).setVisibility(View.GONE) ;
		loadItems() ;
	}
	/**
	 * Launches an outside app by fixed class name; if that throws, such as when the app is absent,
	 * its store page is opened through a chooser. The next two handlers follow the same pattern.
	 */
	public void onClickEnlargeCorrectImage(View view) {
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName("bravatro.enlargecorrectimage", "bravatro.enlargecorrectimage.MainActivity");
			startActivity(intent);
		}
		catch(Exception e)
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.volumemaxx");
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.enlarge_correct_image)));
		}
	}
	public void onClickImageDateEditor(View view) {
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName("net.bravatro.imagedateeditor", "net.bravatro.imagedateeditor.MainActivity");
			startActivity(intent);
		}
		catch(Exception e)
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fakecall");
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.image_date_editor)));
		}
	}
	public void onClickPrecisionRuler(View view)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName("bravatro.precisionruler", "bravatro.precisionruler.A");
			startActivity(intent);
		}
		catch(Exception e)
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.millionnew2016");
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.precision_ruler)));
		}
	}
	/**
	 * Like onClickDate but hands the image to an outside size editor and sets sizeEditorReturned,
	 * which makes onResume call reloadSameName.
	 */
	public void onClickSize(View view) {
		try {
			Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selected.mediaId);
			Intent editSizeIntent = new Intent(Intent.ACTION_SEND);
			editSizeIntent.setType("image/jpeg");
			editSizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			editSizeIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
			editSizeIntent.setClassName("bravatro.enlargecorrectimage", "bravatro.enlargecorrectimage.MainActivity");
			startActivity(editSizeIntent);
			sizeEditorReturned = true ;
		} catch (Exception e){
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.volumemaxx");
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.enlarge_correct_image)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restored);

		// With ads enabled the footer is shown at once; FooterAdListener hides it again if the ad
		// fails to load.
		if (!FolderActivity.adsDisabled) {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			findViewById(R.id.lnr_footer).setVisibility(View.VISIBLE) ;
			adView.setAdListener(new FooterAdListener(this)) ;
			adView.loadAd(adRequest);
		}

		backAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_back);
		openAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_open);

		if (RestoredActivity.restoredCount > 0) {
			((TextView)findViewById(R.id.txt_restoreMsg)).setText(getString(R.string.restore_finish, RestoredActivity.restoredCount));
			RestoredActivity.restoredCount = -2 ;
			handler.postDelayed(restoreMessageTask, 700);
		}

		// The first 'y' or 'd' in the locale order picks datePattern; any 'E' after that sets
		// timeHidden. Example: order y, M, d gives yyyy/MM with timeHidden false. If the lookup
		// throws, timeHidden becomes true and dateFormat stays null.
		try{
			boolean dateFound = false;
			char[] dateOrder = android.text.format.DateFormat.getDateFormatOrder(this);
			timeHidden = false ;

			for (char c : dateOrder)
			{
				if (!dateFound) {
					if (c =='y') {
						datePattern = "yyyy/MM" ;
						dateFound = true;
					}else if (c == 'd') {
						datePattern = "MM/yyyy" ;
						dateFound = true;
					}
				} else if (c == 'E') {
					timeHidden = true ;
				}
			}
			if (!timeHidden)
			{
				dateFormat = android.text.format.DateFormat.getDateFormat(this);
			}
			else
			{
				dateFormat = DateFormat.getDateTimeInstance() ;
			}
		} catch (Exception e) {
			timeHidden = true;
			e.printStackTrace();
		}

		// With four columns, a 1080 px wide display gives cells 1080/4 - 3 = 267 px tall.
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		thumbnailHeight = window.getDefaultDisplay().getWidth()/4-3 ;

		((TextView)findViewById(R.id.txt_path)).setText(getString(R.string.restore_path)) ;
		grid = (GridView)findViewById(R.id.gridView1);
		grid.setNumColumns(4);
		grid.setOnItemClickListener(new ItemClickListener(this)) ;

		loadItems() ;
	}

	/**
	 * Back closes the first visible panel in the order delete, restore message, detail, app list,
	 * and finishes only when none is open; other keys return false and get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (findViewById(R.id.lnr_delete).getVisibility() == View.VISIBLE) {
				onClickCloseDelete(null) ;
			} else if (findViewById(R.id.lnr_restoreMsg).getVisibility() == View.VISIBLE) {
				onClickCloseRestoreMsg(null) ;
			} else if (findViewById(R.id.lnr_select).getVisibility() == View.VISIBLE) {
				onClickCloseSelect(null) ;
			} else if (findViewById(R.id.lnr_app).getVisibility() == View.VISIBLE) {
				onClickAppClose(null) ;
			} else {
				finish();
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * At most one flag is handled per resume, size before date; each is cleared before its reload
	 * so the reload runs once.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if(RestoredActivity.sizeEditorReturned)
		{
			RestoredActivity.sizeEditorReturned = false ;
			reloadSameName() ;
		}
		else if(RestoredActivity.dateEditorReturned)
		{
			RestoredActivity.dateEditorReturned = false ;
			refreshDate() ;
		}
	}
}
