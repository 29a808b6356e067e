/*
 * Holds one reply: an id, text content, a creation time and two ProductDetailLauncher references,
 * from and to, each behind plain accessors; it implements Serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 评论
 */
public class ProductDetailCommentReply implements Serializable {
    
    /**
     * Serializing a reply also writes both ProductDetailLauncher references, so it succeeds only
     * when each is null or its object is Serializable; nothing here requires either to be set.
     */
    private static final long serialVersionUID = 1L;
    private String commentID;
    private String content;
    private ProductDetailLauncher from;//发起人
    private ProductDetailLauncher to;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ProductDetailLauncher getFrom() {
        return from;
    }

    public void setFrom(ProductDetailLauncher from) {
        this.from = from;
    }

    public ProductDetailLauncher getTo() {
        return to;
    }

    public void setTo(ProductDetailLauncher to) {
        this.to = to;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public String getCommentID() {
        return commentID;
    }
    
    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }
}
