/*
 * Runs restore() on one entry or on every entry of FolderActivity.itemList in the background while
 * a progress panel counts up. The constructor touches views, so it must be created on the UI
 * thread; it shows the panel and sets the bar maximum to 1 for a single index or to the list size
 * otherwise. processItems increments the shared counter and publishes before each restore, then
 * sets finished and publishes once more; updateProgress draws count and percentage or, on that
 * last update, hides the panel and refreshes the folder adapter.
 */
package bravatro.restoreimage;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import joedev.recovry.R;

public class ProgressLoadTask extends AsyncTask<Void, Void, Void> {
	private Activity activity ;
	private TextView countText ;
	private TextView percentText ;
	private ProgressBar progressBar ;
	private int targetIndex = -1 ;
	private int total ;
	private int progress;
	private boolean finished = false ;

	public ProgressLoadTask(Activity activity, Animation backAnimation, Animation openAnimation, int index) {
		this.activity = activity ;
		this.activity.findViewById(R.id.rlt_prgBar).setVisibility(View.VISIBLE);
		this.activity.findViewById(R.id.rlt_prgBar).startAnimation(backAnimation);
		this.activity.findViewById(R.id.lnr_prgBarAnim).startAnimation(openAnimation);

		progressBar = (ProgressBar)this.activity.findViewById(R.id.prgBar);
		this.targetIndex = index ;
		// A negative index means every entry is restored.
		total = targetIndex >= 0 ? 1 : FolderActivity.itemList.size() ;
		progressBar.setMax(total) ;
		progressBar.setProgress(0) ;
		((TextView)this.activity.findViewById(R.id.txt_max)).setText("/"+total);
		progress = 0;
		percentText = (TextView)this.activity.findViewById(R.id.txt_per);
		percentText.setText("0%") ;
		countText = (TextView)this.activity.findViewById(R.id.txt_prg);
		countText.setText("0") ;
		finished = false ;
	}

	protected Void processItems(Void... args) {
		try
		{
			if (targetIndex >= 0) {
				progress++ ;
				publishProgress();
				FolderActivity.itemList.get(targetIndex).restore() ;
			} else {
				for (AdItem item : FolderActivity.itemList)
				{
					progress++ ;
					publishProgress();
					item.restore() ;
				}
			}
		}
		catch(Exception e)
		{
			// An exception from any restore ends the loop early, but the final update below still
			// hides the panel.
			e.printStackTrace();
		}
		finished = true ;
		publishProgress();
		return null;
	}

	protected void updateProgress(Void... args) {
		if (finished) {
			this.finished = false ;
			this.activity.findViewById(R.id.rlt_prgBar).setVisibility(View.GONE);
			RestoreActivityBase.folderAdapter.notifyDataSetChanged() ;
		} else {
			progressBar.setProgress(progress) ;
			countText.setText(""+progress);
			// total/100f is items per percent, e.g. 3 of 4 done gives 3/0.04 = 75%.
			percentText.setText((int)(progress/(total/100f))+"%") ;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return processItems(params) ;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values) ;
	}
}
