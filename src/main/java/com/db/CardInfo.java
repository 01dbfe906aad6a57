/*
 * Stores enterprise cards in the card table through DBHelper and reads them back as Card objects.
 * Each save stamps the card with the current time to the minute. The full list comes back in the
 * order the cards were first saved.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.Card;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 企业名片的存取。名片保存时记下保存的时间。
 */
public class CardInfo {
	public static void saveCard(Card card, Context context) {
		// The stamp is set on the caller's Card as well as stored, so after saving, the object
		// matches its row.
		card.setMaintainTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		ContentValues values = new ContentValues();
		values.put("id", card.getId());
		values.put("cardname", card.getCardname());
		values.put("maintainTime", card.getMaintainTime());
		// false keeps the other cards, and an id that already exists is updated in place.
		DBHelper.save(context, "card", values, false);
	}

	public static Card getcardByID(Context context, String id) {
		// Because the query is by primary key, the list holds at most one card and null means none
		// was found. A null id falls through to the full-table query and returns the first card
		// saved.
		List list = getCards(context, id);
		return list.isEmpty() ? null : (Card) list.get(0);
	}

	public static List getCards(Context context) {
		return getCards(context, null);
	}

	private static List getCards(Context context, String id) {
		List list = new ArrayList();
		for (ContentValues row : DBHelper.query(context, "card", id)) {
			Card card = new Card();
			card.setId(row.getAsString("id"));
			card.setCardname(row.getAsString("cardname"));
			card.setMaintainTime(row.getAsString("maintainTime"));
			list.add(card);
		}
		return list;
	}
}
