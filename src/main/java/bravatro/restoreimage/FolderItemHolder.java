/*
 * Caches the child views of one folder-list row so recycled rows skip repeated lookups; position
 * records which folderRows entry the row currently shows.
 */
package bravatro.restoreimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * フォルダアイテムを構成する要素
 *
 */
public class FolderItemHolder {
	int position;
	RelativeLayout frame, inMobiAdview, section1, section2;
	View section3;
	LinearLayout adviewFrame;
	TextView dirName, btmCount;
	ImageView thumbnail1, thumbnail2, inMobiImage;
	TextView inMobiTitle, inMobiDescription;
}
