/*
 * Shared constants: intent extra keys, a preference key, default label texts, remote feed and
 * suggestion URL templates with their credentials, and store identifiers. Extras and preferences
 * are looked up by these exact strings, so the writing and reading sides must use the same
 * constant.
 */
package com.talnedex.promo;

public class Constants {

    public static final String BRAND_DEFAULT_TEXT  = "Select Brand";
    public static final String PRICE_RANGE_DEFAULT_TEXT = "Price Range";

    /**
     * Three distinct int ids; anything comparing or storing them relies on the values staying
     * unique.
     */
    public static final int ID_SE_BAIDU       = 0;
    public static final int ID_SE_SKULL       = 1;
    public static final int ID_SE_GOOGLE      = 2;

    public static final String PREFS_DEVICE_ID = "device_id";

    public static final String URL_ENCODE_CHARSET = "UTF-8";

    /**
     * Format pattern with four positional placeholders, filled in order %1$s to %4$s by
     * String.format; changing their count or order needs matching arguments wherever it is
     * formatted.
     */
    public static final String USER_AGENT_PATTERN = "Mozilla/5.0 (Linux; U; Android %1$s; %2$s; %3$s Build/%4$s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ITEM_STRING = "item_string";

    public static final String EXTRAS_ITEM_ID = "item_id";
    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_IMAGE_URL= "image_url";
    public static final String EXTRAS_LOWEST_PRICE ="lowest_price";

    public static final String EXTRAS_CATEGORY_ID ="category_id";
    public static final String EXTRAS_CATEGORY_NAME ="category_name";
    public static final String EXTRAS_CATEGORY_SLUG ="category_slug";

    public static final String EXTRAS_GENRE_ID ="genre_id";
    public static final String EXTRAS_GENRE_NAME ="genre_name";

    public static final String EXTRAS_WEBSITE ="website";
    public static final String EXTRAS_PARTENT_ID ="parent_id";
    public static final String VIDEO_ID = "video_id";

    public static final String PROMO_ITEMS_URL ="http://promo.example/promoitems/vignanam/vignanam.encodedjson";

    /**
     * Templates for String.format: the category URL takes one %s and the product URL takes two,
     * filled in order.
     */
    public static final String BASE_URL_CATEGORY = "http://api.pricecheckindia.com/feed/product/%s.json";
    public static final String BASE_URL_PRODUCT = "http://api.pricecheckindia.com/feed/product/%s/%s.json";

    public static final String PARAM_USERNAME = "user" ;
    public static final String PARAM_KEY = "key" ;

    /**
     * The prefix ends in q=, so the query text is appended directly and needs URL-encoding first,
     * for example with URL_ENCODE_CHARSET.
     */
    public static final String GOOGLE_SEARCH_SU = "http://suggestqueries.google.com/complete/search?oderby=viewCount&time=all_time&max-results=10&hl=en&ds=yt&client=youtube&hjon=t&cp=1&q=";

    public static final String PRICE_CHECK_INDIA_API_USERNAME = "example_user";
    public static final String PRICE_CHECK_INDIA_API_KEY = "YOUR_API_KEY";

    /**
     * Store identifiers, all lower case with no spaces; matching against them with equals is exact
     * and case-sensitive.
     */
    public static final String ONLINE_STORE_SNAP_DEAL = "snapdeal";
    public static final String ONLINE_STORE_HOME_SHOPEE = "homeshop18";
    public static final String ONLINE_STORE_FLIPKART = "flipkart";
    public static final String ONLINE_STORE_AMAZON = "amazon";
    public static final String ONLINE_STORE_INDIA_TIMES = "indiatimes";
    public static final String ONLINE_STORE_EBAY = "ebay";
    public static final String ONLINE_STORE_SAHOLIC = "saholic";
    public static final String ONLINE_STORE_TRADUS = "tradus";
    public static final String ONLINE_STORE_BY_THE_PRICE = "buytheprice";
    public static final String ONLINE_STORE_SHOP_CLUES = "shopclues";
    public static final String ONLINE_STORE_CROMA = "croma";
    public static final String ONLINE_STORE_UNIVERCEL = "univercell";
    public static final String ONLINE_STORE_REDIFF = "rediff";
    public static final String ONLINE_STORE_INFI_BEAN = "infibeam";

    public static final String ONLINE_STORE_AD_EXMART = "adexmart";


}
