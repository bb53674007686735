/*
 * Fills the restored-image grid from activity.items, with the count taken from activity.itemCount.
 * getView inflates item_restored cells and caches their views in a tag holder, then shows a year
 * and month strip for header entries or a thumbnail and size label for image entries. The
 * SectionIndexer methods map between grid positions and activity.sections.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import joedev.recovry.R;

public class RestoredAdapter extends ArrayAdapter<GalleryItem> implements SectionIndexer {
	final RestoredActivity activity;
	private LayoutInflater inflater = null;

	public RestoredAdapter(RestoredActivity a, Context context, List<GalleryItem> entries) {
		super(context, R.layout.item_restored, entries);
		activity = a;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Positions up to itemCount are requested; a position past items.size() throws inside
		// getView's try, and the cell is returned without being filled.
		return activity.itemCount;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section past the end is clamped to the last one: with 5 sections, section 7 maps to
		// sections[4].index.
		if (section>=activity.sections.length) {
			section = activity.sections.length-1 ;
		}

		return activity.sections[section].index;
	}

	@Override
	public int getSectionForPosition(int position) {
		return getItem(position).sectionIndex;
	}

	@Override
	public Object[] getSections() {
		return activity.sections;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GridViewHolder holder = null;

		try {
			if (convertView == null) {
				v = inflater.inflate(R.layout.item_restored, null);

				holder = new GridViewHolder(activity);
				holder.container = (RelativeLayout) v.findViewById(R.id.rlt_frame);
				// Only newly inflated cells get their height set, so a recycled cell keeps the
				// thumbnailHeight it was made with.
				holder.container.getLayoutParams().height = activity.thumbnailHeight;
				holder.thumbnail = (ImageView) v.findViewById(R.id.img_thumbnail);
				holder.sizeLabel = (TextView) v.findViewById(R.id.txt_btmSize);
				holder.dateFrame = (LinearLayout) v.findViewById(R.id.lnr_date) ;
				holder.yearLabel = (TextView) v.findViewById(R.id.txt_year) ;
				holder.monthLabel = (TextView) v.findViewById(R.id.txt_month) ;
				v.setTag(holder);
			} else {
				holder = (GridViewHolder) v.getTag();
			}

			GalleryItem item = activity.items.get(position);
			// A reused holder gets the current position, since the click path reads the holder
			// from the cell's tag.
			holder.position = position;

			if (item.isHeader)
			{
				holder.dateFrame.setVisibility(View.VISIBLE);
				holder.yearLabel.setText(item.yearLabel);
				holder.monthLabel.setText(item.monthLabel);
			}
			else
			{
				holder.dateFrame.setVisibility(View.GONE);
				if (item.thumbnail != null) {
					holder.thumbnail.setImageBitmap(item.thumbnail);
					holder.thumbnail.setVisibility(View.VISIBLE);
				} else {
					holder.thumbnail.setVisibility(View.INVISIBLE);
				}
				// At 90 or 270 degrees the stored sides are swapped so the label matches the
				// turned image: 4000 x 3000 at 90 shows 3000 x 4000.
				if (item.rotation == 0 || item.rotation == 180) {
					holder.sizeLabel.setText(item.width + " x " + item.height);
				} else {
					holder.sizeLabel.setText(item.height + " x " + item.width);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header cells cannot be clicked; positions past items.size() are reported enabled without
		// reading an item.
		return position < activity.items.size() ? !getItem(position).isHeader : true;
	}
}
