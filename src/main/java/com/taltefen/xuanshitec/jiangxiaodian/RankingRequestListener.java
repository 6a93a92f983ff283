/*
 * Fills the Ranking screen from a JSON string response. When ret is "200", the entry met while the
 * ranking's rankIndex is 0 fills the top card (rank text, name, days, platform label and icon,
 * avatar). Every other entry is added to rankingList as a five-string array, and then a
 * RankingAdapter over that list is set on the ranking list view. rankIndex lives on the Ranking
 * and goes up per entry, so a second response continues from where the first stopped instead of
 * filling the top card again.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.ListView;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.adapter.RankingAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RankingRequestListener extends p {

    final Ranking ranking;

    RankingRequestListener(Ranking ranking) {
        this.ranking = ranking;
    }

    /**
     * The body is empty, so a call here changes nothing on screen.
     */
    public final void a(q error) {
    }

    public final void a(Object response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            // ret is read with getString, which turns a numeric 200 into the text "200", so a
            // numeric or a string value both match.
            String strRet = jsonObject.getString("ret");
            if (strRet.equals("200")) {
                JSONArray items = jsonObject.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // All five fields are required. A missing one throws JSONException, which ends
                    // the loop with earlier entries kept but no adapter set.
                    String isSelf = item.getString("isself");
                    String platform = item.getString("platform");
                    String aliveDay = item.getString("aliveday");
                    String avatar = item.getString("avatar");
                    String nickname = item.getString("nickname");
                    if (this.ranking.rankIndex == 0) {
                        this.ranking.numberOneText.setText("1");
                        this.ranking.nameText.setText(nickname);
                        this.ranking.daysText.setText("存活天数" + aliveDay + "天");
                        // A platform other than qq, weixin or weibo leaves the label and icon as
                        // they were.
                        if (platform.equals("qq")) {
                            this.ranking.fromText.setText("来自QQ");
                            this.ranking.platformImage.setImageResource(R.drawable.firstqq);

                        } else if (platform.equals("weixin")) {
                            this.ranking.fromText.setText("来自微信");
                            this.ranking.platformImage.setImageResource(R.drawable.firstwx);
                        } else if (platform.equals("weibo")) {
                            this.ranking.fromText.setText("来自微博");
                            this.ranking.platformImage.setImageResource(R.drawable.firstwb);
                        }
                        // An empty avatar clears the image. Otherwise d.a gets the view with
                        // rankbg twice, and the loader gets the URL with the view's current width
                        // and height.
                        if (avatar.length() > 0) {
                            k listener = d.a(this.ranking.avatarImage, R.drawable.rankbg, R.drawable.rankbg);
                            JXDApplication.getImageLoader().a(avatar, listener, this.ranking.avatarImage.getWidth(), this.ranking.avatarImage.getHeight());
                        } else {
                            this.ranking.avatarImage.setImageBitmap(null);
                        }
                    } else {
                        // Each array keeps a fixed order: nickname, avatar, aliveday, isself,
                        // platform.
                        this.ranking.rankingList.add(new String[]{nickname, avatar, aliveDay, isSelf, platform});
                    }
                    this.ranking.rankIndex += 1;
                }

                ((ListView) this.ranking.findViewById(R.id.ranking_list))
                        .setAdapter(new RankingAdapter(this.ranking,
                                this.ranking.rankingList));
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the screen keeps whatever was filled before the
            // error.
            e.printStackTrace();
        }
    }
}
