/*
 * Parses a card configuration string into a list of SszConfig records and answers queries over
 * that list. Each record holds an id, a name, and lists of denominations and allowed card-number
 * and password lengths. init must run first; it clears and refills the list. The queries read that
 * list and hand back the stored lists themselves rather than copies.
 */
package com.melsavan.interfaces.bean;

import android.text.TextUtils;

import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobileCardConfig {
	private static  MobileCardConfig config = null;
	private List cfgList = new ArrayList();
	private PreferencesHelper mHelper;
	/**
	 * 配置文件中，填入的 充值卡的id
	 */
	public static final String KEY_CARD = "rech_card"; 
	
	public static final String KEY_GEME_CARD = "game_card";


	/**
	 * 根据传入的金额，过滤支持此金额的卡列表
	 * @param amount
	 */
	public  Map filterCardList(int amount){
		Map cardMap =  new TreeMap();
		Iterator itt = this.cfgList.iterator();
		while(itt.hasNext()){
			SszConfig sszcfg = (SszConfig)itt.next();
			// 没有面值的卡跳过
			if(sszcfg.denoList.isEmpty()){
				continue;
			}
			int maxvalue = ((Integer)sszcfg.denoList.get(sszcfg.denoList.size()-1)).intValue();
			if(amount >= ((Integer)sszcfg.denoList.get(0)).intValue() && (amount <= maxvalue)){
				cardMap.put(sszcfg.id, sszcfg.name); 	
			}
		}
		return cardMap;
	}
	public List getAllCardList(){
		return cfgList;
	}
	/**
	 * 获取支持的卡中面值最高的
	 */
	public int getAllCardMaxFee(){
		int maxFee = 0;
		Iterator itt = cfgList.iterator();
		while(itt.hasNext()){
			SszConfig sszcfg = (SszConfig)itt.next();
			List deno = sszcfg.denoList;
			if(deno != null && deno.size() > 0){
				int fee = ((Integer)Collections.max(deno)).intValue();  //面值是分.
				if(fee > maxFee){
					maxFee = fee;
				}
			}
		}
		return maxFee;
	}
	
	/**
	 * Returns the denomination list of the first card whose id equals cardId, or null when none
	 * matches or cardId is null. getCardNoLengthList and getCardPswLengthList search the same way.
	 */
	public List getCardList(String cardId){
		Iterator itt = this.cfgList.iterator();
		while(itt.hasNext()){
			SszConfig scg = (SszConfig)itt.next();
			if(scg.id.equals(cardId)){
				return scg.denoList;
			}
		}
		return null;
	}
	
	public List getCardNoLengthList(String cardId) {
		Iterator itt = this.cfgList.iterator();
		while (itt.hasNext()) {
			SszConfig scg = (SszConfig) itt.next();
			if (scg.id.equals(cardId)) {
				return scg.cardNoLength;
			}
		}
		return null;
	}

	public List getCardPswLengthList(String cardId) {
		Iterator itt = this.cfgList.iterator();
		while (itt.hasNext()) {
			SszConfig scg = (SszConfig) itt.next();
			if (scg.id.equals(cardId)) {
				return scg.cardPswLength;
			}
		}
		return null;
	}
	/**
	 * Expects cards separated by | and each card as
	 * id:name:denominations:numberLengths:passwordLengths, where a list field joins its values
	 * with -. For "x:Card:10-50:16:8" it adds one card with denominations [1000, 5000], number
	 * lengths [16] and password lengths [8]. Zero or negative values are dropped. Because the list
	 * is cleared first, a null or empty string leaves no cards.
	 */
	public void init(String cardInfo) {
		cfgList.clear();
		if (!TextUtils.isEmpty(cardInfo)) {
			String[] cards = cardInfo.split("\\|");
			if (cards == null || cards.length == 0) {
				return;
			}
			for (String temp : cards) {
				SszConfig card = new SszConfig();
				String[] cardAttr = temp.split(":");
				if (cardAttr == null || cardAttr.length == 0) {
					continue;
				}
				try {
					card.id = cardAttr[0];
					card.name = cardAttr[1];
					String denoStr = cardAttr[2];
					String cardNolength = cardAttr[3];
					String cardPsdLength = cardAttr[4];
					if (!TextUtils.isEmpty(denoStr)) {
						// Several denominations are joined by -; a single value such as 10 is one
						// denomination, [1000].
						if (denoStr.contains("-")) {
							String[] deno = denoStr.split("-");
							for (String v : deno) {
								if (Integer.parseInt(v) > 0) {
									card.denoList.add(Integer.valueOf(100 * Integer.parseInt(v)));
								}
							}
						} else {
							if (Integer.parseInt(denoStr) > 0) {
								card.denoList.add(Integer.valueOf(100 * Integer.parseInt(denoStr)));
							}
						}
					}
					if (!TextUtils.isEmpty(cardNolength)) {
						if (cardNolength.contains("-")) {
							String[] length = cardNolength.split("-");
							for (String v : length) {
								if (Integer.parseInt(v) > 0) {
									card.cardNoLength.add(Integer.parseInt(v));
								}
							}
						} else {
							if (Integer.parseInt(cardNolength) > 0) {
								card.cardNoLength.add(Integer.parseInt(cardNolength));
							}
						}
					}
					if (!TextUtils.isEmpty(cardPsdLength)) {
						if (cardPsdLength.contains("-")) {
							String[] length = cardPsdLength.split("-");
							for (String v : length) {
								if (Integer.parseInt(v) > 0) {
									card.cardPswLength.add(Integer.parseInt(v));
								}
							}
						} else {
							if (Integer.parseInt(cardPsdLength) > 0) {
								card.cardPswLength.add(Integer.parseInt(cardPsdLength));
							}
						}
					}
					cfgList.add(card);
				} catch (Exception e) {
					continue;
				}
			}
		}
		Logger.log("配置文件中的卡信息：   cardInfo:" + cardInfo);
	}
	public static class SszConfig{
		public String id;
		public String name;
		public List denoList = new ArrayList();
		public List cardNoLength = new ArrayList();
		public List cardPswLength = new ArrayList();
	}
	
	
}
