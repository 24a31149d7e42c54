/*
 * Reuses SimilarPositionActivity unchanged and only adds a launcher that passes the banner's model
 * id as the post_id extra, so the inherited screen opens exactly as it would for a post id.
 */
package com.dalvebex.gaodun.view.activity.banner;

import android.content.Context;
import android.content.Intent;

import com.dalvebex.gaodun.view.activity.enterprise.SimilarPositionActivity;

/**
 * 广告推荐：广告的 model_id 指一个职位，列出它的全部推荐职位（同 SimilarPositionActivity）
 */
public class RecommendActivity extends SimilarPositionActivity {

	public static void start(Context context, String modelId) {
		Intent intent = new Intent(context, RecommendActivity.class);
		intent.putExtra("post_id", modelId);
		context.startActivity(intent);
	}
}
