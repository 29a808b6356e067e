package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProductDetailComment;

/**
 * The result of liking a comment: the comment takes the like count the server now holds and
 * shows as liked; the like control is not clickable again for this row.
 */
class LikeCallback extends ApiCallback<ProductDetailComment> {

	final CommentActivity activity;
	private final View likeView;
	private final ProductDetailComment comment;

	LikeCallback(CommentActivity activity, View likeView, ProductDetailComment comment) {
		this.activity = activity;
		this.likeView = likeView;
		this.comment = comment;
	}

	@Override
	public void onSuccess(ProductDetailComment result, boolean fromNet) {
		LoadingDialogUtil.dismissLoadingSafely();
		comment.setLiked("1");
		if (result != null && result.getLikes() != null) {
			comment.setLikes(result.getLikes());
		}
		likeView.setClickable(false);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		super.onFailure(errorCode, errorMessage, context);
	}
}
