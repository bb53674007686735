/*
 * Holds one donation product's display title, price text and numeric price, reshaping the title
 * into a two-line label.
 */
package bravatro.restoreimage;

/**
 * 課金項目のタイトルと価格を保持するオブジェクト<br>
 * "Trial Builder for Block 1"みたいなItem名の場合は1より後を除去する等、整形も行う
 *
 */
class DonationItem {
	final DonationActivity owner;
	String title, price;
	double priceValue;
	
	DonationItem(DonationActivity owner, int num, String title, String price, String priceMicros) {
		this.owner = owner;
		//Itemサフィックス整理
		int thisNum = title.indexOf("" + num);
		if (thisNum != -1) {
			// Cuts just after the first occurrence of the number, so with num 1, "Block 1 (x)"
			// becomes "Block 1".
			title = title.substring(0, thisNum + 1);
		}
		//" to "または" au "の位置で改行
		thisNum = title.indexOf(" to ");
		if (thisNum != -1) {
			// The space becomes a line break, turning "Give to dev" into "Give\nto dev"; " au " is
			// tried only without " to ".
			title = title.substring(0, thisNum) + "\n" + title.substring(thisNum + 1);
		} else {
			thisNum = title.indexOf(" au ");
			if (thisNum != -1) {
				title = title.substring(0, thisNum) + "\n" + title.substring(thisNum + 1);
			}
		}
		this.title = title;
		
		this.price = price;
		try {
			// Converts micro-units, so "1990000" gives 1.99; on a parse error priceValue stays 0.
			priceValue = (double)(Long.valueOf(priceMicros)) / 1000 / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
