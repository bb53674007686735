/*
 * Groups the views of one image grid cell with its list position and the ImgActivity that owns the
 * cell.
 */
package bravatro.restoreimage;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ImgItemHolder {
	RelativeLayout frame;
	ImageView thumbnail;
	ImageView placeholder;
	int position;
	final ImgActivity owner;
	TextView monthText;
	TextView yearText;
	RelativeLayout dateFrame;
	ImageView icon;

	ImgItemHolder(ImgActivity owner) {
		this.owner = owner;
	}
}
