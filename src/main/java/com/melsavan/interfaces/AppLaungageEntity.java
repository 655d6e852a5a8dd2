/*
 * Keeps fixed code tables for supported languages, countries and currencies, plus a map from each
 * country code to a display string, all built once in the static initializer. The lookup methods
 * scan these arrays with exact, case-sensitive string comparison. getExistLanguage uses the
 * language check to pick the first supported code from a list, falling back to "EN".
 * getCountryLocName uses the country check to decide whether to consult the map.
 */
package com.melsavan.interfaces;

import com.melsavan.interfaces.network.protocol.schemas.Language_Info_Schema;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppLaungageEntity {
    public static final String[] list_country;
    public static final String[] list_lang;
    public static final String[] list_currency;
    /**
     * Raw map whose keys are exactly the codes in list_country, so every accepted country has an
     * entry.
     */
    private static Map map;
    static {
        list_lang = (new String[] {"EN", "IN", "RU", "TH", "VI", "AR"});
        list_country = (new String[] {
                "AZ", "BR", "BY", "EE", "GE", "ID", "KG", "KZ", "LT", "LV",
                "MY", "PH", "RU", "SG", "TH", "TJ", "TM", "UA", "US", "UZ",
                "VN", "AE", "SA", "QA", "KW"
        });
        list_currency = (new String[] {
                "AZN", "BRL", "BYR", "EUR", "GEL", "IDR", "KZT", "MYR", "PHP", "RUB",
                "SGD", "THB", "UAH", "USD", "UZS", "VND", "AED", "SAR", "QAR", "KWD"
        });
        map = null;
        map = new HashMap();
        map.put("AZ", "Az\u0259rbaycan Respublikas\u0131");
        map.put("BR", "Brasil");
        map.put("BY", "\u0420\u044D\u0441\u043F\u0443\u0431\u043B\u0456\u043A\u0430 \u0411\u0435\u043B\u0430\u0440\u0443\u0441\u044C");
        map.put("EE", "Eesti Vabariik");
        map.put("GE", "\u10E1\u10D0\u10E5\u10D0\u10E0\u10D7\u10D5\u10D4\u10DA\u10DD");
        map.put("ID", "Indonesia");
        map.put("KG", "\u041A\u044B\u0440\u0433\u044B\u0437 \u0420\u0435\u0441\u043F\u0443\u0431\u043B\u0438\u043A\u0430\u0441\u044B");
        map.put("KZ", "\u049A\u0430\u0437\u0430\u049B\u0441\u0442\u0430\u043D \u0420\u0435\u0441\u043F\u0443\u0431\u043B\u0438\u043A\u0430\u0441\u044B");
        map.put("LT", "Lietuvos Respublika");
        map.put("LV", "Latvijas Republika");
        map.put("MY", "Malaysia");
        map.put("PH", "Philippines");
        map.put("RU", "\u0420\u043E\u0441\u0441\u0438\u0439\u0441\u043A\u0430\u044F \u0424\u0435\u0434\u0435\u0440\u0430\u0446\u0438\u044F");
        map.put("SG", "Singapore");
        map.put("TH", "\u0E1B\u0E23\u0E30\u0E40\u0E17\u0E28\u0E44\u0E17\u0E22");
        map.put("TJ", "\u04B6\u0443\u043C\u04B3\u0443\u0440\u0438\u0438 \u0422\u043E\u04B7\u0438\u043A\u0438\u0441\u0442\u043E\u043D");
        map.put("TM", "T\u00fcrkmenistan");
        map.put("UA", "\u0423\u043A\u0440\u0430\u0457\u043D\u0430");
        map.put("US", "America");
        map.put("UZ", "O\u02bbzbekiston Respublikasi");
        map.put("VN", "Vi\u1EC7t Nam");
        map.put("AE", "\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062A \u0627\u0644\u0639\u0631\u0628\u064A\u0629 \u0627\u0644\u0645\u062A\u062D\u062F\u0629");
        map.put("SA", "\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064A\u0629 \u0627\u0644\u0633\u0639\u0648\u062F\u064A\u0629");
        map.put("QA", "\u062F\u0648\u0644\u0629 \u0642\u0637\u0631");
        map.put("KW", "\u062F\u0648\u0644\u0629 \u0627\u0644\u0643\u0648\u064A\u062A");
    }


    /**
     * Scans every entry without stopping early and returns whether any equals lang; a null or
     * lower-case argument such as "en" yields false because the comparison is exact.
     */
    public static boolean isExistLanguage(String lang) {
        boolean isExist = false;
        String codes[] = list_lang;
        int count = codes.length;
        int i = 0;
        do {
            if (i >= count)
                return isExist;
            String code = codes[i];
            if (code.equals(lang))
                isExist = true;
            i++;
        } while (true);
    }

    /**
     * Returns the code of the first list element whose code is supported, so for codes FR then RU
     * it returns RU; a null list, an empty list or no match gives EN.
     */
    public static String getExistLanguage(List languageList) {
        if (languageList != null && languageList.size() > 0) {
            Iterator iterator = languageList.iterator();
            do {
                if (!iterator.hasNext())
                    return "EN";

                // The list is raw, so every element must be a Language_Info_Schema or the cast
                // throws ClassCastException.
                Language_Info_Schema language_info_schema = (Language_Info_Schema) iterator.next();
                if (isExistLanguage(language_info_schema.code))
                    return language_info_schema.code;

            } while (true);
        } else {
            return "EN";
        }
    }

    /**
     * Same exact, full-length scan as the language check, against list_currency.
     */
    public static boolean isExistCurrency(String currency) {
        boolean isExist = false;
        String codes[] = list_currency;
        int count = codes.length;
        int i = 0;
        do {
            if (i >= count)
                return isExist;
            String code = codes[i];
            if (code.equals(currency))
                isExist = true;
            i++;
        } while (true);
    }

    /**
     * Same scan against list_country; it gates the map lookup in getCountryLocName.
     */
    public static boolean isExistCountry(String country) {
        boolean isExist = false;
        String codes[] = list_country;
        int count = codes.length;
        int i = 0;
        do {
            if (i >= count)
                return isExist;
            String code = codes[i];
            if (code.equals(country))
                isExist = true;
            i++;
        } while (true);
    }

    /**
     * Returns null for null, the code itself when it is not listed (for example FR returns FR),
     * and otherwise the mapped display string.
     */
    public static String getCountryLocName(String country){
        String cLocName = null;
        if(country == null)cLocName = country;
        else{
            if(!(isExistCountry(country)))cLocName = country;
            else cLocName = (String)map.get(country);
        }
        return cLocName;
    }
}
