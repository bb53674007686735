/*
 * One grid entry: an image with its media id, path, date taken and pixel size, or a month header
 * with year and month labels and a section index. Equality and hashing use mediaId alone, so all
 * header items, left at mediaId 0, count as equal.
 */
package bravatro.restoreimage;

import android.graphics.Bitmap;

public class GalleryItem
{
	public long mediaId, dateTaken = -1;
	public String path;
	public Bitmap thumbnail = null;
	public boolean isHeader = false;
	public int width, height, rotation, sectionIndex ;
	public String yearLabel, monthLabel;

	public GalleryItem(long mediaId, String path, long dateTaken, int w, int h)
	{
		this.mediaId = mediaId;
		this.path = path;
		this.dateTaken = dateTaken;
		this.width = w ;
		this.height = h ;
	}

	public GalleryItem(String year, String month, int index)
	{
		isHeader = true;
		this.yearLabel = year;
		this.monthLabel = month ;
		this.sectionIndex = index ;
	}

	@Override
	public boolean equals(Object o)
	{
		return ((this == o) || (o instanceof GalleryItem && this.mediaId == ((GalleryItem) o).mediaId));
	}

	@Override
	public int hashCode()
	{
		return (int)mediaId;
	}
}
