package bravatro.restoreimage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A month section of an image grid: where its header item stands and its label.
 */
class DateHeader {
    final int index;
    final String label;

    DateHeader(int index, String label) {
        this.index = index;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Appends item to items, after a header item when it starts a new month (items come newest
     * first), and sets its sectionIndex.
     */
    static void append(ArrayList<GalleryItem> items, ArrayList<DateHeader> sections, GalleryItem item, String datePattern) {
        // Sections split where this label changes, so datePattern sets their span. "yyyy/MM" gives
        // one per month.
        String label = new SimpleDateFormat(datePattern).format(item.dateTaken);
        // Only the last section is compared, so items must arrive sorted by date, or a month
        // repeats as a new section.
        if (sections.isEmpty() || !sections.get(sections.size() - 1).label.equals(label)) {
            // index is where the header item lands, just before this item.
            sections.add(new DateHeader(items.size(), label));
            items.add(new GalleryItem(new SimpleDateFormat("yyyy").format(item.dateTaken),
                    new SimpleDateFormat("MMM").format(item.dateTaken), sections.size() - 1));
        }
        item.sectionIndex = sections.size() - 1;
        items.add(item);
    }
}
