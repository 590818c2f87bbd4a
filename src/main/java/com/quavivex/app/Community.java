/*
 * Describes a residential development and the feature switches attached to it. Seven boolean
 * options (registe, control, luckDraw, autoOpen, reservation, lineOrder, qrcode) take their value
 * from the inherited state bits rather than their own fields. Each setter sets or clears its STATE
 * constant through addState/removeState, and each is-getter recomputes its field from checkState,
 * so the bit is the value that counts. The buildings and business collections are created lazily
 * as HashSets on first access. getCKey and getCKey1 derive short codes by hashing a stored key
 * together with a caller-supplied value.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;
import com.quavivex.common.utils.Sha1Util;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * 楼盘
 */

public class Community extends Entity{

	private static final long serialVersionUID = 1L;
	/**
	 * Each flag is a distinct power of two (1, 2, 4 up to 64), so each names its own bit and each
	 * accessor pair below touches only its own constant; for example setRegiste(true) followed by
	 * setLuckDraw(true) passes 1 and then 4 to addState.
	 */
	public static final long STATE1 = 1L;	//是否与物业系统关联
	public static final long STATE2 = 2L;	//是否控制用户关联房产
	public static final long STATE4 = 4L;	//是否开启抽奖送礼活动
	public static final long STATE8 = 8L;	//是否开启到期自动开门功能 默认开启
	public static final long STATE16 = 16L;	//是否开启预约功能 默认关闭
	public static final long STATE32 = 32L;	//是否开启排队点餐功能 默认关闭
	public static final long STATE64 = 64L;	//是否开启二维码功能 默认关闭

	public static String COMMUNITY_TEMPLATE0 = "默认";
	public static String COMMUNITY_TEMPLATE1 = "模板1";
	public static String COMMUNITY_TEMPLATE2 = "模板2";
	public static String COMMUNITY_TEMPLATE3 = "模板3";
	
	private String address;
	
	private String tel;
	
	private String contantMan;
	
	private String property;
	
	private Business business;
	
	private Collection<Building> buildings;
	
	private Collection<Business> businessList;
	
	private String city;
	
	private String provice;
	
	private String eCommunityId;
	
	/**
	 * registe, control, autoOpen, luckDraw, reservation, lineOrder and qrcode mirror state bits;
	 * their is-getters rewrite them from the bits, so assigning these fields directly is lost on
	 * the next read.
	 */
	private boolean registe;
	
	private boolean control;

	private boolean autoOpen = true;
	
	private boolean luckDraw;
	
	private String propertySource;
	
	private Date contractTime;
	
	private Date firstRoomTime;
	
	private Date firstOwnerTime;
	
	private int buildingCount;
	
	private int roomCount;
	
	private int ownerCount;
	
	private int parkingCount;
	
	private String type;
	
	private String supportingLife;  //配套生活
	
	private String description;
	
	private String developer; //开发商

	private String area;
	
	private String registerStr;
	
	private String key;
	
	private String key1;
	
	private String communityTemplate;
	
	private String pCommunityId;
	
	private boolean reservation;
	
	private boolean lineOrder;
	
	private boolean qrcode;
	
	/**
	 * Creates an empty HashSet on the first call when none was set, so this never returns null; a
	 * collection given to setBuildings is kept and returned as that same reference.
	 */
	public Collection<Building> getBuildings() {
		if(buildings == null){
			buildings = new HashSet<Building>();
		}
		return buildings;
	}

	public void setBuildings(Collection<Building> buildings) {
		this.buildings = buildings;
	}
	
	/**
	 * Goes through getBuildings rather than the field, so adding works even before any collection
	 * has been set; a HashSet keeps only one of two buildings that are equal.
	 */
	public void addBuliding(Building building){
		getBuildings().add(building);
	}
	
	/**
	 * Uses getBusinessList for the same lazy creation, so the first add creates the set.
	 */
	public void addBusiness(Business business){
		getBusinessList().add(business);
	}
	
	/**
	 * Same lazy rule as getBuildings: a missing collection becomes an empty HashSet, never null.
	 */
	public Collection<Business> getBusinessList() {
		if(businessList == null){
			businessList = new HashSet<Business>();
		}
		return businessList;
	}

	public void setBusinessList(Collection<Business> businessList) {
		this.businessList = businessList;
	}

	public Business getBusiness() {
		return business;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getContantMan() {
		return contantMan;
	}

	public String getProperty() {
		return property;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setContantMan(String contantMan) {
		this.contantMan = contantMan;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String geteCommunityId() {
		return eCommunityId;
	}

	public void seteCommunityId(String eCommunityId) {
		this.eCommunityId = eCommunityId;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * Recomputes registe from bit STATE1 on every call and returns that, so the answer follows the
	 * state bits even if the field last held something else.
	 */
	public boolean isRegiste() {
		if(checkState(STATE1)){
			registe = true;
		}else{
			registe = false;
		}
		return registe;
	}

	/**
	 * Adds STATE1 only when missing and removes it only when present, then copies the flag into
	 * the field; a second call with the same value leaves the state as the first call did.
	 */
	public void setRegiste(boolean registe) {
		if(registe){
			if(!checkState(STATE1)){
				addState(STATE1);
			}
		}else{
			if(checkState(STATE1)){
				removeState(STATE1);
			}
		}
		this.registe = registe;
	}

	/**
	 * Same pattern as isRegiste, driven by bit STATE2.
	 */
	public boolean isControl() {
		if(checkState(STATE2)){
			control = true;
		}else{
			control = false;
		}
		return control;
	}

	/**
	 * Sets or clears STATE2 under the same guarded add/remove as setRegiste.
	 */
	public void setControl(boolean control) {
		if(control){
			if(!checkState(STATE2)){
				addState(STATE2);
			}
		}else{
			if(checkState(STATE2)){
				removeState(STATE2);
			}
		}
		this.control = control;
	}

	/**
	 * Reads bit STATE8; the field's true initializer is overwritten here, so the result comes only
	 * from the state bits.
	 */
	public boolean isAutoOpen() {
		if(checkState(STATE8)){
			autoOpen = true;
		}else{
			autoOpen = false;
		}
		return autoOpen;
	}

	/**
	 * Sets or clears STATE8, the bit isAutoOpen reads.
	 */
	public void setAutoOpen(boolean autoOpen) {
		if(autoOpen){
			if(!checkState(STATE8)){
				addState(STATE8);
			}
		}else{
			if(checkState(STATE8)){
				removeState(STATE8);
			}
		}
		this.autoOpen = autoOpen;
	}

	/**
	 * Uses bit STATE4, so luckDraw and autoOpen sit in the reverse order of their field
	 * declarations.
	 */
	public boolean isLuckDraw() {
		if(checkState(STATE4)){
			luckDraw = true;
		}else{
			luckDraw = false;
		}
		return luckDraw;
	}

	/**
	 * Sets or clears STATE4, the bit isLuckDraw reads.
	 */
	public void setLuckDraw(boolean luckDraw) {
		if(luckDraw){
			if(!checkState(STATE4)){
				addState(STATE4);
			}
		}else{
			if(checkState(STATE4)){
				removeState(STATE4);
			}
		}
		this.luckDraw = luckDraw;
	}

	public String getPropertySource() {
		return propertySource;
	}

	public void setPropertySource(String propertySource) {
		this.propertySource = propertySource;
	}

	public Date getContractTime() {
		return contractTime;
	}

	public void setContractTime(Date contractTime) {
		this.contractTime = contractTime;
	}

	public Date getFirstRoomTime() {
		return firstRoomTime;
	}

	public void setFirstRoomTime(Date firstRoomTime) {
		this.firstRoomTime = firstRoomTime;
	}

	public Date getFirstOwnerTime() {
		return firstOwnerTime;
	}

	public void setFirstOwnerTime(Date firstOwnerTime) {
		this.firstOwnerTime = firstOwnerTime;
	}

	public int getBuildingCount() {
		return buildingCount;
	}

	public void setBuildingCount(int buildingCount) {
		this.buildingCount = buildingCount;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public int getOwnerCount() {
		return ownerCount;
	}

	public void setOwnerCount(int ownerCount) {
		this.ownerCount = ownerCount;
	}

	public int getParkingCount() {
		return parkingCount;
	}

	public void setParkingCount(int parkingCount) {
		this.parkingCount = parkingCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSupportingLife() {
		return supportingLife;
	}

	public void setSupportingLife(String supportingLife) {
		this.supportingLife = supportingLife;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	/**
	 * Derives 是 or 否 from isRegiste on each call, so a value passed to setRegisterStr is replaced
	 * the next time this getter runs.
	 */
	public String getRegisterStr() {
		if(isRegiste()){
			registerStr = "是";
		}else{
			registerStr = "否";
		}
		return registerStr;
	}

	public void setRegisterStr(String registerStr) {
		this.registerStr = registerStr;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * Returns the first five characters of Sha1Util.getSha1 applied to key followed by val, or
	 * null when val is null. By Java string rules a null key is joined as the text "null". Any
	 * exception, including one from substring if the hash has fewer than five characters, is
	 * printed and null is returned.
	 */
	public String getCKey(String val){
		String ckey = null;
		if(val != null){
			try {
				ckey = Sha1Util.getSha1(this.getKey()+val).substring(0, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ckey;
	}

	/**
	 * Same derivation as getCKey, with key1 hashed in place of key, so each key gives its own code
	 * for a given val.
	 */
	public String getCKey1(String val){
		String ckey = null;
		if(val != null){
			try {
				ckey = Sha1Util.getSha1(this.getKey1()+val).substring(0, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ckey;
	}

	public String getCommunityTemplate() {
		return communityTemplate;
	}

	public void setCommunityTemplate(String communityTemplate) {
		this.communityTemplate = communityTemplate;
	}

	public String getKey1() {
		return key1;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public String getpCommunityId() {
		return pCommunityId;
	}

	public void setpCommunityId(String pCommunityId) {
		this.pCommunityId = pCommunityId;
	}

	/**
	 * Bit STATE16 governs reservation under the same recompute-on-read rule.
	 */
	public boolean isReservation() {
		if(checkState(STATE16)){
			reservation = true;
		}else{
			reservation = false;
		}
		return reservation;
	}

	/**
	 * Guarded set or clear of STATE16, then the field copy.
	 */
	public void setReservation(boolean reservation) {
		if(reservation){
			if(!checkState(STATE16)){
				addState(STATE16);
			}
		}else{
			if(checkState(STATE16)){
				removeState(STATE16);
			}
		}
		this.reservation = reservation;
	}

	/**
	 * Bit STATE32 governs lineOrder the same way.
	 */
	public boolean isLineOrder() {
		if(checkState(STATE32)){
			lineOrder = true;
		}else{
			lineOrder = false;
		}
		return lineOrder;
	}

	/**
	 * Guarded set or clear of STATE32.
	 */
	public void setLineOrder(boolean lineOrder) {
		if(lineOrder){
			if(!checkState(STATE32)){
				addState(STATE32);
			}
		}else{
			if(checkState(STATE32)){
				removeState(STATE32);
			}
		}
		this.lineOrder = lineOrder;
	}

	/**
	 * Bit STATE64 is the last flag; the seven bits 1 through 64 are each claimed by exactly one
	 * accessor pair.
	 */
	public boolean isQrcode() {
		if(checkState(STATE64)){
			qrcode = true;
		}else{
			qrcode = false;
		}
		return qrcode;
	}

	/**
	 * Guarded set or clear of STATE64, then the field copy.
	 */
	public void setQrcode(boolean qrcode) {
		if(qrcode){
			if(!checkState(STATE64)){
				addState(STATE64);
			}
		}else{
			if(checkState(STATE64)){
				removeState(STATE64);
			}
		}
		this.qrcode = qrcode;
	}
}
