/*
 * Holds one product record: three is_ boolean flags, draft fields, text fields including money and
 * count figures kept as Strings, several status and reason fields, an Owner and an int itemType,
 * each behind a getter and setter. It implements Serializable and defines TYPE_LANUCH and
 * TYPE_COLLECT as int constants. No method validates, converts or derives a value; reference
 * fields start null, booleans start false and itemType starts at 0.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 服务器返回的产品对象
 */

public class Product implements Serializable {
	
    /**
     * Serializing a Product also serializes its owner field, which succeeds only when that field
     * is null or its Owner object is Serializable.
     */
    private static final long serialVersionUID = 1L;
    public static final int TYPE_LANUCH = 1;
    /**
     * Derived as TYPE_LANUCH + 1, so it is 2 and moves with TYPE_LANUCH; both are compile-time
     * constants inlined into code that reads them, so changing either requires that code to be
     * recompiled.
     */
    public static final int TYPE_COLLECT = TYPE_LANUCH + 1;    //2
    private boolean is_focus;
    private boolean is_support;
    private boolean is_owner;
    /**
     * A Long wrapper rather than long, so it is null until set; unboxing it in a caller, as in
     * long t = p.getCreatDraftTime(), throws NullPointerException while it is null.
     */
    private Long creatDraftTime;
    /**
     * Exposed through isDraft and setDraft, so its bean property is draft, while the is_ flags
     * above use get-prefixed getters and map to properties named is_focus, is_support and
     * is_owner.
     */
    private boolean isDraft;
    private String projectID;
    private String imageUrl;
    private String name;
    private String videoUrl;
    private String progress;
    /**
     * targetMoney, supportMoney, orderMoney, progress and the count and day fields are Strings, so
     * arithmetic such as a percentage needs a parse first and fails there on null or non-numeric
     * text.
     */
    private String targetMoney;
    private String supportCount;
    private String supportMoney;
    private String dayLeft;
    private String likeCount;
    private String focusCount;
    private String dayTotal;
    private String orderMoney;
    private String key;//区分草稿的字段
    private String status;//状态
    private String refuseReason;//失败原因

    /**
     * Reads refundStatus, which is declared a few lines below; Java resolves a field wherever it
     * sits in the class body.
     */
    public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	private String preStatus;//预览项目 状态
    private String refundStatus;//认购退款状态
    private String shareUrl;
    private String summary;
    private String discountName;
	/**
	 * A primitive int, so an unset value reads 0, which is neither TYPE_LANUCH (1) nor
	 * TYPE_COLLECT (2).
	 */
	private int itemType;
    private String projectType;
    private String endTime;
    /**
     * failedReason is separate from refuseReason; nothing copies one into the other.
     */
    private String failedReason;
    private String serviceTel;
    private Owner owner;
    /**
     * Stored independently of preStatus, so setting one leaves the other unchanged.
     */
    private String preStatusDesc;
    
    public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public String getFailedReason() {
		return failedReason;
	}

	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPreStatusDesc() {
		return preStatusDesc;
	}

	public void setPreStatusDesc(String preStatusDesc) {
		this.preStatusDesc = preStatusDesc;
	}

	public String getShareUrl() {
        return shareUrl;
    }
    
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    public String getPreStatus() {
		return preStatus;
	}

	public void setPreStatus(String preStatus) {
		this.preStatus = preStatus;
	}
     
    public Long getCreatDraftTime() {
        return creatDraftTime;
    }
    
    public void setCreatDraftTime(Long creatDraftTime) {
        this.creatDraftTime = creatDraftTime;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public boolean isDraft() {
        return isDraft;
    }
    
    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }
    
    public String getRefuseReason() {
        return refuseReason;
    }
    
    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
    
    /**
     * Returns a primitive boolean, so a false result cannot tell a flag that was never set from
     * one set to false.
     */
    public boolean getIs_focus() {
        return is_focus;
    }
    
    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }
    
    public boolean getIs_support() {
        return is_support;
    }
    
    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }
    
    public boolean getIs_owner() {
        return is_owner;
    }
    
    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }
    
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getOrderMoney() {
        return orderMoney;
    }
    
    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
    
    
    public String getProjectID() {
        return projectID;
    }
    
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
    public String getProgress() {
        return progress;
    }
    
    public void setProgress(String progress) {
        this.progress = progress;
    }
    
    public String getSupportMoney() {
        return supportMoney;
    }
    
    public void setSupportMoney(String supportMoney) {
        this.supportMoney = supportMoney;
    }
    
    public String getSupportCount() {
        return supportCount;
    }
    
    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }
    
    public String getDayLeft() {
        return dayLeft;
    }
    
    public void setDayLeft(String dayLeft) {
        this.dayLeft = dayLeft;
    }
    
    public String getLikeCount() {
        return likeCount;
    }
    
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
    
    public String getFocusCount() {
        return focusCount;
    }
    
    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }
    
    public String getTargetMoney() {
        return targetMoney;
    }
    
    public void setTargetMoney(String targetMoney) {
        this.targetMoney = targetMoney;
    }
    
    public String getDayTotal() {
        return dayTotal;
    }
    
    public void setDayTotal(String dayTotal) {
        this.dayTotal = dayTotal;
    }
    
    public String getDiscountName() {
        return discountName;
    }
    
    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }
    
    public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public Owner getOwner() {
		return owner;
	}

	/**
	 * Stores the Owner reference as given, so later changes to that object show through getOwner.
	 */
	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	
}
