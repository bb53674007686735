/*
 * Backs the 4-column selection grid with the activity's own cells list, reusing each inflated cell
 * through a holder kept in its tag. Each bind reads the cell's current state, so a
 * notifyDataSetChanged from the decode thread or from a tap shows new thumbnails and selection
 * marks.
 */
package bravatro.restoreimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import joedev.recovry.R;

/**
 * The cells of ImgActivity's grid: month headers and images, a placeholder until an image's
 * thumbnail is decoded and an icon on each selected image.
 */
class ImgAdapter extends ArrayAdapter<GalleryItem> {
    final ImgActivity activity;
    private final LayoutInflater inflater;

    ImgAdapter(ImgActivity activity) {
        // Passing activity.cells ties getCount to that same list.
        super(activity, R.layout.item_img, activity.cells);
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_img, null);
            holder = new ImgItemHolder(activity);
            holder.frame = (RelativeLayout) convertView.findViewById(R.id.rlt_frame);
            // Fixes the cell height to cellSize, a quarter of the screen width.
            holder.frame.getLayoutParams().height = activity.cellSize;
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            holder.placeholder = (ImageView) convertView.findViewById(R.id.img_placeholder);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.dateFrame = (RelativeLayout) convertView.findViewById(R.id.rlt_date);
            holder.yearText = (TextView) convertView.findViewById(R.id.txt_year);
            holder.monthText = (TextView) convertView.findViewById(R.id.txt_month);
            convertView.setTag(holder);
        } else {
            holder = (ImgItemHolder) convertView.getTag();
        }
        GalleryItem cell = activity.cells.get(position);
        holder.position = position;
        holder.dateFrame.setVisibility(cell.isHeader ? View.VISIBLE : View.GONE);
        holder.yearText.setText(cell.yearLabel);
        holder.monthText.setText(cell.monthLabel);
        // A null thumbnail, for an image not yet decoded, clears whatever the recycled view showed
        // while the placeholder appears.
        holder.thumbnail.setImageBitmap(cell.thumbnail);
        holder.placeholder.setVisibility(cell.isHeader || cell.thumbnail != null ? View.INVISIBLE : View.VISIBLE);
        // An image cell's mediaId is its index in images, the same Integer form stored in
        // selected.
        holder.icon.setVisibility(!cell.isHeader && activity.selected.contains((int) cell.mediaId) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header cells are disabled, so a tap on one never reaches the grid's click listener and
        // never toggles a selection.
        return !activity.cells.get(position).isHeader;
    }
}
