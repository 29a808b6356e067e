/*
 * Holds one project entry as plain text fields, each with a getter and setter, and implements
 * Serializable so instances can be written with Java serialization, alone or inside an OwnProjects
 * list. No method validates, converts or derives anything, and every field starts null until its
 * setter runs.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class OwnProject implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String projectID;
    private String deal_id;
    private String name;
    private String imageUrl;
    /**
     * Counts, amounts and progress are kept as String rather than numbers, so any arithmetic or
     * comparison needs a parse by the caller, and a null or non-numeric value fails only at that
     * parse.
     */
    private String support_count;
    private String status;
    private String sub_amount;
    private String target_fund;
    private String progress;
    private String summary;
    private String shareUrl;
    private String deal_type;
    public String getDeal_type() {
		return deal_type;
	}

	public void setDeal_type(String deal_type) {
		this.deal_type = deal_type;
	}

	public String getProjectID() {
        return projectID;
    }
    
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
    
    public String getDeal_id() {
        return deal_id;
    }
    
    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getSupport_count() {
        return support_count;
    }
    
    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getSub_amount() {
        return sub_amount;
    }
    
    public void setSub_amount(String sub_amount) {
        this.sub_amount = sub_amount;
    }
    
    public String getTarget_fund() {
        return target_fund;
    }
    
    public void setTarget_fund(String target_fund) {
        this.target_fund = target_fund;
    }
    
    public String getProgress() {
        return progress;
    }
    
    public void setProgress(String progress) {
        this.progress = progress;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    /**
     * Static accessor for the serialization version; it returns 1 and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * Builds the text by concatenation in declaration order, where a null field appears as the
     * word null; deal_type is not among the fields it lists.
     */
    @Override
    public String toString() {
        return "OwnProject [projectID=" + projectID + ", deal_id=" + deal_id
            + ", name=" + name + ", imageUrl=" + imageUrl
            + ", support_count=" + support_count + ", status=" + status
            + ", sub_amount=" + sub_amount + ", target_fund=" + target_fund
            + ", progress=" + progress + ", summary=" + summary
            + ", shareUrl=" + shareUrl + "]";
    }
    
}
