/*
 * Handles a folder-row tap when its selection animation starts, not when it ends. It flags on the
 * activity that an item was chosen, dims the frame, and looks up the row's item by the holder's
 * current position. An ad row reports the click to the matching native ad and opens its URL. A
 * folder with images opens ImgActivity with path, quality and count extras and is marked visited.
 * An empty folder shows a toast. Any other item only gets the dimmed background.
 */
package bravatro.restoreimage;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Toast;

import joedev.recovry.R;

/**
 * フォルダをクリックした時のアニメーション処理
 * (選択後は該当フォルダ内の画像一覧画面[ImgActivity]を表示する)
 *
 */
class ItemSelectAnimListener implements AnimationListener {
	final FolderItemClickListener parent;
	final FolderItemHolder holder;
	final int position;
	
	ItemSelectAnimListener(FolderItemClickListener parent, final FolderItemHolder holder, int position) {
		this.parent = parent;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animation animation) { }
	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) {
		parent.activity.noItemSelected = false;
		holder.frame.setBackgroundColor(0x60000000);
		AdItem item = RestoreActivityBase.folderRows.get(holder.position);
		if (item.adUrl != null) {
			//広告のクリックを通知してリンク先を開く
			try {
				// The activity tracks two native ads, and any ad row other than firstAdPosition
				// counts as the second.
				if (parent.activity.firstAdPosition == holder.position) {
					parent.activity.firstNativeAd.handleClick(null);
					parent.activity.firstAdClicked = true;
				} else {
					parent.activity.secondNativeAd.handleClick(null);
					parent.activity.secondAdClicked = true;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.adUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				parent.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.folder != null) {
			if (item.imageCount > 0) {
				Intent intent = new Intent(parent.activity, ImgActivity.class);
				// Rows before deviceFolderCount are device folders and the rest are SD card
				// folders; the extra is that label, then "-", then the folder name.
				intent.putExtra("print_path",
						(position < parent.activity.deviceFolderCount
								? parent.activity.getString(R.string.device) : parent.activity
										.getString(R.string.sdcard))
								+ "-" + item.folderName);
				// The low-quality setting sends 70 instead of 100, and the qty50 setting sends 20
				// instead of 100.
				intent.putExtra("quality", parent.activity.lowQualityEnabled ? 70 : 100);
				intent.putExtra("qty", parent.activity.qty50Enabled ? 20 : 100);
				intent.putExtra("folder_pos", holder.position);
				intent.putExtra("is_sdcard", position >= parent.activity.deviceFolderCount);
				parent.activity.startActivity(intent);
				parent.activity.imgActivityStarted = true;
				item.markVisited();
			} else {
				Toast.makeText(parent.activity,
						parent.activity.getString(R.string.zero_msg),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
