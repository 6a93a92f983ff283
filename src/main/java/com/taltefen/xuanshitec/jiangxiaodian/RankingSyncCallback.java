/*
 * Reads the reply to a user data sync for Ranking. A "ret" of "200" moves on to
 * Ranking.requestAroundInfo, and "300" shows a toast asking the user to correct the device time.
 * Any other value, or a transport error in a(q), shows a server failure toast.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;

import org.json.JSONException;
import org.json.JSONObject;

final class RankingSyncCallback extends p {
	RankingSyncCallback(Ranking ranking) {
		this.ranking = ranking;
	}

	public final void a(q error) {
		super.a(error);
		Toast.makeText(ranking, "访问服务器失败", Toast.LENGTH_SHORT).show();
	}

	public final void a(Object resultObject) {
		String resultStr = (String) resultObject;
		r.c("sync_userdata");
		// 进行解析JSON
		try {
			JSONObject jsonResult = new JSONObject(resultStr);
			if (jsonResult.getString("ret").equals("200")) {
				Ranking.requestAroundInfo(ranking);
			} else if (jsonResult.getString("ret").equals("300")) {
				Toast.makeText(ranking, "无法获取达人信息，请矫正客户端时间!", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(ranking, "访问服务器失败!", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Bad JSON is only logged, so the user sees no toast in that case.
			e.printStackTrace();
		}
	}

	final Ranking ranking;
}
