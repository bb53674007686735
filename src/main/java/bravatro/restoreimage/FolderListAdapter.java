/*
 * Supplies rows for the folder list from the shared RestoreActivityBase.folderRows list. getView
 * inflates a row only once, sizes it to the activity's cellSize and caches its views in a
 * FolderItemHolder. On every bind it resets visibility, then shows a section divider, an ad, or a
 * folder with thumbnails, name and image count. isEnabled keeps divider rows from being tapped, so
 * FolderItemClickListener only receives ad and folder rows.
 */
package bravatro.restoreimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import joedev.recovry.R;

/**
 * フォルダ一覧画面をListViewに表示させるためのAdapter
 *
 */
public class FolderListAdapter extends ArrayAdapter<AdItem> {
	final FolderActivity activity;
	protected LayoutInflater inflater;

	public FolderListAdapter(FolderActivity ac) {
		super(ac, R.layout.item_folder, RestoreActivityBase.folderRows);
		activity = ac;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//ViewHolderクラスで軽くする為に
		FolderItemHolder holder;
		if (convertView == null) {
			// Runs only for new rows; recycled views reuse the holder stored in their tag.
			convertView = inflater.inflate(R.layout.item_folder, null);
			holder = new FolderItemHolder();
		    holder.frame = (RelativeLayout) convertView.findViewById(R.id.rlt_frame);
		    // Content, frame and section3 heights equal cellSize, giving square rows.
		    convertView.findViewById(R.id.frm_contents).getLayoutParams().height = activity.cellSize;
		    holder.frame.getLayoutParams().height = activity.cellSize;
		    holder.dirName    = (TextView)  convertView.findViewById(R.id.txt_dirName);
			holder.btmCount   = (TextView)  convertView.findViewById(R.id.txt_btmCnt);
			holder.thumbnail1 = (ImageView) convertView.findViewById(R.id.img_thumbnail1);
			holder.thumbnail2 = (ImageView) convertView.findViewById(R.id.img_thumbnail2);
			
			holder.inMobiAdview = (RelativeLayout) convertView.findViewById(R.id.rlt_inMobiAdview);
			holder.inMobiTitle = (TextView) convertView.findViewById(R.id.txt_inMobiTitle);
			holder.inMobiDescription = (TextView) convertView.findViewById(R.id.txt_inMobiDescription);
			holder.inMobiImage = (ImageView) convertView.findViewById(R.id.img_inMobiImage);
			// The ad image width is set 54 pixels narrower than cellSize.
			holder.inMobiImage.getLayoutParams().width = activity.cellSize - 54;
			
			holder.adviewFrame = (LinearLayout) convertView.findViewById(R.id.lnr_AdviewFrame);
			
			holder.section1 = (RelativeLayout) convertView.findViewById(R.id.rlt_section1);
			holder.section2 = (RelativeLayout) convertView.findViewById(R.id.rlt_section2);
			holder.section3 = convertView.findViewById(R.id.view_section3);
			holder.section3.getLayoutParams().height = activity.cellSize;
			convertView.setTag(holder);
		} else {
			holder = (FolderItemHolder)convertView.getTag();
		}

		try {
			// Each visibility is reset on every bind, because a recycled row keeps whatever state
			// it had for its previous item.
			holder.adviewFrame.setVisibility(View.GONE);
			final AdItem thisItem = RestoreActivityBase.folderRows.get(position);
			// Stored so the click animation can look up this row's current item in folderRows.
			holder.position = position;
			
			holder.section1.setVisibility(View.GONE);
			holder.section2.setVisibility(View.GONE);
			holder.section3.setVisibility(View.GONE);
			// A negative sectionType marks a divider row: -1 and -2 show section1 or section2,
			// while -11 and -22 keep that section's space but leave it invisible. -3 shows
			// section3, and any other negative value shows nothing.
			if (thisItem.sectionType < 0) {
				//セクション用アイテムは区切りだけを表示して返却
				holder.frame.setVisibility(View.GONE);
				if (thisItem.sectionType == -1) {
					holder.section1.setVisibility(View.VISIBLE);
				} else if (thisItem.sectionType == -11) {
					holder.section1.setVisibility(View.INVISIBLE);
				} else if (thisItem.sectionType == -2) {
					holder.section2.setVisibility(View.VISIBLE);
				} else if (thisItem.sectionType == -22) {
					holder.section2.setVisibility(View.INVISIBLE);
				} else if (thisItem.sectionType == -3) {
					holder.section3.setVisibility(View.VISIBLE);
				}
			} else {
				holder.frame.setVisibility(View.VISIBLE);
				
				//InMobi広告を表示試行し、出来ない場合
				if (activity.showAd(holder, position, convertView, thisItem)) {
					return convertView;
				}
				
				holder.inMobiAdview.setVisibility(View.INVISIBLE);
				holder.thumbnail1.setImageBitmap(thisItem.thumbnail1);
				holder.thumbnail2.setImageBitmap(thisItem.thumbnail2);
				// Visited folders get a translucent black frame, and unvisited ones opaque blue.
				holder.frame.setBackgroundColor(thisItem.visited ? 0x60000000 : 0xFF2196F3);
				holder.dirName.setText(thisItem.folderName);
				holder.btmCount.setText(activity.getString(R.string.cnt, thisItem.imageCount));
				
			}
		} catch (Exception e) {
			// Errors are logged, and the row is returned in whatever state it had reached.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * リスト内のアイテムが選択可能か
	 */
	@Override
	public boolean isEnabled(int position) {
		// Only rows with sectionType 0 are enabled; positions past the end of folderRows report
		// true.
		if (position < RestoreActivityBase.folderRows.size()) {
			return getItem(position).sectionType == 0;
		}
		return true;
	}
}
