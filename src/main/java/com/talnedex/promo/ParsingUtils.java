package com.talnedex.promo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParsingUtils {

	/**
	 * Expects {"promo":[...]}, where each item needs u, t, pre and img, and desc defaults to "".
	 * Malformed JSON or a missing key stops parsing: the items parsed so far are returned and
	 * nothing is saved.
	 */
	public static List<PromoObj> parsePromoItemList(String res,Activity context) {
        List<PromoObj> items = new ArrayList<PromoObj>();

        try{
            JSONObject jObj = new JSONObject(res);
            JSONArray jItemArr = jObj.getJSONArray("promo");
            int lengthJsonArr = jItemArr.length();

            for(int index=0; index < lengthJsonArr; index++) {
                JSONObject jsonChildNode = jItemArr.getJSONObject(index);
                String url = jsonChildNode.getString("u");
                String title = jsonChildNode.getString("t");
                String premium = jsonChildNode.getString("pre");
                String image = jsonChildNode.getString("img");
                String description = "";

                if(jsonChildNode.has("desc")){
                    description = jsonChildNode.getString("desc");
                }

                PromoObj tmp = new PromoObj();
                tmp.setTitle(title.trim());
                tmp.setUrl(url);
                tmp.setPremium(premium);
                tmp.setImg(image);
                tmp.setDescription(description);

                items.add(tmp);
            }
            // An empty result leaves stored data and the update day as they were. Install status
            // is read before insertPromoItems, because that call deletes the rows holding it. The
            // day is recorded only once the rows are stored, so a failed store is retried.
            if(!items.isEmpty()){
                PromoItemDAO promoDao = new PromoItemDAO(context);
                promoDao.updateOldInstallAppStatus(items);
                promoDao.insertPromoItems(items);
                PreferenceUtils.commitPromoDataUpdatedDay(context, Utils.getCurrentDay());
            }

        }catch (final Exception ex){
        }

        return items;
	}
}
